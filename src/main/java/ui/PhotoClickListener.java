/*
 * Runs MyDetail's photo menu. The constructor attaches this listener to the popup's camera and
 * gallery buttons, and any other view using it opens the popup. Either choice starts a request
 * with code 1 that carries photoUri and dismisses the popup; PhotoDialogListener reopens the menu
 * by clicking photoView.
 */
package ui;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

class PhotoClickListener implements View.OnClickListener {						// 照片菜单的监听器
	final MyDetail activity;

	PhotoClickListener(MyDetail activity) {
		this.activity = activity;
		activity.cameraButton.setOnClickListener(this);
		activity.galleryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		if (view == activity.cameraButton) {										// 拍照，照片存入photoUri
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
			activity.startActivityForResult(intent, 1);
			activity.popupWindow.dismiss();
		} else if (view == activity.galleryButton) {								// 从相册选择，照片存入photoUri
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, activity.photoUri);
			activity.startActivityForResult(intent, 1);
			activity.popupWindow.dismiss();
		} else {																// 弹出照片选择菜单
			activity.popupWindow.showAtLocation(view, Gravity.NO_GRAVITY, 0, 0);
			// Setting focusable after showAtLocation only applies once update() runs.
			activity.popupWindow.setFocusable(true);
			activity.popupWindow.update();
		}
	}
}
