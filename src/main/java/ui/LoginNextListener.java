/*
 * Click handler on the Login screen that opens ChooseSchool with a slide animation and closes
 * Login.
 */
package ui;

import android.content.Intent;
import android.view.View;

import dalretix.ChooseSchool;

class LoginNextListener implements View.OnClickListener {

    final Login activity;

    LoginNextListener(Login activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent();
                                /* 设定要跳转的ChooseSchool界面 */
        intent.setClass(activity, ChooseSchool.class);
                                /* 开启一个新的Activity */
        activity.startActivity(intent);
        // Called right after startActivity, so it replaces the default transition for this launch
        // only.
        activity.overridePendingTransition(
                android.R.anim.slide_in_left,
                android.R.anim.slide_out_right);
                                /* 关闭原先的Activity */
        activity.finish();
    }

}
