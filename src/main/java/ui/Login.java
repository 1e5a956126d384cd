/*
 * Builds a login screen for the school chosen earlier, passed in as a "school" code in the
 * launching intent. onCreate binds the fields, shows the school's name, switches the input hints
 * for code "3", warns with a toast when no network is available, and hands the school picker and
 * login button to listener objects built with this activity. The network check only warns; it does
 * not disable login.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.Belvatec.belvatec.R;

public class Login extends Activity {
	
	private Button loginButton;
	EditText studentIdField;
	EditText passwordField;

	String studentId;
	String password;
	String successCode;
	String information;
	String neededInfo;
	String userId;
	String userName;
	String sex;
	String college;
	String userSchool;
	String phoneNumber;
	String photo;
	String grade;
	String lastActive;
	String about;
	
	
	private SharedPreferences prefs;
	SharedPreferences.Editor editor;
			
	private TextView schoolPickerView;
	private TextView schoolNameView;
	
	private void initViews()
	{
		loginButton = (Button) findViewById(R.id.login);
		studentIdField = (EditText) findViewById(R.id.stu_id);
		passwordField = (EditText) findViewById(R.id.stu_psw);
		
		prefs = getSharedPreferences("Content", MODE_PRIVATE);
		editor = prefs.edit();
				
		schoolPickerView = (TextView) findViewById(R.id.before_commit);
		schoolNameView = (TextView) findViewById(R.id.your_school);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login);
		
		initViews();
		
		// Precondition: the launching intent must carry the "school" extra, because showSchool and
		// the check below call equals on it.
		school = getIntent().getStringExtra("school");
		showSchool(school);
		
		if (school.equals("3")) {
			studentIdField.setHint("一卡通号");
			passwordField.setHint("统一身份认证密码");
			
		}
		
		
		
//判断是否有网络连接
		if(!isNetworkAvailable(this)) {
			Toast.makeText(getBaseContext(), "网络连接错误,请检查网络设置", Toast.LENGTH_LONG).show();
		} 
		
		schoolPickerView.setOnClickListener(new LoginNextListener(this));
		loginButton.setOnClickListener(new LoginClickListener(this));
		
	}
	
	/**
	 * Maps codes "0" to "6" to school names; any other code leaves the name view's text unchanged.
	 */
	public void showSchool(String school) {
		if (school.equals("0")) {
			schoolNameView.setText("南京理工大学");
		}
		else if (school.equals("1")) {
			schoolNameView.setText("南京农业大学");
		}
		else if (school.equals("2")) {
			schoolNameView.setText("南京大学");
		}
		else if (school.equals("3")) {
			schoolNameView.setText("东南大学");
		}
		else if (school.equals("4")) {
			schoolNameView.setText("南京师范大学");
		}
		else if (school.equals("5")) {
			schoolNameView.setText("南京医科大学");
		}	
		else if (school.equals("6"))	{
			schoolNameView.setText("南京艺术学院");
		}	
		
	}
	
	String school;
	
    /**
     * Created at construction, before onCreate runs, with this activity passed to AliasCallback.
     */
    final cn.jpush.android.b.h pushCallback = new AliasCallback(this);

    
    /**
     * Returns false when there is no active network, otherwise whether that network reports itself
     * available; MainActivity holds the same helper.
     */
    public static boolean isNetworkAvailable(Context context) {
    	ConnectivityManager connectivity = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);   
		NetworkInfo info = connectivity.getActiveNetworkInfo();   
		if (info != null) {
			return info.isAvailable();
		}	
		return false;   
  	}
    
    
	
}
