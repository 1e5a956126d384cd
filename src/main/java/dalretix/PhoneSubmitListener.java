/*
 * Click handler for AddPhone's next button. It checks the typed number and sends it, with the
 * stored user id, to the server in the background. It then opens the first step whose data is
 * still missing.
 */
package dalretix;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

import app.network.ProfileFetchTask;
import ui.MainActivity;

class PhoneSubmitListener implements View.OnClickListener {
	final AddPhone phoneScreen;
	PhoneSubmitListener(AddPhone phoneScreen){
		this.phoneScreen = phoneScreen;
	}
	@Override
	public void onClick(View view){
		Intent intent = new Intent();
		phoneScreen.phoneNumber = phoneScreen.phoneInput.getText().toString();
		//验证手机号码
		if(phoneScreen.phoneNumber.length()!=11){
			// Only the length is checked; a 10-character entry shows this message and stays on the
			// screen.
			Toast.makeText(phoneScreen, "请输入正确的手机号码", Toast.LENGTH_LONG).show();
		}else{
			//上传手机号码
			List params = new ArrayList();
			params.add(new BasicNameValuePair("userid",phoneScreen.prefs.getString("id", "")));
			params.add(new BasicNameValuePair("phonenumber",phoneScreen.phoneNumber));
			// The task is not awaited, so the sex and photo checks below read the preferences as
			// they were before its reply is saved.
			new ProfileFetchTask(phoneScreen,params).execute(new String[]{app.network.Server.BASE + "information.php"});
            // Missing sex goes to ChooseSex, otherwise a missing photo goes to AddPhoto, otherwise
            // MainActivity. Each branch finishes this screen, so going back does not return to it.
            if(phoneScreen.prefs.getString("sex", "").equals("")){									//无性别参数
	            	intent.setClass(phoneScreen, ChooseSex.class);
	            	phoneScreen.startActivity(intent);
	            	phoneScreen.finish();
	            }else if(phoneScreen.prefs.getString("photo", "").equals("")){							//无头像
	            	intent.setClass(phoneScreen, AddPhoto.class);
	            	phoneScreen.startActivity(intent);
	            	phoneScreen.finish();
	            }else{
	            	intent.setClass(phoneScreen, MainActivity.class);
	            	phoneScreen.startActivity(intent);
	            	phoneScreen.finish();
	            }
           }
	}

}
