/*
 * Posts a URL-encoded form to a URL in the background. It saves the about, phone number and sex
 * fields of the JSON reply into the "Content" shared preferences. doInBackground runs postForm
 * with the first URL, and onPostExecute passes its result to saveProfile.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class ProfileFetchTask extends AsyncTask {

	private Context context;
	private String response;
	/**
	 * The name-value pairs sent as the form body; postForm encodes them as UTF-8.
	 */
	private List params;

	public ProfileFetchTask(Context context,List params) {
		this.context = context;
		this.params = params;
	}

	@Override
	protected Object doInBackground(Object... urls) {
		return postForm((String) urls[0]);
	}


	@Override
	protected void onPostExecute(Object result) {
		saveProfile((String) result);
	}

	protected String postForm(String... urls)
	{
		String url = urls[0];
		HttpPost httpRequest = new HttpPost(url);
		HttpClient client = new DefaultHttpClient();
		try{
			httpRequest.setEntity(new UrlEncodedFormEntity(params,"UTF-8"));
			HttpResponse response = client.execute(httpRequest);
			HttpEntity entity = response.getEntity();
			// Kept in a field and returned. It stays null when any exception occurs before this
			// line, and saveProfile treats null as failure.
			this.response = EntityUtils.toString(entity,"UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();			
		} catch (ClientProtocolException e){
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// Runs on both success and failure, so each new client releases its connections.
			client.getConnectionManager().shutdown();
		}
		return response;
	}

	protected void saveProfile(String response){
		SharedPreferences prefs = context.getSharedPreferences("Content", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		if (response == null)		//请求失败，没有返回值
			return;
		//解析返回值
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
			// A missing key throws before any putString, so the three stored values change
			// together or not at all.
			String about = jsonObject.getString("about");
			String phonenumber = jsonObject.getString("phonenumber");
			String sex = jsonObject.getString("sex");
			//信息写入Preference
			editor.putString("about",about);
			editor.putString("phonenumber",phonenumber);
			editor.putString("sex",sex);
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
