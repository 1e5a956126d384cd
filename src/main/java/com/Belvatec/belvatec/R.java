package com.Belvatec.belvatec;

public final class R {

    public static final class anim {
        public static final int loading = 2130968576;
        public static final int popup_in = 2130968577;
        public static final int popup_out = 2130968578;
        public static final int rotate_in = 2130968579;
        public static final int rotate_out = 2130968580;
        public static final int zoomin = 2130968581;
        public static final int zoomout = 2130968582;
    }

    public static final class attr {
    }

    public static final class dimen {
        public static final int activity_horizontal_margin = 2131034112;
        public static final int activity_vertical_margin = 2131034113;
    }

    public static final class drawable {
        public static final int aboutus_btn = 2130837504;
        public static final int aboutus_linearlayout = 2130837505;
        public static final int addcontacts = 2130837506;
        public static final int addphoto = 2130837507;
        public static final int app_bottom_bg = 2130837508;
        public static final int arrow = 2130837509;
        public static final int back = 2130837510;
        public static final int blank = 2130837511;
        public static final int btn_choosephoto = 2130837512;
        public static final int btn_dislike = 2130837513;
        public static final int btn_dismiss = 2130837514;
        public static final int btn_exit = 2130837515;
        public static final int btn_exit_confirm = 2130837516;
        public static final int btn_like = 2130837517;
        public static final int btn_login = 2130837518;
        public static final int btn_moreinfo = 2130837519;
        public static final int btn_takephoto = 2130837520;
        public static final int call = 2130837521;
        public static final int changephone = 2130837522;
        public static final int changephoto_all = 2130837523;
        public static final int error = 2130837524;
        public static final int exit_btn_font = 2130837525;
        public static final int first = 2130837526;
        public static final int first_pressed = 2130837527;
        public static final int firstscreen_logo = 2130837528;
        public static final int ic_launcher = 2130837529;
        public static final int ignite144 = 2130837530;
        public static final int introduce_big = 2130837531;
        public static final int introduce_pic = 2130837532;
        public static final int loading = 2130837533;
        public static final int loading_bg = 2130837534;
        public static final int loading_blank = 2130837535;
        public static final int logo = 2130837536;
        public static final int logo_font = 2130837537;
        public static final int moreinfo = 2130837538;
        public static final int moreinfo_pressed = 2130837539;
        public static final int my_actionbar = 2130837540;
        public static final int no = 2130837541;
        public static final int no_pressed = 2130837542;
        public static final int personal_detail = 2130837543;
        public static final int refresh = 2130837544;
        public static final int rounded_edittext = 2130837545;
        public static final int second = 2130837546;
        public static final int second_pressed = 2130837547;
        public static final int settings = 2130837548;
        public static final int sms = 2130837549;
        public static final int tab_first_btn = 2130837550;
        public static final int tab_item_view = 2130837551;
        public static final int tab_second_btn = 2130837552;
        public static final int tab_third_btn = 2130837553;
        public static final int third = 2130837554;
        public static final int third_pressed = 2130837555;
        public static final int title = 2130837556;
        public static final int yes = 2130837557;
        public static final int yes_pressed = 2130837558;
    }

    public static final class id {
        public static final int about = 2131296275;
        public static final int about_head = 2131296276;
        public static final int about_text = 2131296277;
        public static final int action_settings = 2131296336;
        public static final int before_commit = 2131296263;
        public static final int btn_addcontacts = 2131296315;
        public static final int btn_back = 2131296258;
        public static final int btn_call = 2131296313;
        public static final int btn_commit = 2131296303;
        public static final int btn_dismiss = 2131296316;
        public static final int btn_dismiss_me = 2131296322;
        public static final int btn_exit = 2131296318;
        public static final int btn_love = 2131296284;
        public static final int btn_rechoose = 2131296323;
        public static final int btn_sms = 2131296314;
        public static final int btn_update = 2131296325;
        public static final int call = 2131296296;
        public static final int changeabout = 2131296304;
        public static final int changeabout_head = 2131296305;
        public static final int changeabout_text = 2131296306;
        public static final int changephoto = 2131296262;
        public static final int choosephoto = 2131296317;
        public static final int connect_me = 2131296256;
        public static final int detail_college = 2131296273;
        public static final int detail_grade = 2131296272;
        public static final int detail_lastactive = 2131296274;
        public static final int detail_name = 2131296271;
        public static final int detail_photo = 2131296270;
        public static final int dislike = 2131296286;
        public static final int exit = 2131296257;
        public static final int firstscreen_logo = 2131296289;
        public static final int get_love_all = 2131296279;
        public static final int get_love_main = 2131296280;
        public static final int goodpair_like = 2131296321;
        public static final int goodpair_photo = 2131296320;
        public static final int image = 2131296294;
        public static final int imageview = 2131296334;
        public static final int introduce_bigpic = 2131296292;
        public static final int introduce_login = 2131296293;
        public static final int introduce_relative = 2131296291;
        public static final int like = 2131296287;
        public static final int listview = 2131296265;
        public static final int loading_love = 2131296288;
        public static final int login = 2131296301;
        public static final int logo = 2131296290;
        public static final int love_name = 2131296282;
        public static final int love_photo = 2131296281;
        public static final int love_school = 2131296283;
        public static final int moreinfo = 2131296285;
        public static final int my_college = 2131296331;
        public static final int my_grade = 2131296330;
        public static final int my_name = 2131296329;
        public static final int my_phone = 2131296332;
        public static final int my_photo = 2131296319;
        public static final int name = 2131296295;
        public static final int next_commit = 2131296307;
        public static final int no_new_love = 2131296278;
        public static final int nopartner = 2131296326;
        public static final int partner_detail_college = 2131296311;
        public static final int partner_detail_grade = 2131296310;
        public static final int partner_detail_lastactive = 2131296312;
        public static final int partner_detail_name = 2131296309;
        public static final int partner_detail_photo = 2131296308;
        public static final int phonenumber = 2131296333;
        public static final int progress = 2131296324;
        public static final int progressBar1 = 2131296298;
        public static final int radio20 = 2131296268;
        public static final int radio21 = 2131296269;
        public static final int radioGroup2 = 2131296267;
        public static final int realtabcontent = 2131296259;
        public static final int settings = 2131296327;
        public static final int settings_right = 2131296328;
        public static final int sms = 2131296297;
        public static final int stu_id = 2131296299;
        public static final int stu_psw = 2131296300;
        public static final int textview = 2131296335;
        public static final int title = 2131296264;
        public static final int update_college = 2131296266;
        public static final int update_grade = 2131296261;
        public static final int userphone = 2131296260;
        public static final int your_school = 2131296302;
    }

    public static final class layout {
        public static final int aboutusetc = 2130903040;
        public static final int aboutusetc_actionbar = 2130903041;
        public static final int activity_main = 2130903042;
        public static final int addphone = 2130903043;
        public static final int addphoto = 2130903044;
        public static final int app_bottom = 2130903045;
        public static final int before_actionbar = 2130903046;
        public static final int blank_actionbar = 2130903047;
        public static final int choosecollege = 2130903048;
        public static final int choosegrade = 2130903049;
        public static final int chooseschool = 2130903050;
        public static final int chooseschool_listitem = 2130903051;
        public static final int choosesex = 2130903052;
        public static final int detail = 2130903053;
        public static final int detail_actionbar = 2130903054;
        public static final int first_actionbar = 2130903055;
        public static final int firstfragment = 2130903056;
        public static final int firstscreen = 2130903057;
        public static final int introduce = 2130903058;
        public static final int list_item_partner = 2130903059;
        public static final int loading_love = 2130903060;
        public static final int login = 2130903061;
        public static final int login_actionbar = 2130903062;
        public static final int my_actionbar = 2130903063;
        public static final int mydetail = 2130903064;
        public static final int next_actionbar = 2130903065;
        public static final int partnerdetail = 2130903066;
        public static final int partnerdetail_actionbar = 2130903067;
        public static final int popup_changephoto = 2130903068;
        public static final int popup_exit = 2130903069;
        public static final int popup_goodpair = 2130903070;
        public static final int popup_me = 2130903071;
        public static final int popup_toosmall = 2130903072;
        public static final int progress = 2130903073;
        public static final int second_actionbar = 2130903074;
        public static final int secondfragment = 2130903075;
        public static final int third_actionbar = 2130903076;
        public static final int thirdfragment = 2130903077;
    }

    public static final class menu {
        public static final int main = 2131230720;
    }

    public static final class string {
        public static final int action_settings = 2131099649;
        public static final int app_name = 2131099648;
        public static final int hello_world = 2131099650;
        public static final int xiaomi_bytes_unit = 2131099655;
        public static final int xiaomi_external_storage_unavailable = 2131099654;
        public static final int xiaomi_kilobytes_unit = 2131099656;
        public static final int xiaomi_megabytes_unit = 2131099657;
        public static final int xiaomi_update_dialog_message = 2131099652;
        public static final int xiaomi_update_dialog_message_diff = 2131099653;
        public static final int xiaomi_update_dialog_title = 2131099651;
    }

    public static final class style {
        public static final int AppBaseTheme = 2131165184;
        public static final int AppTheme = 2131165185;
        public static final int PopupAnimation = 2131165186;
    }
}
