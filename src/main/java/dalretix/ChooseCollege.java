/*
 * Screen that lists a fixed set of colleges in a ListView. Item clicks go to
 * CollegeSelectListener, which receives this activity and so can reach selectedCollege, prefs and
 * editor.
 */
package dalretix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

public class ChooseCollege extends Activity {
	
	private TextView titleView;
	ListView collegeList;
	SharedPreferences prefs; 
	SharedPreferences.Editor editor;
	LinearLayout container;
	/**
	 * Defaults to the first entry of buildColleges, so a value exists before any item is clicked.
	 */
	String selectedCollege = "交通学院";
	
	/**
	 * Builds a new list on each call. The order sets the adapter positions, so inserting an entry
	 * shifts the position of every entry after it.
	 */
	private List buildColleges(){
		List list = new ArrayList();
		list.add("交通学院");
		list.add("人文学院");
		list.add("仪器科学与工程学院");
		list.add("体育系");
		list.add("信息科学与工程学院");
		list.add("公共卫生学院");
		list.add("化学化工学院");
		list.add("医学院");
		list.add("吴健雄学院");
		list.add("土木工程学院");
		list.add("外国语学院");
		list.add("南建筑学院");
		list.add("数学系");
		list.add("机械工程学院");
		list.add("材料科学与工程学院");
		list.add("法学院");
		list.add("物理系");
		list.add("生物科学与医学工程学院");
		list.add("电子科学与工程学院");
		list.add("电气工程学院");
		list.add("经济管理学院");
		list.add("能源与环境学院");
		list.add("自动化学院");
		list.add("艺术学院");
		list.add("计算机科学与工程学院");
		list.add("软件学院");
		list.add("集成电路（IC）学院");
		list.add("马克思主义学院");
		list.add("海外教育学院");
		list.add("其它院系");
		return list;
	}
	
	/**
	 * Must run after setContentView because it looks up views in the inflated layout.
	 */
	private void initViews(){
		titleView = (TextView) findViewById(R.id.TextView_AddCollege_Title);
		prefs = getSharedPreferences("Content",MODE_PRIVATE);
		editor = prefs.edit();
		container = (LinearLayout) findViewById(R.id.AddCollege_layout);
	}

    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addcollege);
        initViews();
        titleView.setText("选择你的学院");
        collegeList = (ListView) findViewById(R.id.ListView_AddCollege_Colleges);
        // Each row uses R.layout.rowview and shows its string unchanged.
        collegeList.setAdapter(new ArrayAdapter(this,R.layout.rowview,buildColleges()));
        collegeList.setOnItemClickListener(new CollegeSelectListener(this));
    }
}
