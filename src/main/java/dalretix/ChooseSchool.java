/*
 * Screen that lists seven schools and passes item clicks to SchoolSelectListener along with this
 * activity. Unlike the other steps, it opens no shared preferences.
 */
package dalretix;

import android.app.Activity;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChooseSchool extends Activity {

	private ListView schoolList;
	private TextView titleView;
	String selectedSchool;
	
	{
	selectedSchool = "0";	//默认学校ID
	}
	
	/**
	 * The order defines list positions 0 to 6.
	 */
	private List buildSchools(){
		List list = new ArrayList();
		list.add("南京理工大学");
		list.add("南京农业大学");
		list.add("南京大学");
		list.add("东南大学");
		list.add("南京师范大学");
		list.add("南京医科大学");
		list.add("南京艺术学院");
		return list;
	}
	
	private void initViews(){
		titleView = (TextView) findViewById(R.id.TextView_AddCollege_Title);
	}

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addschool);
        // Runs after setContentView, so titleView is found in the addschool layout.
        initViews();
        schoolList = (ListView) findViewById(R.id.ListView_AddCollege_Colleges);
        schoolList.setAdapter(new ArrayAdapter(this,R.layout.rowview,buildSchools()));
        titleView.setText("选择你的学校");
        schoolList.setOnItemClickListener(new SchoolSelectListener(this));
    }
}
