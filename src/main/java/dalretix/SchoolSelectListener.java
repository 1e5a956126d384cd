/*
 * Records the tapped school as its row position in text form, hands it to the Login screen as the
 * school extra and closes ChooseSchool.
 */
package dalretix;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import ui.Login;

class SchoolSelectListener implements AdapterView.OnItemClickListener {
    final ChooseSchool schoolActivity;
    SchoolSelectListener(ChooseSchool schoolActivity) {
        this.schoolActivity = schoolActivity;
    }
    
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // No name table is used here: position 2 becomes "2", so the value depends only on the
        // order of the list's rows.
        schoolActivity.selectedSchool = String.valueOf(position);
        
        Intent intent = new Intent();
        intent.putExtra("school", schoolActivity.selectedSchool);
        intent.setClass(schoolActivity, Login.class);
        schoolActivity.startActivity(intent);
        schoolActivity.finish();
    }
}
