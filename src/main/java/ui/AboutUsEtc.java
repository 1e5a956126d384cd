/*
 * Sets up a screen from the aboutusetc layout and prepares two popups, an exit confirmation and a
 * contact panel, each inflated from its own layout. initViews must run after setContentView,
 * because its activity-level findViewById calls only find views once the content layout is set;
 * the popup buttons are looked up inside the inflated popup views instead. onCreate then attaches
 * listener objects, each built with this activity, to the back, exit, exit-confirm, dismiss and
 * contact buttons.
 */
package ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.Belvatec.belvatec.R;

public class AboutUsEtc extends Activity {
	
	private ImageView backButton;
	private Button exitButton;
	private Button connectMeButton;
	
	private SharedPreferences prefs;
	SharedPreferences.Editor editor;
	
	PopupWindow exitPopup;
	private View exitPopupView;
	private LayoutInflater inflater;
	private Button dismissButton;
	private Button exitConfirmButton;
	
	
	private LayoutInflater popupInflater;
	private View mePopupView;
	private PopupWindow mePopup;
	private Button smsButton;
	private Button callButton;
	private Button dismissMeButton;
		
	private void initViews()
	{
		backButton = (ImageView) findViewById(R.id.btn_back);
		exitButton = (Button) findViewById(R.id.exit);
		
		// Opens the same "Content" preferences file, in private mode, that the other activities
		// here read and write.
		prefs = getSharedPreferences("Content", MODE_PRIVATE);
		editor = prefs.edit();
		inflater = LayoutInflater.from(this);
		exitPopupView = inflater.inflate(R.layout.popup_exit, null);
		// Both popups are sized MATCH_PARENT in each direction, so when shown they cover the whole
		// window.
		exitPopup = new PopupWindow(exitPopupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		dismissButton = (Button) exitPopupView.findViewById(R.id.btn_dismiss);
		exitConfirmButton = (Button) exitPopupView.findViewById(R.id.btn_exit);
		
		popupInflater = LayoutInflater.from(this);
		mePopupView = popupInflater.inflate(R.layout.popup_me, null);
		mePopup = new PopupWindow(mePopupView, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		smsButton = (Button) mePopupView.findViewById(R.id.btn_sms);
		callButton = (Button) mePopupView.findViewById(R.id.btn_call);
		dismissMeButton = (Button) mePopupView.findViewById(R.id.btn_dismiss_me);
		
		connectMeButton = (Button) findViewById(R.id.connect_me);
		
		
	}	
	
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.aboutusetc);
		
		initViews();
		
		backButton.setOnClickListener(new FinishClickListener(this));
		exitButton.setOnClickListener(new AboutPopupOpener(this));
		
		exitConfirmButton.setOnClickListener(new ExitClickListener(this));
    	dismissButton.setOnClickListener(new PopupDismissListener(this));
    	
    	connectMeButton.setOnClickListener(new ContactMailListener(this));
		
	}


}
