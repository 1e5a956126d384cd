/*
 * Splash screen that fades its image in over 800 ms. It then runs three tasks on one Timer at 800,
 * 1000 and 1100 ms, each given this activity. The saved login state is read into fields before the
 * last task is scheduled.
 */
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
	/**
	 * A single Timer thread runs all three tasks in order of their delays; onDestroy cancels it.
	 */
	private final Timer timer = new Timer();
	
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
		// Alpha rises from 0.1 to fully opaque.
		AlphaAnimation anim = new AlphaAnimation(0.1f,1);
		anim.setDuration(800);
		splashView.setAnimation(anim);
		//闪屏动画 
		timer.schedule(new SlideOutTask(this), 800);
		timer.schedule(new SlideInTask(this), 1000);
		//检查已有登录状态
		success = prefs.getString("success", "");
		phoneNumber = prefs.getString("phonenumber","");
		sex = prefs.getString("sex", "");
		photo = prefs.getString("photo", "");
		//目标Activity
		Intent intent = new Intent();
		timer.schedule(new SplashNavigateTask(this,intent),1100);
	}
	
	@Override
	protected void onDestroy() {
		//闪屏结束，停止计时线程
		timer.cancel();
		super.onDestroy();
	}
}
