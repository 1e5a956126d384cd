/*
 * Shows the introduce layout and gives its login button an IntroduceNextListener built with this
 * activity; initViews must follow setContentView for the lookup to succeed.
 */
package ui;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;

import com.Belvatec.belvatec.R;

public class Introduce extends Activity {
	
	private Button loginButton;
	
	private void initViews()
	{
		loginButton = (Button) findViewById(R.id.introduce_login);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.introduce);
		
		initViews();
		
		loginButton.setOnClickListener(new IntroduceNextListener(this));
	}
	

}
