/*
 * Same flow as the college list, for the year of entry. A tapped row becomes a year string on
 * ChooseGrade and the list is locked behind the progress container. A GradeUploadTask then posts
 * grade and userid to selectGrade.php.
 */
package dalretix;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

class GradeSelectListener implements AdapterView.OnItemClickListener {
    final ChooseGrade gradeActivity;
    GradeSelectListener (ChooseGrade gradeActivity) {
        this.gradeActivity = gradeActivity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Rows run from newest to oldest year, so the value is 2014 minus the position: position 3
        // gives "2011". A position past 9 leaves selectedGrade unchanged, and that older value is
        // posted.
        switch (position) {
        case 0:
            gradeActivity.selectedGrade = "2014";
            break;
        case 1:
            gradeActivity.selectedGrade = "2013";
            break;
        case 2:
            gradeActivity.selectedGrade = "2012";
            break;
        case 3:
            gradeActivity.selectedGrade = "2011";
            break;
        case 4:
            gradeActivity.selectedGrade = "2010";
            break;
        case 5:
            gradeActivity.selectedGrade = "2009";
            break;
        case 6:
            gradeActivity.selectedGrade = "2008";
            break;
        case 7:
            gradeActivity.selectedGrade = "2007";
            break;
        case 8:
            gradeActivity.selectedGrade = "2006";
            break;
        case 9:
            gradeActivity.selectedGrade = "2005";
            break;
        }
        // The list stays disabled until GradeUploadTask.showResult enables it again, which blocks
        // a second upload while the request runs.
        gradeActivity.container.setVisibility(View.VISIBLE);
        gradeActivity.gradeList.setClickable(false);
        gradeActivity.gradeList.setEnabled(false);
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("grade", gradeActivity.selectedGrade));
        String userId = gradeActivity.prefs.getString("id", "");
        params.add(new BasicNameValuePair("userid", userId));
        GradeUploadTask postTask = new GradeUploadTask(gradeActivity, params);
        String url = app.network.Server.BASE + "selectGrade.php";
        postTask.execute(url);
    }
}
