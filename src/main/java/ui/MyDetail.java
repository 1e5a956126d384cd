/*
 * Lets the user view and edit their own profile photo and about text. onCreate lays out the screen
 * with initViews, then shows a photo: the cached file named by the "photo" preference if present,
 * otherwise a download when the network is up. onActivityResult picks up a new photo from a fixed
 * temp file and sets photoChanged. SaveClickListener later reads photoChanged, aboutEdit and the
 * preferences to decide what to upload.
 */
package ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.network.ImageDownloadTask;

public class MyDetail extends Activity {
	EditText aboutEdit;
	SharedPreferences prefs;
	SharedPreferences.Editor prefsEditor;
	ImageView photoView;
	Uri photoUri = Uri.parse("file:///sdcard/Ignite/temp/superspace.jpg");
	private LayoutInflater layoutInflater;
	private View popupView;
	PopupWindow popupWindow;
	Button cameraButton, galleryButton;
	/**
	 * Starts false and is set true only in onActivityResult for request code 1; SaveClickListener
	 * uploads the photo only when it is true.
	 */
	boolean photoChanged = false;
	private ImageView backView;
	private TextView saveView, titleView;
	private LinearLayout aboutLayout;

	/**
	 * Must run after setContentView, since the findViewById calls look inside the inflated layout;
	 * the popup is inflated with no parent and sized to fill the screen.
	 */
	private void initViews() {
		prefs = getSharedPreferences("Content", Context.MODE_PRIVATE);
		prefsEditor = prefs.edit();
		photoView = (ImageView) findViewById(R.id.user_photo);
		layoutInflater = LayoutInflater.from(this);
		popupView = layoutInflater.inflate(R.layout.photo_popup, null);
		popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		cameraButton = (Button) popupView.findViewById(R.id.firstButton);
		galleryButton = (Button) popupView.findViewById(R.id.secondButton);
		backView = (ImageView) findViewById(R.id.switcher_info);
		saveView = (TextView) findViewById(R.id.name);
		aboutLayout = (LinearLayout) findViewById(R.id.about_layout);
		titleView = (TextView) findViewById(R.id.about_title);
		aboutEdit = (EditText) findViewById(R.id.about_text);
	}

	/**
	 * Returns false when there is no active network; otherwise returns that network's availability
	 * flag.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(
				Context.CONNECTIVITY_SERVICE);
		return connectivity.getActiveNetworkInfo() != null ? connectivity.getActiveNetworkInfo().isAvailable() : false;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		switch (requestCode) {
		case 1:
			if (data != null && !data.equals("")) {
				// The picture is read from the fixed temp path, not from the returned intent.
				File photo = new File(Environment.getExternalStorageDirectory() + "/Ignite/temp/superspace.jpg");
				try (FileInputStream in = new FileInputStream(photo)) {
					Bitmap photoContainer = BitmapFactory.decodeStream(in);
					photoView.setImageBitmap(photoContainer);
					// A decoded width under 640 px opens a dialog; both buttons share one
					// PhotoDialogListener, which receives this activity and the dialog.
					if (photoContainer.getWidth() < 640) {
						final AlertDialog dialog = new AlertDialog.Builder(this).create();
						dialog.setMessage("您选择的图片不够清晰，建议重新选择");
						PhotoDialogListener clickListener = new PhotoDialogListener(this, dialog);
						dialog.setButton("仍然上传", clickListener);
						dialog.setButton2("重新选择", clickListener);
						dialog.show();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
				// Placed after the try block, so it also runs when reading the file threw.
				photoChanged = true;
				break;
			}
			// no picture was returned: skip the superclass call
			return;
		default:
			break;
		}
		// Only request codes other than 1, or code 1 with a non-null result, reach the superclass.
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.about_my_detail);
		initViews();
		int displayWidth = getWindowManager().getDefaultDisplay().getWidth();
		// Makes the photo a square that fills the width, e.g. a 720 px display gives a 680 x 680
		// view plus 20 px margins on each side.
		LinearLayout.LayoutParams imageViewParameters = new LinearLayout.LayoutParams(displayWidth - 40, displayWidth - 40);
		imageViewParameters.setMargins(20, 20, 20, 20);
		photoView.setLayoutParams(imageViewParameters);
		// Files of 1000 bytes or less count as missing, so a truncated cache falls through to the
		// network check.
		File existsPhoto = new File(Environment.getExternalStorageDirectory() + "/Ignite/temp/" + prefs.getString("photo", "") + ".jpg");
		if (existsPhoto.exists() && existsPhoto.length() > 1000) {
			Bitmap userPhoto;
			try (FileInputStream in = new FileInputStream(existsPhoto)) {
				userPhoto = BitmapFactory.decodeStream(in);
				photoView.setImageBitmap(userPhoto);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} else if (!isNetworkAvailable(this)) {
			Toast.makeText(getBaseContext(), "网络连接错误,请检查网络设置", Toast.LENGTH_LONG).show();
		} else {
			// The download URL and the task both use the same "photo" name as the cache file
			// above.
			String url = app.network.Server.BASE + "photos/" + prefs.getString("photo", "") + ".jpg";
			ImageDownloadTask imageDownloadTask = new ImageDownloadTask(this, photoView, prefs.getString("photo", ""));
			imageDownloadTask.execute(new String[]{url});
		}
		backView.setOnClickListener(new MyDetailFinishClickListener(this));
		photoView.setOnClickListener(new PhotoClickListener(this));
		saveView.setOnClickListener(new SaveClickListener(this));
		// Both texts come from the cached preferences; an absent key gives an empty string.
		titleView.setText("关于" + prefs.getString("name", ""));
		aboutEdit.setText(prefs.getString("about", ""));
	}
}
