/*
 * Posts the chosen year off the main thread and routes the user by the server's reply.
 * doInBackground calls postRequest with the selectGrade.php URL and returns the reply body, or
 * null if the request failed; onPostExecute passes it to showResult on the main thread. showResult
 * unlocks the grade list and stores the non-empty fields from the JSON reply through the screen's
 * editor. It then opens the first setup step still missing and finishes ChooseGrade.
 */
package dalretix;

import android.content.Intent;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

import ui.MainActivity;

class GradeUploadTask extends AsyncTask<String, Void, String> {
    private List<NameValuePair> params;
    private String response;
    private String college;
    private String grade;
    private String sex;
    private String phoneNumber;
    private String photo;
    private String about;
    final ChooseGrade gradeActivity;
    
    public GradeUploadTask(ChooseGrade gradeActivity, List<NameValuePair> params) {
        this.gradeActivity = gradeActivity;
        this.params = params;
    }
    
    /**
     * Builds a new client for each call and shuts its connection manager down in finally, whether
     * or not the call succeeded. Form and reply both use UTF-8. Exceptions are printed and
     * swallowed, so the caller sees only the null left in response.
     */
    protected String postRequest(String... url) {
        HttpPost request = new HttpPost(url[0]);
        HttpEntity entity = null;
        HttpClient httpclient = new DefaultHttpClient();
        try {
            entity = new UrlEncodedFormEntity(params, HTTP.UTF_8);
            request.setEntity(entity);
            HttpResponse httpResponse = httpclient.execute(request);
            entity = httpResponse.getEntity();
            response = EntityUtils.toString(entity, HTTP.UTF_8);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            httpclient.getConnectionManager().shutdown();
        }
        return response;
    }

    /**
     * Unlocking comes first, so the list is usable again whether the reply is accepted, empty or
     * malformed.
     */
    protected void showResult(String response) {
        gradeActivity.container.setVisibility(View.GONE);
        gradeActivity.gradeList.setClickable(true);
        gradeActivity.gradeList.setEnabled(true);
        
        // a failed request leaves the response null
        if (response == null || response.equals("")) {
            Toast.makeText(gradeActivity.getBaseContext(), "上传失败，请重试", Toast.LENGTH_LONG).show();
        } else {
            JSONObject infoJSON = null;
            try {
                // A body that is not a JSON object, or that lacks any of college, grade, sex,
                // phonenumber, photo or about, throws here and takes the catch path: a toast, an
                // early return, and the user stays on this screen to retry.
                infoJSON = new JSONObject(response);
                college = infoJSON.getString("college");
                grade = infoJSON.getString("grade");
                sex = infoJSON.getString("sex");
                phoneNumber = infoJSON.getString("phonenumber");
                photo = infoJSON.getString("photo");
                about = infoJSON.getString("about");
                // Only non-empty values are written, which keeps any earlier stored value when the
                // server sends "".
                if (!college.equals("")) 
                    gradeActivity.editor.putString("college", college);
                if (!phoneNumber.equals(""))
                    gradeActivity.editor.putString("phonenumber", phoneNumber);
                if (!photo.equals(""))
                    gradeActivity.editor.putString("photo", photo);
                if (!grade.equals(""))
                    gradeActivity.editor.putString("grade", grade);
                if (!about.equals(""))
                    gradeActivity.editor.putString("about", about);
                gradeActivity.editor.commit();
            } catch (JSONException e) {
                e.printStackTrace();
                Toast.makeText(gradeActivity.getBaseContext(), "上传失败，请重试", Toast.LENGTH_LONG).show();
                return;
            }
            // continue with the first profile step that is still empty
            Intent intent = new Intent();
            // College is checked first because this screen does not set it. For example, college
            // "" opens ChooseCollege even when every other field is filled, and a reply with every
            // field filled goes to MainActivity.
            if (college.equals("")) {
                intent.setClass(gradeActivity, ChooseCollege.class);
            } else if (sex.equals("")) {
                intent.setClass(gradeActivity, ChooseSex.class);
            } else if (phoneNumber.equals("")) {
                intent.setClass(gradeActivity, AddPhone.class);
            } else if (photo.equals("")) {
                intent.setClass(gradeActivity, AddPhoto.class);
            } else {
                intent.setClass(gradeActivity, MainActivity.class);
            }
            gradeActivity.startActivity(intent);
            gradeActivity.finish();
        }
    }
    
    @Override
    protected String doInBackground(String... url) {
        return postRequest(url);
    }  
  
    @Override
    protected void onPostExecute(String response) {
        showResult(response);
    } 
}
