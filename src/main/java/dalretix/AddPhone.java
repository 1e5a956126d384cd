/*
 * Screen that collects the user's phone number. Its fields are package-private so that
 * PhoneSubmitListener can read the input and preferences and record the typed number.
 */
package dalretix;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

public class AddPhone extends Activity {

	private TextView nextButton;
	EditText phoneInput;
	String phoneNumber;
	SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	private void initViews(){
		prefs = getSharedPreferences("Content",MODE_PRIVATE);
		editor = prefs.edit();
		nextButton = (TextView) findViewById(R.id.TextView_NextStep);
		phoneInput = (EditText) findViewById(R.id.EditText_PhoneNumber);
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.addphone);
        // initViews looks up views with findViewById, so it must run after setContentView.
        initViews();
       nextButton.setOnClickListener(new PhoneSubmitListener(this));
    }		
}
