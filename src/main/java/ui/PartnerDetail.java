/*
 * Shows one partner's profile, parsed from the JSON text in the intent extra "to_partner_detail".
 * onCreate sizes the photo, reads each field, maps the school code to a name and turns the
 * "lastactive" timestamp into an elapsed-time label. It then shows a cached photo if one exists
 * and attaches the back, favorite, message and phone listeners. A JSON or date-parse failure skips
 * the rest of the display steps, but the listeners are still attached.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Environment;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONException;
import org.json.JSONObject;

public class PartnerDetail extends Activity {
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private ImageView photoView;
	private TextView nameView, gradeView, collegeView, lastActiveView;
	private ImageView backView, messageView, phoneView, favoriteView;
	private String userId, sex, className, college, major;
	String name;
	private String majorField, studentId, school, photo;
	String phone;
	/**
	 * schoolName stays "0" when the school code is outside "0" to "6".
	 */
	private String grade, lastActive, about, schoolName = "0";
	private LinearLayout aboutLayout;
	private TextView aboutTitleView, aboutTextView;

	private void initViews() {
		prefs = getSharedPreferences("Content", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		photoView = (ImageView) findViewById(R.id.partner_photo);
		nameView = (TextView) findViewById(R.id.partner_name);
		gradeView = (TextView) findViewById(R.id.grade);
		collegeView = (TextView) findViewById(R.id.college);
		lastActiveView = (TextView) findViewById(R.id.last_active);
		backView = (ImageView) findViewById(R.id.switcher_info);
		messageView = (ImageView) findViewById(R.id.message);
		phoneView = (ImageView) findViewById(R.id.phone);
		favoriteView = (ImageView) findViewById(R.id.favorite);
		aboutLayout = (LinearLayout) findViewById(R.id.partner_about_layout);
		aboutTitleView = (TextView) findViewById(R.id.partner_about_title);
		aboutTextView = (TextView) findViewById(R.id.partner_about_text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.partner_detail);
		initViews();
		int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Same square sizing as MyDetail: display width minus 40 on each side, with 20 px margins.
		LinearLayout.LayoutParams imageViewParameters = new LinearLayout.LayoutParams(displayWidth - 40, displayWidth - 40);
		imageViewParameters.setMargins(20, 20, 20, 20);
		photoView.setLayoutParams(imageViewParameters);
		Bundle extras = this.getIntent().getExtras();
		String partnerJson = extras.getString("to_partner_detail");
		try {
			JSONObject partnerDetail = new JSONObject(partnerJson);
			// Any missing key throws here, so the later fields stay null and none of the text
			// views are filled.
			userId = partnerDetail.getString("id");
			name = partnerDetail.getString("name");
			sex = partnerDetail.getString("sex");
			className = partnerDetail.getString("class");
			college = partnerDetail.getString("college");
			major = partnerDetail.getString("major");
			majorField = partnerDetail.getString("majorfield");
			studentId = partnerDetail.getString("studentid");
			school = partnerDetail.getString("school");
			phone = partnerDetail.getString("phonenumber");
			photo = partnerDetail.getString("photo");
			grade = partnerDetail.getString("grade");
			lastActive = partnerDetail.getString("lastactive");
			about = partnerDetail.getString("about");
			if (photo.equals("")) photo = "notfound";
			// The codes "0" to "6" each map to a school name; any other value leaves the default.
			if (school.equals("0")) schoolName = "南京理工大学";
			else if (school.equals("1")) schoolName = "南京农业大学";
			else if (school.equals("2")) schoolName = "南京大学";
			else if (school.equals("3")) schoolName = "东南大学";
			else if (school.equals("4")) schoolName = "南京师范大学";
			else if (school.equals("5")) schoolName = "南京医科大学";
			else if (school.equals("6")) schoolName = "南京艺术学院";
			nameView.setText(name);
			gradeView.setText(grade+"级");
			collegeView.setText(schoolName+","+college);
			// The current time is formatted and parsed back with the same pattern, dropping
			// milliseconds so both times are compared at whole-second precision.
			SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			String nowDate = df.format(new Date());
			// An all-zero timestamp hides the label instead of being parsed.
			if (lastActive.equals("0000-00-00 00:00:00")) {
				lastActiveView.setVisibility(View.GONE);
			} else {
				// Example: 93,780 s elapsed gives day 1, hour 26 - 24 = 2 and min 3, shown as 1
				// day 2 hours; 4,500 s gives day 0, hour 1 and min 15.
				long elapsedMillis = df.parse(nowDate).getTime() - df.parse(lastActive).getTime();
				long elapsedSeconds = elapsedMillis / 1000;
				int day, hour, min;
				// The cast applies to elapsedSeconds before the division.
				day = (int) elapsedSeconds / (24 * 3600);
				hour = (int) (elapsedSeconds / 3600 - 24 * day);
				min = (int) ((elapsedSeconds % 3600) / 60);
				if (day > 0) {
					lastActiveView.setText("最后活跃:" + day + "天" + hour + "小时之前");
				} else if (hour == 0) {
					lastActiveView.setText("最后活跃:" + min + "分钟之前");
				} else {
					lastActiveView.setText("最后活跃:" + hour + "小时" + min + "分钟之前");
				}
			}
			// Only a cached file over 1000 bytes is shown; otherwise the view keeps its layout
			// default and nothing is downloaded here.
			File existsPhoto = new File(Environment.getExternalStorageDirectory() + "/Ignite/temp/" + photo + ".jpg");
			if (existsPhoto.exists() && existsPhoto.length() > 1000) {
				Bitmap userPhoto;
				try (FileInputStream in = new FileInputStream(existsPhoto)) {
					userPhoto = BitmapFactory.decodeStream(in);
					photoView.setImageBitmap(userPhoto);
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		} catch (ParseException e) {
			e.printStackTrace();
		}
		backView.setOnClickListener(new PartnerFinishClickListener(this));
		favoriteView.setOnClickListener(new FavoriteClickListener(this));
		messageView.setOnClickListener(new MessageClickListener(this));
		phoneView.setOnClickListener(new PhoneClickListener(this));
		// about is still null when parsing stopped before its key, so the section is filled only
		// for a non-empty text.
		if (about != null && !about.equals("")) {
			aboutLayout.setVisibility(View.VISIBLE);
			aboutTitleView.setText("关于" + name);
			aboutTextView.setText(about);
		}
	}
}
