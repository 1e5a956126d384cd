/*
 * Uploads a photo file with one form field as a multipart POST, then stores the user profile
 * returned as JSON in the "Content" shared preferences. doInBackground calls uploadPhoto with the
 * first URL. uploadPhoto attaches a MultipartBodyWriter, which reads filePath and formField from
 * this task while the request body is sent. onPostExecute passes the response text, or null on any
 * failure, to applyUploadResult.
 */
package app.network;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.AsyncTask;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ContentProducer;
import org.apache.http.entity.EntityTemplate;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class PhotoUploadTask extends AsyncTask {

	/**
	 * Package-private so that MultipartBodyWriter can read this and formField while writing the
	 * body.
	 */
	String filePath;
	NameValuePair formField;
	private Context context;
	/**
	 * Stored under "success" only after a response has parsed fully.
	 */
	private String successValue = "1";
	private String userId;
	private String userName;
	private String userSex;
	private String className;
	private String collegeName;
	private String majorName;
	private String majorField;
	private String studentId;
	private String schoolName;
	private String photoUrl;
	private String phoneNumber;
	private String grade;
	private String lastActive;
	private String about;
	private ContentProducer bodyProducer;


	public PhotoUploadTask(Context context,NameValuePair formField,String filePath) {
		this.formField = formField;
		this.filePath = filePath;
		this.context = context;
	}


	@Override
	protected Object doInBackground(Object... urls) {
		return uploadPhoto((String) urls[0]);
	}


	@Override
	protected void onPostExecute(Object result) {
		applyUploadResult((String) result);
	}

	protected String uploadPhoto(String... urls){
		bodyProducer = new MultipartBodyWriter(this);
		String url = urls[0];
		String result = null;
		HttpClient client;
		HttpPost post;
		client = new DefaultHttpClient();
		post = new HttpPost(url);
		// MultipartBodyWriter writes its delimiters as "--" plus this boundary, so the two strings
		// must change together.
		post.setHeader("Content-Type","multipart/form-data;boundary=----------V2ymHFg03ehbqgZCaKO6jy");
		// EntityTemplate calls the producer's writeTo when the request is executed, so the file is
		// read during client.execute, not here.
		post.setEntity(new EntityTemplate(bodyProducer));
		try {
			HttpResponse response = client.execute(post);
			result = EntityUtils.toString(response.getEntity(), "UTF-8");
		} catch (ClientProtocolException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} finally {
			// A new client is built for every upload, so its connection manager is shut down on
			// both success and failure.
			client.getConnectionManager().shutdown();
		}
		return result;
	}

	protected void applyUploadResult(String response){
		SharedPreferences prefs = context.getSharedPreferences("Content", Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = prefs.edit();
		// A null response writes no preference at all.
		if (response == null)		//上传失败，没有返回值
			return;
		//解析返回值
		JSONObject jsonObject;
		try {
			jsonObject = new JSONObject(response);
			// getString throws JSONException when a key is missing. One absent field therefore
			// skips every putString and the commit, and the stored values stay as they were.
			userId = jsonObject.getString("id");
			userName = jsonObject.getString("name");
			userSex = jsonObject.getString("sex");
			className = jsonObject.getString("class");
			collegeName = jsonObject.getString("college");
			majorName = jsonObject.getString("major");
			majorField = jsonObject.getString("majorfield");
			studentId = jsonObject.getString("studentid");
			schoolName = jsonObject.getString("school");
			phoneNumber = jsonObject.getString("phonenumber");
			photoUrl = jsonObject.getString("photo");
			grade = jsonObject.getString("grade");
			lastActive = jsonObject.getString("lastactive");
			about = jsonObject.getString("about");
			//写入Pref
			editor.putString("success", successValue);
			editor.putString("id",userId);
			editor.putString("name",userName);
			editor.putString("sex",userSex);
			editor.putString("class",className);
			editor.putString("college",collegeName);
			editor.putString("major",majorName);
			editor.putString("majorfield",majorField);
			editor.putString("studentid",studentId);
			editor.putString("school",schoolName);
			editor.putString("phonenumber",phoneNumber);
			editor.putString("photo",photoUrl);
			editor.putString("grade",grade);
			editor.putString("lastactive",lastActive);
			editor.putString("about",about);
			// All fourteen profile keys plus "success" are committed together in this single call.
			editor.commit();
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

}
