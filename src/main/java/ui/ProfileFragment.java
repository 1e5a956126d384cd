/*
 * Shows the user's own profile from the "Content" preferences: name, grade, school and college,
 * phone number, photo and an optional about text. onCreateView fills the views once, taking the
 * photo from the temp folder or downloading it. It wires two links: one opens MyDetail with
 * request code 100, the other opens AboutUsEtc with request code 1. onActivityResult then reacts
 * to the returned result codes, finishing the host activity on 20 or refreshing the about text and
 * photo on 100.
 */
package ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import app.network.ImageDownloadTask;

public class ProfileFragment extends Fragment {

	private View rootView;
	private TextView nameView;
	private ImageView photoView;
	private TextView detailLink;
	private TextView gradeView;
	private TextView collegeView;
	private TextView phoneView;
	private LinearLayout aboutLayout;
	private TextView aboutTitle;
	private TextView aboutText;
	private ImageView aboutLink;
	private SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private String schoolName;
	
	/**
	 * Same check as in PairFragment2: false when there is no active network, otherwise that
	 * network's isAvailable().
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager)
		context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null? cm.getActiveNetworkInfo().isAvailable(): false;
	}

    /**
     * Must run after rootView is inflated; it also opens the private "Content" preferences that
     * PairFragment2 uses.
     */
    private void initViews() {
    	prefs = getActivity().getSharedPreferences("Content", Context.MODE_PRIVATE);
    	prefsEditor = prefs.edit();
        nameView = (TextView) rootView.findViewById(R.id.name);
        photoView = (ImageView) rootView.findViewById(R.id.self_pic_in_popupview);
        detailLink = (TextView) rootView.findViewById(R.id.details_link);
        gradeView = (TextView) rootView.findViewById(R.id.grade);
        collegeView = (TextView) rootView.findViewById(R.id.major);
        phoneView = (TextView) rootView.findViewById(R.id.phonenum);
        aboutLayout = (LinearLayout) rootView.findViewById(R.id.profile_about_layout);
        aboutTitle = (TextView) rootView.findViewById(R.id.self_title);
        aboutText = (TextView) rootView.findViewById(R.id.self_about);
        aboutLink = (ImageView) rootView.findViewById(R.id.go_about_us);

    }

	@Override
	public View onCreateView(LayoutInflater inflater, 
	        ViewGroup container, Bundle savedInstanceState) {
	    rootView = inflater.inflate(R.layout.profile, container, false);
	    initViews();

	    // Square photo box, screen width minus 40 px, with 20 px margins on every side: on a
	    // 720-px display the box is 680 x 680 and spans the full width with its margins.
	    int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        LinearLayout.LayoutParams para = new LinearLayout.LayoutParams(width - 40, width - 40);
        para.setMargins(20, 20, 20, 20);
        
        photoView.setLayoutParams(para);
        
        // Full school name for codes "0" to "6"; other codes leave schoolName unset.
        if (prefs.getString("school", "").equals("0")) {
        	schoolName = "南京理工大学";
        }
        else if (prefs.getString("school", "").equals("1")) {
        	schoolName = "南京农业大学";
        }
        else if (prefs.getString("school", "").equals("2")) {
        	schoolName = "南京大学";
        }
        else if (prefs.getString("school", "").equals("3")) {
        	schoolName = "东南大学";
        }
        else if (prefs.getString("school", "").equals("4")) {
        	schoolName = "南京师范大学";
        }
        else if (prefs.getString("school", "").equals("5")) {
        	schoolName = "南京医科大学";
        }
        else if (prefs.getString("school", "").equals("6")) {
        	schoolName = "南京艺术学院";
        }

        nameView.setText(prefs.getString("name", ""));
        // The grade is shown with the 级 suffix, so "2016" becomes "2016级".
        gradeView.setText(prefs.getString("grade", "") + "级");
        collegeView.setText(schoolName + "," + prefs.getString("college", ""));
        phoneView.setText(prefs.getString("phonenumber", ""));
        
        File file = new File(Environment.getExternalStorageDirectory() + "/Ignite/temp" + "/" + prefs.getString("photo", "") + ".jpg");
        // Files of 1000 bytes or less are treated as missing and fetched again when a network is
        // available; offline, only a toast is shown.
        if (file.exists() && file.length() > 1000) {
        	try (FileInputStream in = new FileInputStream(file)) {
				Bitmap aboutPhoto = BitmapFactory.decodeStream(in);
				photoView.setImageBitmap(aboutPhoto);
			} catch (IOException e) {
				e.printStackTrace();
			}
        }
        else {
        	if (!isNetworkAvailable(getActivity())) {
        		Toast.makeText(getActivity(), "网络连接错误,请检查网络设置", Toast.LENGTH_LONG).show();
        	}
        	else {
        		String imgUrl = app.network.Server.BASE + "photos/" + prefs.getString("photo", "") + ".jpg";
            	ImageDownloadTask imageTask = new ImageDownloadTask(getActivity(), photoView, prefs.getString("photo", ""));
            	imageTask.execute(imgUrl);
        	}
        }   
        
        detailLink.setOnClickListener(new DetailOpener(this));
        
        // The about block keeps its layout visibility unless a non-empty about text is stored.
        if (!prefs.getString("about", "").equals("")) {
        	aboutLayout.setVisibility(View.VISIBLE);
        	aboutTitle.setText("关于" + prefs.getString("name", ""));
        	aboutText.setText(prefs.getString("about", ""));
        }
        
        aboutLink.setOnClickListener(new AboutOpener(this));
	    
	    return rootView;
	}
	
	/**
	 * Only the result code is tested here, not the request code.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		//判断结果码，是则进行业务操作
		if (20 == resultCode) {
			if (data.getExtras().getString("exitornot").equals("1")) {
				getActivity().finish();
			}
		}

		// Result 100 hides the about block, then shows it again only when new_about is non-empty,
		// using that text instead of about. When new_photo is "true", the picture is reloaded from
		// superspace.jpg in the temp folder if that file exceeds 1000 bytes.
		if (100 == resultCode) {
			aboutLayout.setVisibility(View.GONE);
			if (!prefs.getString("new_about", "").equals("")) {
				aboutLayout.setVisibility(View.VISIBLE);
	        	aboutTitle.setText("关于" + prefs.getString("name", ""));
	        	aboutText.setText(prefs.getString("new_about", ""));
	        }
			if (prefs.getString("new_photo", "").equals("true")) {
				File downloadedfile = new File(Environment.getExternalStorageDirectory() + "/Ignite/temp" + "/" + "superspace.jpg");
		        if (downloadedfile.exists() && downloadedfile.length() > 1000) {
		        	try (FileInputStream in = new FileInputStream(downloadedfile)) {
						Bitmap newphotoBitmap = BitmapFactory.decodeStream(in);
						photoView.setImageBitmap(newphotoBitmap);
					} catch (IOException e) {
						e.printStackTrace();
					}
		        }
			}
	        

		}
	}
}
