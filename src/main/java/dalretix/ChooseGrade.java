/*
 * Screen that lists entry years, newest first, with a confirm button. Item clicks go to
 * GradeSelectListener and the button to GradeNextListener, and both are given this activity.
 */
package dalretix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChooseGrade extends Activity {

	ListView gradeList;
	private TextView titleView;
	SharedPreferences prefs; 
	SharedPreferences.Editor editor;
	LinearLayout container;
	private TextView confirmView;
	String selectedGrade;
	
	{
	// Matches the last entry of buildGrades, the oldest year listed.
	selectedGrade = "2005";	//默认年级选择
	}
	
	/**
	 * Ten years from 2014 down to 2005, so position 0 is 2014 and position 9 is 2005.
	 */
	private List buildGrades(){
		List list = new ArrayList();
		list.add("2014");
		list.add("2013");
		list.add("2012");
		list.add("2011");
		list.add("2010");
		list.add("2009");
		list.add("2008");
		list.add("2007");
		list.add("2006");
		list.add("2005");
		return list;
	}
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.TextView_AddCollege_Title);
		prefs = getSharedPreferences("Content",MODE_PRIVATE);
		editor = prefs.edit();
		container = (LinearLayout) findViewById(R.id.AddAdmissionDate_layout);
		confirmView = (TextView) findViewById(R.id.TextView_Next);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addadmissiondate);
        initViews();
        confirmView.setVisibility(View.VISIBLE);
        confirmView.setOnClickListener(new GradeNextListener(this));
        titleView.setText("入学年份");
        // The list is looked up by the same view id the college screen uses, inside this
        // activity's own layout.
        gradeList = (ListView) findViewById(R.id.ListView_AddCollege_Colleges);
        gradeList.setAdapter(new ArrayAdapter(this,R.layout.rowview,buildGrades()));
        gradeList.setOnItemClickListener(new GradeSelectListener(this));
    }
}
