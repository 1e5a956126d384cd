/*
 * Screen for choosing sex with a RadioGroup. Check changes go to SexCheckListener and the next
 * button to SexSubmitListener. Both are given this activity, so they can reach selectedSex,
 * selectedRadio and the preferences.
 */
package dalretix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

public class ChooseSex extends Activity {
	private RadioGroup sexGroup;
	private TextView nextButton;
	SharedPreferences prefs; 
	private SharedPreferences.Editor editor;
	RadioButton selectedRadio;
	String selectedSex;
	
	{
		selectedSex = "1";					//缺省性别参数
	}
	
	private void initViews(){
		prefs = getSharedPreferences("Content",MODE_PRIVATE);
		editor = prefs.edit();
		sexGroup = (RadioGroup) findViewById(R.id.RadioGroup_Sex);
		nextButton = (TextView) findViewById(R.id.TextView_NextStep);
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addsex);
		initViews();
		// Registered after initViews, which fills in sexGroup and nextButton.
		sexGroup.setOnCheckedChangeListener(new SexCheckListener(this)); 
        nextButton.setOnClickListener(new SexSubmitListener(this));
	}
}
