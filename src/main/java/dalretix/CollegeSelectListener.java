/*
 * Turns a tap in the college list into a profile update on the server. onItemClick maps the tapped
 * row to a fixed college name and stores it on the ChooseCollege screen. It then shows that
 * screen's progress container, locks the list and starts a CollegeUploadTask that posts the name
 * with the stored user id. The task later unlocks the list and picks the next screen, so the lock
 * set here lasts until its reply arrives.
 */
package dalretix;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * Holds only a reference to its screen; every value it reads or writes is a field of that
 * activity.
 */
class CollegeSelectListener implements AdapterView.OnItemClickListener {
    final ChooseCollege collegeActivity;
    CollegeSelectListener (ChooseCollege collegeActivity ) {
        this.collegeActivity = collegeActivity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Row positions must follow the order of the list's items, so position 0 gives the first
        // name and 29 the last. A position outside 0 to 29 matches no case and leaves the previous
        // selectedCollege in place, and that older value is what gets posted.
        switch (position) {
        case 0:
            collegeActivity.selectedCollege = "交通学院";
            break;
        case 1:
            collegeActivity.selectedCollege = "人文学院";
            break;
        case 2:
            collegeActivity.selectedCollege = "仪器科学与工程学院";
            break;
        case 3:
            collegeActivity.selectedCollege = "体育系";
            break;
        case 4:
            collegeActivity.selectedCollege = "信息科学与工程学院";
            break;
        case 5:
            collegeActivity.selectedCollege = "公共卫生学院";
            break;
        case 6:
            collegeActivity.selectedCollege = "化学化工学院";
            break;
        case 7:
            collegeActivity.selectedCollege = "医学院";
            break;
        case 8:
            collegeActivity.selectedCollege = "吴健雄学院";
            break;
        case 9:
            collegeActivity.selectedCollege = "土木工程学院";
            break;
        case 10:
            collegeActivity.selectedCollege = "外国语学院";
            break;
        case 11:
            collegeActivity.selectedCollege = "南建筑学院";
            break;
        case 12:
            collegeActivity.selectedCollege = "数学系";
            break;
        case 13:
            collegeActivity.selectedCollege = "机械工程学院";
            break;
        case 14:
            collegeActivity.selectedCollege = "材料科学与工程学院";
            break;
        case 15:
            collegeActivity.selectedCollege = "法学院";
            break;
        case 16:
            collegeActivity.selectedCollege = "物理系";
            break;
        case 17:
            collegeActivity.selectedCollege = "生物科学与医学工程学院";
            break;
        case 18:
            collegeActivity.selectedCollege = "电子科学与工程学院";
            break;
        case 19:
            collegeActivity.selectedCollege = "电气工程学院";
            break;
        case 20:
            collegeActivity.selectedCollege = "经济管理学院";
            break;
        case 21:
            collegeActivity.selectedCollege = "能源与环境学院";
            break;
        case 22:
            collegeActivity.selectedCollege = "自动化学院";
            break;
        case 23:
            collegeActivity.selectedCollege = "艺术学院";
            break;
        case 24:
            collegeActivity.selectedCollege = "计算机科学与工程学院";
            break;
        case 25:
            collegeActivity.selectedCollege = "软件学院";
            break;
        case 26:
            collegeActivity.selectedCollege = "集成电路（IC）学院";
            break;
        case 27:
            collegeActivity.selectedCollege = "马克思主义学院";
            break;
        case 28:
            collegeActivity.selectedCollege = "海外教育学院";
            break;
        case 29:
            collegeActivity.selectedCollege = "其它院系";
            break;
        }
        // Showing the container and disabling the list stops a second tap from starting another
        // upload while this one runs; CollegeUploadTask.showResult reverses all three calls.
        collegeActivity.container.setVisibility(View.VISIBLE);
        collegeActivity.collegeList.setClickable(false);
        collegeActivity.collegeList.setEnabled(false);
        // The form carries two fields, college and userid; the id comes from the shared
        // preferences, and a missing id is sent as an empty string.
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("college", collegeActivity.selectedCollege));
        String userId = collegeActivity.prefs.getString("id", "");
        params.add(new BasicNameValuePair("userid", userId));
        // A new task is built for every tap because an AsyncTask instance can run only once;
        // execute returns at once, and the result comes back later on the main thread.
        CollegeUploadTask postTask = new CollegeUploadTask(collegeActivity, params);
        String url = app.network.Server.BASE + "selectCollege.php";
        postTask.execute(url);
    }
}
