/*
 * Shows the user's current pair (the lover) and caches it in the "Content" shared preferences.
 * onCreateView builds the views, then either rebuilds the card from the stored love_* keys when
 * lover_got holds text, or requests pair.php for this user's id through a FetchTask. applyLover
 * and applyPairResponse take a server reply, switch between the empty view and the lover card,
 * save every field under love_* keys, derive a relation title and a school label, and load the
 * photo from the temp folder or download it. The static pairState decides whether the three pair
 * icons are enabled.
 */
package ui;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import app.network.ImageDownloadTask;

public class PairFragment2 extends Fragment {
	
	/* 0 enables the pair icons when a stored lover is shown. */
	static int pairState = 0;
	/**
	 * Inflated in onCreateView; initViews and applyPairResponse look views up in it, so neither
	 * may run before inflation.
	 */
	private View rootView;
	/**
	 * The private "Content" preferences, also opened by ProfileFragment; they hold the user's own
	 * grade, id and photo plus the cached lover under the love_* keys.
	 */
	SharedPreferences prefs;
	private SharedPreferences.Editor prefsEditor;
	private FetchTask pairTask;
	UnlikeTask unlikeTask;
	LikeTask likeTask;
	private String loverId;
	private String loverName;
	private String loverSex;
	private String loverClass;
	private String loverCollege;
	private LayoutInflater inflater;
	/**
	 * Content of popupWindow, inflated from match_popupview; popupButton, the two popup photos and
	 * popupMessage are found inside it.
	 */
	private View popupView;
	PopupWindow popupWindow;
	private Button popupButton;
	private LinearLayout loverLayout;
	private String loverMajor;
	private String loverMajorField;
	private String loverStudentId;
	/**
	 * Raw school code from the server, "0" to "6", mapped to schoolName below.
	 */
	private String loverSchoolCode;
	private String loverPhone;
	/**
	 * Photo file name without extension; replaced by "notfound" when it is empty or resolves
	 * outside the temp folder.
	 */
	private String loverPhoto;
	private String loverGrade;
	private String loverAbout;
	/**
	 * Only assigned for codes "0" to "6"; any other code leaves the previous value in place.
	 */
	private String schoolName;
	private String relationTitle;
	private TextView nameView;
	private TextView schoolView;
	ImageView loverPhotoView;
	private ImageView popupSelfPhoto;
	private ImageView popupLoverPhoto;
	private TextView popupMessage;
	ImageView likeIcon;
	ImageView loveIcon;
	ImageView dislikeIcon;
	private RelativeLayout photoFrame;
	private RelativeLayout loverFrame;
	LinearLayout pairLayout;
	private TextView emptyView;
	/**
	 * The "object" field of a pair response read as text; "null" means there is no pair.
	 */
	private String responseObject;
	private String goodPair;
	private String loverLastActive;
	
	/* Shows a lover JSON object (or "null") and stores it in the preferences. */
	void applyLover(String loverStr) {
		JSONObject object;
		try {
			// The literal text "null" means there is no lover: show the empty view, hide both
			// other layouts and drop lover_got, so onCreateView will ask the server again the next
			// time it runs.
			if (loverStr.equals("null")) {
	        	emptyView.setVisibility(View.VISIBLE);
		        pairLayout.setVisibility(View.GONE);
		        loverLayout.setVisibility(View.GONE);
		        if (prefs.contains("lover_got")) {
		        	prefsEditor.remove("lover_got");
			        prefsEditor.commit();
		        }
			}
			else {
				object = new JSONObject(loverStr);
	        	
	        	// lover_got is saved before any field is read, so a JSONException from a missing
	        	// key leaves it stored while the love_* keys keep their old values.
	        	prefsEditor.putString("lover_got", loverStr);
	        	prefsEditor.commit();
	        	
	        	loverLayout.setVisibility(View.VISIBLE);
	        	emptyView.setVisibility(View.GONE);
	        	pairLayout.setVisibility(View.GONE);
	        	
	        	// Every key is required; getString throws JSONException for a missing one, and the
	        	// catch at the end only prints it.
	        	loverId = object.getString("id");
	        	loverName = object.getString("name");
	        	loverSex = object.getString("sex");
	        	loverClass = object.getString("class");
	        	loverCollege = object.getString("college");
	        	loverMajor = object.getString("major");
	        	loverMajorField = object.getString("majorfield");
	        	loverStudentId = object.getString("studentid");
	        	loverSchoolCode = object.getString("school");
	        	loverPhone = object.getString("phonenumber");
	        	loverPhoto = object.getString("photo");
	        	loverGrade = object.getString("grade");
	        	loverLastActive = object.getString("lastactive");
	        	loverAbout = object.getString("about");
	        	// Example: photo "ab12" resolves to temp/ab12.jpg and is kept, while "../x"
	        	// resolves outside the temp folder and becomes "notfound". Both writers in this
	        	// class therefore store only one of these two kinds of name under love_photo.
	        	if (loverPhoto.equals("") || !isInTempDir(loverPhoto)) {
	        		loverPhoto = "notfound";
	        	}
	        	
	        	// These keys mirror the lover so onCreateView can redraw the card without the
	        	// network; commit() writes them synchronously before the method goes on.
	        	prefsEditor.putString("love_lastactive", loverLastActive);
	        	prefsEditor.putString("love_id", loverId);
	        	prefsEditor.putString("love_name", loverName);
	        	prefsEditor.putString("love_sex", loverSex);
	        	prefsEditor.putString("love_class", loverClass);
	        	prefsEditor.putString("love_college", loverCollege);
	        	prefsEditor.putString("love_major", loverMajor);
	        	prefsEditor.putString("love_majorfield", loverMajorField);
	        	prefsEditor.putString("love_studentid", loverStudentId);
	        	prefsEditor.putString("love_school", loverSchoolCode);
	        	prefsEditor.putString("love_phonenumber", loverPhone);
	        	prefsEditor.putString("love_photo", loverPhoto);
	        	prefsEditor.putString("love_grade", loverGrade);
	        	prefsEditor.putString("love_about", loverAbout);
	        	prefsEditor.commit();
	        	
	        	// The grades are compared as integers. With own grade 2015 and lover grade 2016,
	        	// the larger lover grade selects the first pair of titles, sex "0" or "1" picking
	        	// one of them; a smaller lover grade selects the second pair, and equal grades
	        	// give the shared title. Both strings must parse as integers, otherwise
	        	// NumberFormatException leaves the method, because only JSONException is caught. A
	        	// sex code other than "0" or "1" keeps the previous relationTitle.
	        	if (Integer.parseInt(loverGrade) > Integer.parseInt(prefs.getString("grade", ""))) {
	        		if (loverSex.equals("0")) {
	        			relationTitle = "学妹";
	        		}
	        		else if (loverSex.equals("1")) {
	        			relationTitle = "学弟";
	        		}
	        	}
	        	else if (Integer.parseInt(loverGrade) < Integer.parseInt(prefs.getString("grade", ""))) {
	        		if (loverSex.equals("0")) {
	        			relationTitle = "学姐";
	        		}
	        		else if (loverSex.equals("1")) {
	        			relationTitle = "学长";
	        		}
	        	}
	        	else {
	        		relationTitle = "同级";
	        	}
	        	
	        	// Maps school codes "0" to "6" to a short school label; other codes leave
	        	// schoolName as it was.
	        	if (loverSchoolCode.equals("0")) {
	        		schoolName = "南理工";
	        	}
	        	else if (loverSchoolCode.equals("1")) {
	        		schoolName = "南农";
	        	}
	        	else if (loverSchoolCode.equals("2")) {
	        		schoolName = "南大";
	        	}
	        	else if (loverSchoolCode.equals("3")) {
	        		schoolName = "东大";
	        	}
	        	else if (loverSchoolCode.equals("4")) {
	        		schoolName = "南师";
	        	}
	        	else if (loverSchoolCode.equals("5")) {
	        		schoolName = "南医科";
	        	}
	        	else if (loverSchoolCode.equals("6")) {
	        		schoolName = "南艺";
	        	}

	        	nameView.setText(loverName + "," + relationTitle);
	        	schoolView.setText(schoolName);
	        	
	        	// A cached file of 1000 bytes or less counts as missing; for example, a 512-byte
	        	// file triggers a fresh download into loverPhotoView.
	        	File file = new File(Environment.getExternalStorageDirectory() + "/Ignite/temp" + "/" + loverPhoto + ".jpg");
	            if (file.exists() && file.length() > 1000) {
					Bitmap loverBitmap = BitmapFactory.decodeFile(file.getPath());
					loverPhotoView.setImageBitmap(loverBitmap);
	            }
	            else {
	            	// The URL is Server.BASE plus "photos/<name>.jpg", so "notfound" requests
	            	// photos/notfound.jpg. Unlike onCreateView, no network check is made before
	            	// starting the task.
	            	String imgUrl = app.network.Server.BASE + "photos/" + loverPhoto + ".jpg";
	            	ImageDownloadTask imageTask = new ImageDownloadTask(getActivity(), loverPhotoView, loverPhoto);
	            	imageTask.execute(imgUrl);
	            }
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Canonical paths resolve "..", "." and symbolic links, so the prefix test sees where the file
	 * really lands. Appending the separator makes a sibling folder such as temp2 fail the test,
	 * and any IOException during resolution counts as outside.
	 */
	private static boolean isInTempDir(String photoName) {
		try {
			File base = new File(Environment.getExternalStorageDirectory() + "/Ignite/temp").getCanonicalFile();
			File target = new File(base, photoName + ".jpg").getCanonicalFile();
			return target.getPath().startsWith(base.getPath() + File.separator);
		} catch (IOException e) {
			return false;
		}
	}
	
	/**
	 * Returns false when the system reports no active network, and otherwise that network's
	 * isAvailable(). The context comes from getActivity(), so the fragment must be attached.
	 */
	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager)
		context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo() != null? cm.getActiveNetworkInfo().isAvailable(): false;
	}

	/* Handles the pair response; shows the match popup when "goodpair" is "1". */
	void applyPairResponse(String loverStr) {
		JSONObject response;
		JSONObject object;
		try {
			// Here loverStr is the whole response: the lover sits under "object" as JSON text,
			// next to a "goodpair" flag at the top level.
			response = new JSONObject(loverStr);
			responseObject = response.getString("object");
			// Same empty handling as applyLover, except that the cache is cleared before the views
			// change.
			if (responseObject.equals("null")) {
				if (prefs.contains("lover_got")) {
		        	prefsEditor.remove("lover_got");
			        prefsEditor.commit();
		        }
				emptyView.setVisibility(View.VISIBLE);
		        pairLayout.setVisibility(View.GONE);
		        loverLayout.setVisibility(View.GONE);
			}
			else {
				// The whole response, not only the lover, goes under lover_got; onCreateView only
				// checks that key for non-empty text.
				prefsEditor.putString("lover_got", loverStr);
	        	prefsEditor.commit();
	        	
				loverLayout.setVisibility(View.VISIBLE);
	        	emptyView.setVisibility(View.GONE);
	        	pairLayout.setVisibility(View.GONE);
	        	
				goodPair = response.getString("goodpair");
				
				// On a match the popup fills the window, attached through love_icon's window. It
				// shows the user's own photo (key photo) and the love_photo file if those files
				// exist, plus a message naming love_name, and it is closed through popupButton's
				// DismissDialogListener.
				if (goodPair.equals("1")) {
					popupWindow.setAnimationStyle(R.style.mypopwindow_anim_style);

				    //在（0,0）坐标点显示，相对于某个父布局
				    popupWindow.showAtLocation((View) rootView.findViewById(R.id.love_icon), Gravity.NO_GRAVITY, 0, 0);
				    //让获得焦点
				    popupWindow.setFocusable(true);
				    //更新pop状态
				    popupWindow.update();
				    
				    // A missing file leaves that popup image as it was; no download is started for
				    // the popup.
				    File file = new File(Environment.getExternalStorageDirectory() + "/Ignite/temp" + "/" + prefs.getString("photo", "") + ".jpg");
		            if (file.exists()) {
						Bitmap selfBitmap = BitmapFactory.decodeFile(file.getPath());
						popupSelfPhoto.setImageBitmap(selfBitmap);
		            }
		            
		            File file2 = new File(Environment.getExternalStorageDirectory() + "/Ignite/temp" + "/" + prefs.getString("love_photo", "") + ".jpg");
		            if (file2.exists()) {
						Bitmap loverBitmap = BitmapFactory.decodeFile(file2.getPath());
						popupLoverPhoto.setImageBitmap(loverBitmap);
		            }
		            
		            popupMessage.setText("你和" + prefs.getString("love_name", "") + "互相喜欢了对方");
				    
				}
				
				// A malformed object throws JSONException after lover_got is saved and possibly
				// after the popup is already showing.
				object = new JSONObject(responseObject);
				
				loverId = object.getString("id");
	        	loverName = object.getString("name");
	        	loverSex = object.getString("sex");
	        	loverClass = object.getString("class");
	        	loverCollege = object.getString("college");
	        	loverMajor = object.getString("major");
	        	loverMajorField = object.getString("majorfield");
	        	loverStudentId = object.getString("studentid");
	        	loverSchoolCode = object.getString("school");
	        	loverPhone = object.getString("phonenumber");
	        	loverPhoto = object.getString("photo");
	        	loverGrade = object.getString("grade");
	        	loverLastActive = object.getString("lastactive");
	        	loverAbout = object.getString("about");
	        	// Same photo-name guard as in applyLover.
	        	if (loverPhoto.equals("") || !isInTempDir(loverPhoto)) {
	        		loverPhoto = "notfound";
	        	}
	        	
	        	prefsEditor.putString("love_lastactive", loverLastActive);
	        	prefsEditor.putString("love_id", loverId);
	        	prefsEditor.putString("love_name", loverName);
	        	prefsEditor.putString("love_sex", loverSex);
	        	prefsEditor.putString("love_class", loverClass);
	        	prefsEditor.putString("love_college", loverCollege);
	        	prefsEditor.putString("love_major", loverMajor);
	        	prefsEditor.putString("love_majorfield", loverMajorField);
	        	prefsEditor.putString("love_studentid", loverStudentId);
	        	prefsEditor.putString("love_school", loverSchoolCode);
	        	prefsEditor.putString("love_phonenumber", loverPhone);
	        	prefsEditor.putString("love_photo", loverPhoto);
	        	prefsEditor.putString("love_grade", loverGrade);
	        	prefsEditor.putString("love_about", loverAbout);
	        	prefsEditor.commit();
	        	
	        	// Same title rule as in applyLover; for example, grades 2016 and 2016 give the
	        	// shared title.
	        	if (Integer.parseInt(loverGrade) > Integer.parseInt(prefs.getString("grade", ""))) {
	        		if (loverSex.equals("0")) {
	        			relationTitle = "学妹";
	        		}
	        		else if (loverSex.equals("1")) {
	        			relationTitle = "学弟";
	        		}
	        	}
	        	else if (Integer.parseInt(loverGrade) < Integer.parseInt(prefs.getString("grade", ""))) {
	        		if (loverSex.equals("0")) {
	        			relationTitle = "学姐";
	        		}
	        		else if (loverSex.equals("1")) {
	        			relationTitle = "学长";
	        		}
	        	}
	        	else {
	        		relationTitle = "同级";
	        	}
	        	
	        	// Same school label mapping; unknown codes keep the old label.
	        	if (loverSchoolCode.equals("0")) {
	        		schoolName = "南理工";
	        	}
	        	else if (loverSchoolCode.equals("1")) {
	        		schoolName = "南农";
	        	}
	        	else if (loverSchoolCode.equals("2")) {
	        		schoolName = "南大";
	        	}
	        	else if (loverSchoolCode.equals("3")) {
	        		schoolName = "东大";
	        	}
	        	else if (loverSchoolCode.equals("4")) {
	        		schoolName = "南师";
	        	}
	        	else if (loverSchoolCode.equals("5")) {
	        		schoolName = "南医科";
	        	}
	        	else if (loverSchoolCode.equals("6")) {
	        		schoolName = "南艺";
	        	}

	        	nameView.setText(loverName + "," + relationTitle);
	        	schoolView.setText(schoolName);
	        	
	        	// Same 1000-byte threshold as in applyLover; smaller or absent files are
	        	// downloaded again.
	        	File file = new File(Environment.getExternalStorageDirectory() + "/Ignite/temp" + "/" + loverPhoto + ".jpg");
	            if (file.exists() && file.length() > 1000) {
					Bitmap loverBitmap = BitmapFactory.decodeFile(file.getPath());
					loverPhotoView.setImageBitmap(loverBitmap);
	            }
	            else {
	            	String imgUrl = app.network.Server.BASE + "photos/" + loverPhoto + ".jpg";
	            	ImageDownloadTask imageTask = new ImageDownloadTask(getActivity(), loverPhotoView, loverPhoto);
	            	imageTask.execute(imgUrl);
	            }
		        
			}
			
			// Runs after either branch, so the pair layout is hidden after any response that
			// parses.
			pairLayout.setVisibility(View.GONE);
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
	}
	
	/**
	 * Binds views from rootView and the popup, so it must run after rootView is inflated. The
	 * three icons start disabled; only onCreateView enables them, when a cached lover exists and
	 * pairState is 0.
	 */
	private void initViews() {
		// The same private "Content" file that ProfileFragment reads.
		prefs = getActivity().getSharedPreferences("Content", Context.MODE_PRIVATE);
    	prefsEditor = prefs.edit();
    	nameView = (TextView) rootView.findViewById(R.id.lover_name_without_relation);
    	schoolView = (TextView) rootView.findViewById(R.id.lover_school);
    	loverPhotoView = (ImageView) rootView.findViewById(R.id.lover_photo);
    	photoFrame = (RelativeLayout) rootView.findViewById(R.id.some_one_should_fall_in_love);
    	emptyView = (TextView) rootView.findViewById(R.id.lover_empty_view);
    	likeIcon = (ImageView) rootView.findViewById(R.id.like_icon);
        loveIcon = (ImageView) rootView.findViewById(R.id.love_icon);
        loverFrame = (RelativeLayout) rootView.findViewById(R.id.lover_frame);
        pairLayout = (LinearLayout) rootView.findViewById(R.id.pair_layout);
        dislikeIcon = (ImageView) rootView.findViewById(R.id.dislike_icon);
        
        inflater = LayoutInflater.from(getActivity());
		popupView = inflater.inflate(R.layout.match_popupview, null);
        // The popup fills the whole window; it is created once per view creation and reused by
        // every applyPairResponse call.
        popupWindow = new PopupWindow(popupView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
        popupButton = (Button) popupView.findViewById(R.id.continue_pair);
    	popupSelfPhoto = (ImageView) popupView.findViewById(R.id.self_pic_in_popupview);
    	popupMessage = (TextView) popupView.findViewById(R.id.love_message);
    	popupLoverPhoto = (ImageView) popupView.findViewById(R.id.pair_pic_in_popupview);
    	
    	loverLayout = (LinearLayout) rootView.findViewById(R.id.lover_layout);
    	
        loveIcon.setImageResource(R.drawable.favorite_red_80dp);
        likeIcon.setImageResource(R.drawable.favorite_white_80dp);
        dislikeIcon.setImageResource(R.drawable.favorite_broken_80dp);
        likeIcon.setClickable(false);
        likeIcon.setEnabled(false);
        loveIcon.setClickable(false);
        loveIcon.setEnabled(false);
        dislikeIcon.setClickable(false);
        dislikeIcon.setEnabled(false);
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
		Bundle savedInstanceState) {
	    rootView = 
	    inflater.inflate(R.layout.lover, container, false);
	    initViews();
	    
	    // Square photo box 40 px narrower than the screen: on a 1080-px-wide display the photo is
	    // 1040 x 1040, since getWidth() reports pixels.
	    int width = getActivity().getWindowManager().getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams para = new RelativeLayout.LayoutParams(width - 40, width - 40);
        loverPhotoView.setLayoutParams(para);
        
        // Cached path: a non-empty lover_got means the card can be rebuilt from the love_* keys
        // without asking the server.
        if (prefs.contains("lover_got") && !prefs.getString("lover_got", "").equals("")) {
        	loverLayout.setVisibility(View.VISIBLE);
        	
        	// pairState is static, so its value survives recreation of this fragment; any non-zero
        	// value keeps the icons disabled and leaves pairLayout as the layout defines it.
        	if (pairState == 0) {
        		pairLayout.setVisibility(View.GONE);
        		likeIcon.setClickable(true);
            	likeIcon.setEnabled(true);
        		loveIcon.setClickable(true);
        		loveIcon.setEnabled(true);
        		dislikeIcon.setClickable(true);
        		dislikeIcon.setEnabled(true);
        	}
        	else {
        		likeIcon.setClickable(false);
            	likeIcon.setEnabled(false);
        		loveIcon.setClickable(false);
        		loveIcon.setEnabled(false);
        		dislikeIcon.setClickable(false);
        		dislikeIcon.setEnabled(false);
        	}
	        
	        // Same title rule, applied to the stored love_grade and the user's grade; both must be
	        // integer text, or NumberFormatException is thrown out of onCreateView.
	        if (Integer.parseInt(prefs.getString("love_grade", "")) > Integer.parseInt(prefs.getString("grade", ""))) {
        		if (prefs.getString("love_sex", "").equals("0")) {
        			relationTitle = "学妹";
        		}
        		else if (prefs.getString("love_sex", "").equals("1")) {
        			relationTitle = "学弟";
        		}
        	}
        	else if (Integer.parseInt(prefs.getString("love_grade", "")) < Integer.parseInt(prefs.getString("grade", ""))) {
        		if (prefs.getString("love_sex", "").equals("0")) {
        			relationTitle = "学姐";
        		}
        		else if (prefs.getString("love_sex", "").equals("1")) {
        			relationTitle = "学长";
        		}
        	}
        	else {
        		relationTitle = "同级";
        	}
	        
	        // Same school codes as in applyLover, read from love_school.
	        if (prefs.getString("love_school", "").equals("0")) {
	        	schoolName = "南理工";
	        }
	        else if (prefs.getString("love_school", "").equals("1")) {
	        	schoolName = "南农";
	        }
	        else if (prefs.getString("love_school", "").equals("2")) {
	        	schoolName = "南大";
	        }
	        else if (prefs.getString("love_school", "").equals("3")) {
	        	schoolName = "东大";
	        }
	        else if (prefs.getString("love_school", "").equals("4")) {
	        	schoolName = "南师";
	        }
	        else if (prefs.getString("love_school", "").equals("5")) {
	        	schoolName = "南医科";
	        }
	        else if (prefs.getString("love_school", "").equals("6")) {
	        	schoolName = "南艺";
	        }

	        nameView.setText(prefs.getString("love_name", "") + "," + relationTitle);
	        schoolView.setText(schoolName);
	        
	        // The stream is closed by try-with-resources whether or not decoding succeeds.
	        File file = new File(Environment.getExternalStorageDirectory() + "/Ignite/temp" + "/" + prefs.getString("love_photo", "") + ".jpg");
            if (file.exists() && file.length() > 1000) {
            	try (FileInputStream in = new FileInputStream(file)) {
					Bitmap loverBitmap = BitmapFactory.decodeStream(in);
					loverPhotoView.setImageBitmap(loverBitmap);
				} catch (IOException e) {
					e.printStackTrace();
				}
            }
            else {
            	// Offline, only a long toast is shown and no download is attempted, so the photo
            	// box keeps its layout image.
            	if (!isNetworkAvailable(getActivity())) {
	        		Toast.makeText(getActivity(), "网络连接错误,请检查网络设置", Toast.LENGTH_LONG).show();
	        	}
	        	else {
	        		String imgUrl = app.network.Server.BASE + "photos/" + prefs.getString("love_photo", "") + ".jpg";
	            	ImageDownloadTask imageTask = new ImageDownloadTask(getActivity(), loverPhotoView, prefs.getString("love_photo", ""));
	            	imageTask.execute(imgUrl);
	        	}
            }
        }
        else {
        	// No cached lover: request pair.php with this user's id; the FetchTask receives this
        	// fragment. Offline, only a toast appears and the views keep their layout visibility.
        	if (!isNetworkAvailable(getActivity())) {
        		Toast.makeText(getActivity(), "网络连接错误,请检查网络设置", Toast.LENGTH_LONG).show();
        	}
        	else {
        		pairTask = new FetchTask(this);
        		String dstUrl = app.network.Server.BASE + "pair.php?userid=" + prefs.getString("id", "");
        		pairTask.execute(dstUrl);
        	}
        }
	    
	    // Listeners are attached whichever branch ran; whether the icons react depends on the
	    // enabled state chosen above.
	    likeIcon.setOnClickListener(new UnlikeListener(this));
	    loveIcon.setOnClickListener(new LikeListener(this));
	    dislikeIcon.setOnClickListener(new OpenDetailListener(this));
	    popupButton.setOnClickListener(new DismissDialogListener(this));
	    
	    return rootView;
	}
}
