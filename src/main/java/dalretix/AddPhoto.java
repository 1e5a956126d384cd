/*
 * Screen where the user picks a profile photo. onCreate sizes the photo view as a square and makes
 * sure the Ignite/temp directory exists. It then hands clicks to PhotoPickListener and
 * SubmitPhotoListener. onActivityResult loads the image back from superspace.jpg in that directory
 * and sets photoPicked.
 */
package dalretix;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

public class AddPhoto extends Activity {
	private ImageView photoView;
	Button cameraButton;
	Button galleryButton;
	private TextView nextButton;
	private LayoutInflater inflater;
	private View popupView;
	PopupWindow popupWindow;
	SharedPreferences prefs; 
	private SharedPreferences.Editor editor;
	/**
	 * Points at the same superspace.jpg file that onActivityResult reads back.
	 */
	Uri photoUri = Uri.parse("file:///sdcard/Ignite/temp/superspace.jpg");
	/**
	 * Static, so it is shared by every instance and keeps its value after this activity finishes.
	 */
	static boolean photoPicked = false;
	
	private void initViews(){
		prefs = getSharedPreferences("Content",MODE_PRIVATE);
		editor = prefs.edit();
		//上传头像控件
		photoView = (ImageView) findViewById(R.id.ImageView_UserPhoto);
		//弹出菜单
		inflater=LayoutInflater.from(this);
		popupView = inflater.inflate(R.layout.popmenu, null);
		// Created once here with the inflated popmenu layout; the camera and gallery buttons are
		// looked up inside it.
		popupWindow = new PopupWindow(popupView, LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		cameraButton = (Button) popupView.findViewById(R.id.Button_Camera);
		galleryButton = (Button) popupView.findViewById(R.id.Button_Gallery);
		//下一步按钮
		nextButton = (TextView) findViewById(R.id.TextView_NextStep);
	}
	
    @Override
    public void onActivityResult(int requestCode,int resultCode,Intent data){
   	 switch(requestCode){
   	 // Only request code 1 is handled. resultCode is not checked; the only condition is that data
   	 // is non-null.
   	 case 1:
   		 if(data !=null){
   			 File imgPath = new File(Environment.getExternalStorageDirectory() + "/Ignite/temp/superspace.jpg");
   			 try (FileInputStream in = new FileInputStream(imgPath)) {
				// The image is read from the file, not from data, so it must already be written
				// there.
				Bitmap bitmap = BitmapFactory.decodeStream(in);
				photoView.setImageBitmap(bitmap);
			} catch (IOException e) {
				e.printStackTrace();
			}
   			 // Set even when opening the file threw, since it follows the try block.
   			 photoPicked = true;
   		 }
   		 break;
   	 default:
   		 break;
   	 }
   	 super.onActivityResult(requestCode, resultCode, data);
    }
	
    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.addphoto);
		initViews();
		Display display = getWindowManager().getDefaultDisplay();
		int width = display.getWidth();
		// A square with sides of width minus 40 and 20-pixel margins. On a 720-pixel-wide display
		// the view is 680 by 680 and, with its margins, spans exactly 720.
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width-40, width-40);
		params.setMargins(20, 20, 20, 20);
		photoView.setLayoutParams(params);
		// The same directory that ImageDownloadTask writes its cached JPEG files into.
		File file = new File(Environment.getExternalStorageDirectory() + "/Ignite/temp");
		if(!file.exists()){//若不存在，创建目录
			file.mkdirs();
		}
		//弹出照片选择菜单
		photoView.setOnClickListener(new PhotoPickListener(this));
		//提交头像
		nextButton.setOnClickListener(new SubmitPhotoListener(this));
	}
    
}
