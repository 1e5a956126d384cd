/*
 * Handles both buttons of the unclear-photo dialog: either button closes it, and the negative one
 * clicks photoView again so the photo menu reappears.
 */
package ui;

import android.app.AlertDialog;
import android.content.DialogInterface;

class PhotoDialogListener implements DialogInterface.OnClickListener {			// 图片不清晰对话框的监听器
	final MyDetail activity;
	final AlertDialog dialog;

	PhotoDialogListener(MyDetail activity, AlertDialog dialog) {
		this.activity = activity;
		this.dialog = dialog;
	}

	@Override
	public void onClick(DialogInterface dialogInterface, int which) {
		dialog.dismiss();														// "仍然上传"：保留所选图片
		if (which == DialogInterface.BUTTON_NEGATIVE) {							// "重新选择"：再次弹出照片菜单
			activity.photoView.performClick();
		}
	}
}
