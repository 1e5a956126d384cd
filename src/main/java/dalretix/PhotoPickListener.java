/*
 * Runs AddPhoto's photo menu. The constructor attaches this listener to the popup's camera and
 * gallery buttons, and any other view given this listener opens that popup. Both menu choices
 * start a request with code 1 that carries photoUri, then close the menu.
 */
package dalretix;

import android.content.Intent;
import android.provider.MediaStore;
import android.view.Gravity;
import android.view.View;

class PhotoPickListener implements View.OnClickListener {
	final AddPhoto addPhoto;
	PhotoPickListener(AddPhoto addPhoto) {
		this.addPhoto = addPhoto;
		addPhoto.cameraButton.setOnClickListener(this);
		addPhoto.galleryButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == addPhoto.cameraButton) {								//拍照，照片存入photoUri
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, addPhoto.photoUri);
			addPhoto.startActivityForResult(intent, 1);
			addPhoto.popupWindow.dismiss();
		} else if (v == addPhoto.galleryButton) {						//从相册选择，照片存入photoUri
			Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
			intent.setType("image/*");
			intent.putExtra(MediaStore.EXTRA_OUTPUT, addPhoto.photoUri);
			addPhoto.startActivityForResult(intent, 1);
			addPhoto.popupWindow.dismiss();
		} else {														//弹出照片选择菜单
			addPhoto.popupWindow.showAtLocation(v, Gravity.NO_GRAVITY, 0, 0);
			// A focusability change made after showing only takes effect once update() runs.
			addPhoto.popupWindow.setFocusable(true);
			addPhoto.popupWindow.update();
		}
	}
}
