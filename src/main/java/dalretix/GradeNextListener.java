/*
 * Button handler on the grade screen that opens ChooseCollege with the platform's slide animations
 * and finishes the grade screen, so Back does not return to it.
 */
package dalretix;

import android.content.Intent;
import android.view.View;

class GradeNextListener implements View.OnClickListener {
    final ChooseGrade gradeActivity;
    GradeNextListener (ChooseGrade gradeActivity) {
        this.gradeActivity = gradeActivity;
    }
        
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        intent.setClass(gradeActivity, ChooseCollege.class);
        gradeActivity.startActivity(intent);
        gradeActivity.overridePendingTransition(
                android.R.anim.slide_in_left, android.R.anim.slide_out_right);
        gradeActivity.finish();
    }
    
}
