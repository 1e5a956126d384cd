/*
 * Shows a stored profile from the shared "Content" preferences: name, grade, school and college,
 * time since last activity, a photo read from external storage, and an optional about section.
 * Every value comes from a key prefixed love_, read after initViews binds the views and the
 * preferences. The photo view is forced into a square that fits the screen width before any image
 * is loaded.
 */
package ui;

import android.app.Activity;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Belvatec.belvatec.R;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class Detail extends Activity {
	
	private SharedPreferences prefs;
	private SharedPreferences.Editor editor;
	
	private ImageView backButton;
	private TextView nameView;
	private TextView gradeView;
	private TextView schoolView;
	private TextView lastActiveView;
	private ImageView photoView;
	private LinearLayout aboutLayout;
	private TextView aboutTitleView;
	private TextView aboutTextView;
	
	private String school;
	
	private void initViews()
	{
		prefs = getSharedPreferences("Content", MODE_PRIVATE);
		editor = prefs.edit();
		
		backButton = (ImageView) findViewById(R.id.btn_back);
		nameView = (TextView) findViewById(R.id.detail_name);
		
		gradeView = (TextView) findViewById(R.id.detail_grade);
		schoolView = (TextView) findViewById(R.id.detail_college);
		
		lastActiveView = (TextView) findViewById(R.id.detail_lastactive);
		photoView = (ImageView) findViewById(R.id.detail_photo);
		aboutLayout =(LinearLayout) findViewById(R.id.about);
		aboutTitleView = (TextView) findViewById(R.id.about_head);
		aboutTextView = (TextView) findViewById(R.id.about_text);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.detail);
		
		initViews();
		
		final WindowManager windowManager = this.getWindowManager();
		Display display = windowManager.getDefaultDisplay();
		// The photo is made square at the screen width minus 40 pixels, and the 20-pixel left and
		// right margins fill that gap: on a 1080-pixel screen it becomes 1040 by 1040.
		int screenWidth = display.getWidth();
		LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
				screenWidth - 40,
			    screenWidth - 40);
		lp.setMargins(20, 20, 20, 20);
		photoView.setLayoutParams(lp);
		
		// School codes "0" to "6" map to fixed names; any other value leaves school at its default
		// null before it is joined with the college below.
		if (prefs.getString("love_school", "").equals("0")) {
			school = "南京理工大学";
		} else if (prefs.getString("love_school", "").equals("1")) {
			school = "南京农业大学";
		} else if (prefs.getString("love_school", "").equals("2")) {
			school = "南京大学";
		} else if (prefs.getString("love_school", "").equals("3")) {
			school = "东南大学";
		} else if (prefs.getString("love_school", "").equals("4")) {
			school = "南京师范大学";
		} else if (prefs.getString("love_school", "").equals("5")) {
			school = "南京医科大学";
		} else if (prefs.getString("love_school", "").equals("6")) {
			school = "南京艺术学院";
		}
		
		nameView.setText(prefs.getString("love_name", ""));
		gradeView.setText(prefs.getString("love_grade", "") + "级");
		schoolView.setText(school + "," + prefs.getString("love_college", ""));
		final SimpleDateFormat df = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		// Formatting now and parsing it back below drops the milliseconds, so both dates compared
		// have whole-second precision.
		final String now = df.format(new Date());// 自动获取当前时间
		try {
			// This exact placeholder timestamp hides the line rather than being parsed.
			if (prefs.getString("love_lastactive", "").equals("0000-00-00 00:00:00")) {
				lastActiveView.setVisibility(View.GONE);
			} else {
				final Date lastactive = df.parse(prefs.getString("love_lastactive", ""));
				final Date today = df.parse(now);
				// Worked example: for elapsedMillis = 90,061,000, elapsedSeconds = 90,061, day = 1,
				// hour = 25 - 24 = 1 and minute = 61 / 60 = 1.
				final long elapsedMillis = today.getTime() - lastactive.getTime();
				final long elapsedSeconds = elapsedMillis / 1000;
				final int day = (int) elapsedSeconds / (60 * 60 * 24);
				final int hour = (int) (elapsedSeconds / (60 * 60)) - day * 24;
				// Minutes come from the remainder within the current hour, so they stay in 0 to
				// 59, while hour counts hours past whole days.
				final int minute = (int) (elapsedSeconds % (60 * 60)) / 60;
				// With one or more days elapsed only days and hours are shown; under a day, an
				// hour count of zero leaves just minutes.
				if (day > 0)
					lastActiveView.setText("最后活跃:" + day + "天" + hour
							+ "小时之前");
				else {
					if (hour == 0)
						lastActiveView.setText("最后活跃:" + minute + "分钟之前");
					else
						lastActiveView.setText("最后活跃:" + hour + "小时" + minute
								+ "分钟之前");
				}
			}

		} catch (final ParseException e1) {
			// On a parse failure the text view is left as the layout defines it.
			e1.printStackTrace();
		}
		
		backButton.setOnClickListener(new DetailCloseListener(this));
		
		// Photos are looked up as the love_photo value plus .jpg under Ignite/temp on external
		// storage, the directory MainActivity creates at startup.
		File file = new File(Environment.getExternalStorageDirectory()
				+ "/Ignite/temp/" + prefs.getString("love_photo", "")
				+ ".jpg");
		if (file.exists()) {
			// A missing file or one of 1000 bytes or less is skipped, leaving the photo view
			// unchanged.
			if (file.length() > 1000) {
				Bitmap bitmap;
				try (FileInputStream in = new FileInputStream(file)) {
					bitmap = BitmapFactory.decodeStream(in);
					photoView.setImageBitmap(bitmap);
				} catch (final IOException e) {
					e.printStackTrace();
				}
			}
		}
		
		// The about section is only made visible when love_about is non-empty; otherwise its
		// visibility stays as the layout sets it.
		if (!prefs.getString("love_about", "").equals("")) {
			aboutLayout.setVisibility(View.VISIBLE);
			aboutTitleView.setText("关于" + prefs.getString("love_name", ""));
			aboutTextView.setText(prefs.getString("love_about", ""));
		}
		
		
	}


}
