/*
 * Upload button handler for AddPhoto. Without a picked photo it only shows a toast asking for one.
 * Otherwise it starts a PhotoUploadTask for the user id and a fixed temporary JPEG on external
 * storage, then opens MainActivity and finishes AddPhoto.
 */
package dalretix;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import org.apache.http.message.BasicNameValuePair;

import app.network.PhotoUploadTask;
import ui.MainActivity;

class SubmitPhotoListener implements View.OnClickListener {
    final AddPhoto addPhoto;
    SubmitPhotoListener (AddPhoto addPhoto) {
        this.addPhoto = addPhoto;
    }
    
    @Override
    public void onClick(View v) {
        // photoPicked is a static flag on AddPhoto, shared by all of its instances.
        if (!AddPhoto.photoPicked) {
            Toast.makeText(addPhoto, "请先选择照片", Toast.LENGTH_LONG).show();
        } else {
            String userId = addPhoto.prefs.getString("id", "");
            BasicNameValuePair userIdParam = new BasicNameValuePair("userid", userId);
            String filePath = Environment.getExternalStorageDirectory()
                    + "/Ignite/temp/superspace.jpg";
            PhotoUploadTask photoUploadTask = new PhotoUploadTask(addPhoto, userIdParam, filePath);
            String url = app.network.Server.BASE + "uploadphoto.php";
            // The upload runs in the background while the screen switch happens at once, so
            // MainActivity opens before the upload's result is known.
            photoUploadTask.execute(new String[]{url});
            Intent intent = new Intent();
            intent.setClass(addPhoto, MainActivity.class);
            addPhoto.startActivity(intent);
            addPhoto.finish();
        }
    }
}
