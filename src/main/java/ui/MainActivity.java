/*
 * Hosts the app's three tabs in a FragmentTabHost and asks for a second back press before exiting.
 * onCreate sets the layout, makes sure the Ignite/temp directory on external storage exists,
 * builds the tabs, records "success" as "1" in the "Content" preferences and warns by toast when
 * no network is available. The tabs come from three parallel arrays indexed together, so a tab's
 * fragment class, title and icon share one position.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.Belvatec.belvatec.R;

import java.io.File;
import java.util.Timer;

public class MainActivity extends FragmentActivity {
	private FragmentTabHost tabHost;
	private LayoutInflater inflater; 
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	/**
	 * tabClasses, tabTitles and tabIcons must keep the same length and order; initTabs loops over
	 * tabClasses.length and indexes the other two with the same i.
	 */
	private Class[] tabClasses = new Class[] { PairFragment2.class,
			PairFragment.class, ProfileFragment.class};

	private String[] tabTitles = new String[] {"联谊", "所有配对", "个人资料" };
	private int[] tabIcons = new int[] { R.drawable.tab_first_btn, R.drawable.tab_second_btn, R.drawable.tab_third_btn };
	
	private View createTabView(int index) {
		final View view = inflater.inflate(R.drawable.tab_item_view, null);
		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(tabIcons[index]);
		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(tabTitles[index]);
		return view;
	}
	
	
	public static boolean isNetworkAvailable(Context context) {
    	ConnectivityManager connectivity = (ConnectivityManager) context
          .getSystemService(Context.CONNECTIVITY_SERVICE);   
		NetworkInfo info = connectivity.getActiveNetworkInfo();   
		if (info != null) {
			return info.isAvailable();
		}	
		return false;   
  	}
    
	
	private void initTabs() {
		inflater = LayoutInflater.from(this);
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		// setup must precede addTab; the selected tab's fragment is placed in the realtabcontent
		// container.
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		prefs = getSharedPreferences("Content", MODE_PRIVATE);
		editor = prefs.edit();
     
		final int count = tabClasses.length;
		for (int i = 0; i < count; i++) {
			// Each tab's title doubles as its tag.
			final TabHost.TabSpec tabSpec = tabHost.newTabSpec(tabTitles[i])
					.setIndicator(createTabView(i));
			tabHost.addTab(tabSpec, tabClasses[i], null);
		}	
			
	}



	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		com.xiaomi.market.sdk.b.a(this);
		cn.jpush.android.b.f.a(true);
		cn.jpush.android.b.f.a(this);
		final File file = new File(Environment.getExternalStorageDirectory()
				+ "/Ignite/temp/");
		if (!file.exists()) {
			file.mkdirs();
		}
		
		initTabs();
		// This relies on initTabs having run first, since that is where editor is assigned.
		editor.putString("success","1");
		editor.commit();
		
//判断是否有网络连接
		if(!isNetworkAvailable(this)) {
			Toast.makeText(getBaseContext(), "网络连接错误,请检查网络设置", Toast.LENGTH_LONG).show();
		} 
		
	}
	
	
	Timer exitTimer = new Timer();
	/**
	 * Static, so the pending-exit flag is shared by every instance of the activity rather than
	 * held per screen.
	 */
	static Boolean exitPending = false;
	
 	/**
 	 * A first back press sets the flag, shows a hint and schedules ExitFlagResetTask 2000 ms
 	 * later; a back press while the flag is still set finishes and exits the process.
 	 */
 	public boolean onKeyDown(int keyCode, KeyEvent event){
 		if (keyCode == KeyEvent.KEYCODE_BACK) {
 			if (!exitPending) {
 				exitPending = true;
 				Toast.makeText(getBaseContext(), "再按一次返回键退出", Toast.LENGTH_SHORT).show();
 				ExitFlagResetTask t = new ExitFlagResetTask(this);
 				//在2秒内再按一次返回将退出程序
 				exitTimer.schedule(t, 2000);
 			}
 			else {
 				finish();
 				//！！！这句已经将程序完全退出了
 				System.exit(0);
 			}
 			return false;
 		}
 		// All keys return false here, back included.
 		return false;
 	}

}
