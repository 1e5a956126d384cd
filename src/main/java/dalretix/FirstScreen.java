package dalretix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.animation.AlphaAnimation;
import android.widget.ImageView;

import java.util.Timer;

public class FirstScreen extends Activity {
	
	ImageView splashView;
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	String success;
	String phoneNumber;
	String sex;
	String photo;
	
	private void initViews(){
		prefs = getSharedPreferences("Content",MODE_PRIVATE);
		editor = prefs.edit();
		splashView = (ImageView) findViewById(R.id.ImageView_Splash);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.firstscreen);
		initViews();
		AlphaAnimation anim = new AlphaAnimation(0.1f,1);
		anim.setDuration(800);
		splashView.setAnimation(anim);
		//闪屏动画 
		new Timer().schedule(new SlideOutTask(this), 800);
		new Timer().schedule(new SlideInTask(this), 1000);
		//检查已有登录状态
		success = prefs.getString("success", "");
		phoneNumber = prefs.getString("phonenumber","");
		sex = prefs.getString("sex", "");
		photo = prefs.getString("photo", "");
		//目标Activity
		Intent intent = new Intent();
		new Timer().schedule(new SplashNavigateTask(this,intent),1100);
	}
}
