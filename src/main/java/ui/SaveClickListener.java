/*
 * Handles the save tap on MyDetail. With no network it only shows a toast. If neither the photo
 * nor the about text changed, it says so and closes. Otherwise it starts an upload for each
 * changed part: the photo through PhotoUploadTask, the text through ProfileFetchTask to
 * information.php. It then sets result code 100 and finishes.
 */
package ui;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.network.PhotoUploadTask;
import app.network.ProfileFetchTask;

class SaveClickListener implements View.OnClickListener {
	final MyDetail detail;

	SaveClickListener(MyDetail detail) {
		this.detail = detail;
	}

	@Override
	public void onClick(View view) {
		String aboutText = detail.aboutEdit.getText().toString();
		if (!detail.isNetworkAvailable(detail)) {
			Toast.makeText(detail.getBaseContext(), "网络连接错误,请检查网络设置", Toast.LENGTH_LONG)
					.show();
		} else if (detail.photoChanged == false
				&& aboutText.equals(detail.prefs.getString("about", ""))) {
			Toast.makeText(detail, "未更改任何内容", Toast.LENGTH_LONG).show();
			detail.finish();
		} else {
			if (detail.photoChanged) {
				// Stores "true", the string form of photoChanged, under "new_photo".
				detail.prefsEditor.putString("new_photo",
						String.valueOf(detail.photoChanged));
				detail.prefsEditor.commit();
				BasicNameValuePair userId = new BasicNameValuePair("userid",
						detail.prefs.getString("id", ""));
				// Uploads the same fixed temp file that onActivityResult read the new photo from.
				String sourceFile = Environment.getExternalStorageDirectory()
						+ "/Ignite/temp/superspace.jpg";
				PhotoUploadTask photoUploadTask = new PhotoUploadTask(detail,
						userId, sourceFile);
				String uploadServerUri = app.network.Server.BASE + "uploadphoto.php";
				photoUploadTask.execute(new String[]{uploadServerUri});
			}

			if (!aboutText.equals(detail.prefs.getString("about", ""))) {
				// The new text is kept under "new_about", while "about" still holds the old one.
				detail.prefsEditor.putString("new_about", aboutText);
				detail.prefsEditor.commit();
				List<NameValuePair> informationParams = new ArrayList<NameValuePair>();
				informationParams.add(new BasicNameValuePair("userid",
						detail.prefs.getString("id", "")));
				// The server receives userid, editabout=1 and the new about text.
				informationParams.add(new BasicNameValuePair("editabout", "1"));
				informationParams.add(new BasicNameValuePair("about", aboutText));
				ProfileFetchTask profileFetchTask = new ProfileFetchTask(detail,
						informationParams);
				String informationUrl = app.network.Server.BASE + "information.php";
				profileFetchTask.execute(new String[]{informationUrl});
			}
			Intent returnData = new Intent();
			// finish runs right after the tasks are started, without waiting for them to complete.
			detail.setResult(100, returnData);
			detail.finish();
		}
	}
}
