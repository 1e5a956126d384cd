/*
 * On submit, posts the user id and the chosen sex code to information.php with a ProfileFetchTask,
 * then opens the next unfinished setup step and closes ChooseSex.
 */
package dalretix;

import android.content.Intent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import app.network.ProfileFetchTask;
import ui.MainActivity;

class SexSubmitListener implements View.OnClickListener {
    final ChooseSex sexActivity;
    SexSubmitListener(ChooseSex sexActivity) {
        this.sexActivity = sexActivity;
    }
        
    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        String userId = sexActivity.prefs.getString("id", "");
        params.add(new BasicNameValuePair("userid", userId));
        params.add(new BasicNameValuePair("sex", sexActivity.selectedSex));
        
        // execute returns immediately, so the screen choice below uses only values already in the
        // preferences and nothing from this request's reply.
        ProfileFetchTask postTask = new ProfileFetchTask(sexActivity, params);
        String url = app.network.Server.BASE + "information.php";
        postTask.execute(new String[]{url});
        // The checks run in order: an empty stored phone number opens AddPhone, otherwise an empty
        // photo opens AddPhoto, and with both present MainActivity opens. Example: a stored phone
        // with photo "" gives AddPhoto.
        String phoneNumber = sexActivity.prefs.getString("phonenumber","");
        if (phoneNumber.equals("")) {
            intent.setClass(sexActivity, AddPhone.class);
            sexActivity.startActivity(intent);
            sexActivity.finish();
        } else {
            String photo = sexActivity.prefs.getString("photo", "");
            if (photo.equals("")) {
                intent.setClass(sexActivity, AddPhoto.class);
                sexActivity.startActivity(intent);
                sexActivity.finish();
            } else {
                intent.setClass(sexActivity, MainActivity.class);
                sexActivity.startActivity(intent);
                sexActivity.finish();
            }
        }
    }
    
}
