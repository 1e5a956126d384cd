/*
 * Handles the login button. It reads the student id and password, validates them locally and
 * checks the network. It then posts id, password and school to the server on a background thread.
 * showResult runs on the UI thread with the reply, saves the returned profile into the activity's
 * fields and preferences, and sends the user to the first profile step still missing, or to
 * MainActivity.
 */
package ui;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.StrictMode;
import android.view.View;
import android.widget.Toast;

import dalretix.AddPhone;
import dalretix.AddPhoto;
import dalretix.ChooseCollege;
import dalretix.ChooseGrade;
import dalretix.ChooseSex;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONObject;

class LoginClickListener implements View.OnClickListener {

    final Login activity;

    LoginClickListener(Login activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // 获取输入框内的字符串
        activity.studentId = activity.studentIdField.getText().toString();
        // The credentials are put into the editor before validation, but in this class the editor
        // is committed only on the login-success path.
        activity.password = activity.passwordField.getText().toString();
        // 首先往SharedPreferences中存入学号和密码作为存储信息
        activity.editor.putString("stu_id_store", activity.studentId);
        activity.editor.putString("stu_psw_store", activity.password);
        // Both fields empty is tested first, so exactly one of the three missing-field toasts is
        // shown, and no request is made in any of these cases.
        if (activity.studentId.equals("") && activity.password.equals("")) {
            Toast.makeText(activity.getBaseContext(), "\u8bf7\u8f93\u5165\u5b66\u53f7\u548c\u5bc6\u7801", Toast.LENGTH_LONG).show();
            // 这是显示一个提醒
        } else if (activity.password.equals("")) {
            Toast.makeText(activity.getBaseContext(), "\u8bf7\u8f93\u5165\u5bc6\u7801", Toast.LENGTH_LONG).show();
        } else if (activity.studentId.equals("")) {
            Toast.makeText(activity.getBaseContext(), "\u8bf7\u8f93\u5165\u5b66\u53f7", Toast.LENGTH_LONG).show();
        } else {
            // The request is built only when both fields are filled and a network is available.
            if (!Login.isNetworkAvailable(activity)) {
                Toast toast = Toast.makeText(activity.getBaseContext(), "\u672a\u5f00\u542f\u7f51\u7edc\u8fde\u63a5,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_LONG);
                toast.show();                                           // 未连接网络时的提醒
            } else {                                            // 建立好网络连接后执行下列步骤
                // 通过网络发送学号和密码
                HttpPost httpPost = new HttpPost(app.network.Server.BASE + "signin_new.php");
                // 下面准备要提交的个人信息
                List<NameValuePair> NValuePairs = new ArrayList<NameValuePair>();
                NValuePairs.add(new BasicNameValuePair("studentid", activity.studentId));
                // 传递给服务器的键是studentid，值是用户输入的学号
                NValuePairs.add(new BasicNameValuePair("password", activity.password));
                // 用户输入的密码
                NValuePairs.add(new BasicNameValuePair("school", activity.school));
                // 设置线程策略，主线程访问网络时只记录日志
                StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                        .detectDiskReads().detectDiskWrites().detectNetwork()
                        .penaltyLog().build();
                // The policy only logs violations, so the thread is never stopped by them.
                StrictMode.setThreadPolicy(policy);
                // The HTTP call runs in doInBackground, away from the UI thread, while
                // onPostExecute brings the result back to the UI thread where views and activities
                // can be used.
                new AsyncTask<Void, Void, String>() {          // 在后台线程提交，结果交给主线程处理
                    @Override
                    protected String doInBackground(Void... params) {
                        DefaultHttpClient client = new DefaultHttpClient();
                        try {
                            // 设置要提交的学号和密码
                            httpPost.setEntity(new UrlEncodedFormEntity(NValuePairs, "UTF-8"));
                            HttpResponse response = client.execute(httpPost);
                            // Any status other than 200, or an IOException, falls through to
                            // return null. showResult treats that as a network error.
                            if (response.getStatusLine().getStatusCode() == 200) {
                                return EntityUtils.toString(response.getEntity(), "UTF-8");
                            }
                        } catch (IOException e) {
                            e.printStackTrace();
                        } finally {
                            client.getConnectionManager().shutdown();
                        }
                        return null;
                    }

                    @Override
                    protected void onPostExecute(String result) {
                        // Runs on the UI thread once doInBackground finishes.
                        showResult(result);
                    }
                }.execute();
            }
        }

    }

    void showResult(String result) {
        // A null result means the request failed or returned a non-200 status. Nothing is parsed
        // or stored then.
        if (result == null) {                                   // 网络失败或服务器出错
            Toast.makeText(activity.getBaseContext(), "\u7f51\u7edc\u8fde\u63a5\u9519\u8bef,\u8bf7\u68c0\u67e5\u7f51\u7edc\u8bbe\u7f6e", Toast.LENGTH_LONG).show();
            return;
        }
        try {
            // The reply is a JSON object with a success code. Any missing key makes getString
            // throw, which the catch below only prints, so no navigation happens then.
            JSONObject myjsonObject = new JSONObject(result);
            activity.successCode = myjsonObject.getString("success");
            // Only code 1 counts as success. Its information field is itself a JSON string and is
            // parsed a second time.
            if (activity.successCode.equals("1")) {
                // 服务器返回的代码,1代表成功
                activity.information = myjsonObject.getString("information");
                // 存入服务器发来的key为information的字符串
                activity.neededInfo = myjsonObject.getString("neededinfo");
                // 存入服务器发来的key为neededinfo的字符串
                myjsonObject = new JSONObject(activity.information);
                // 逐项解析并存入变量
                activity.userId = myjsonObject.getString("id");
                activity.userName = myjsonObject.getString("name");
                activity.sex = myjsonObject.getString("sex");
                activity.college = myjsonObject.getString("college");
                activity.userSchool = myjsonObject.getString("school");
                activity.phoneNumber = myjsonObject.getString("phonenumber");
                activity.photo = myjsonObject.getString("photo");
                activity.grade = myjsonObject.getString("grade");
                activity.lastActive = myjsonObject.getString("lastactive");
                activity.about = myjsonObject.getString("about");
                // These five keys are always written on success, even when their values are empty.
                activity.editor.putString("id", activity.userId);
                activity.editor.putString("name", activity.userName);
                activity.editor.putString("sex", activity.sex);
                activity.editor.putString("school", activity.userSchool);
                activity.editor.putString("lastactive", activity.lastActive);
                // 只有登录时,存储id,name,sex,school,lastactive
                if (!activity.college.equals(""))
                    activity.editor.putString("college", activity.college);
                // Optional fields are saved only when non-empty, so an empty value from the server
                // keeps any value already in preferences.
                if (!activity.phoneNumber.equals(""))
                    activity.editor.putString("phonenumber", activity.phoneNumber);
                if (!activity.photo.equals(""))
                    activity.editor.putString("photo", activity.photo);
                if (!activity.grade.equals(""))
                    activity.editor.putString("grade", activity.grade);
                if (!activity.about.equals(""))
                    activity.editor.putString("about", activity.about);
                // Everything put into the editor so far, including the stored credentials, is
                // saved here, before any screen change.
                activity.editor.commit();
                // 提交修改
                Intent intent = new Intent();
                // Missing college wins over missing grade, and both are checked before neededinfo.
                // For example, an empty college opens ChooseCollege even if neededinfo also lists
                // entries.
                if (activity.college.equals("")) {
                    intent.setClass(activity, ChooseCollege.class);
                    activity.startActivity(intent);             // 启动完善学院信息
                    activity.finish();
                } else if (activity.grade.equals("")) {
                    intent.setClass(activity, ChooseGrade.class);
                    activity.startActivity(intent);             // 启动完善年级信息
                    activity.finish();
                } else {                                // 学院和年级都已填写
                            /* 检查字符串里面是否有需要补充的信息 */
                    JSONArray jsonArray = new JSONArray(activity.neededInfo);
                    // An empty array means nothing is left to fill in, so the user goes straight
                    // to MainActivity.
                    if (jsonArray.length() == 0) {
                        intent.setClass(activity, MainActivity.class);
                        activity.startActivity(intent);             // 启动主界面
                        activity.finish();
                    } else {
                        // 只处理第一项需要补充的信息
                        String item = (String) jsonArray.get(0);
                        // Only the first entry decides the screen. For example,
                        // ["phonenumber","photo"] opens AddPhone. Any other first entry starts
                        // nothing and leaves Login open.
                        if (item.equals("sex")) {
                            intent.setClass(activity, ChooseSex.class);
                            activity.startActivity(intent);             // 启动完善性别
                            activity.finish();
                        } else if (item.equals("phonenumber")) {
                            intent.setClass(activity, AddPhone.class);
                            activity.startActivity(intent);             // 启动完善电话号码
                            activity.finish();
                        } else if (item.equals("photo")) {
                            intent.setClass(activity, AddPhoto.class);
                            activity.startActivity(intent);             // 启动完善头像
                            activity.finish();
                        }
                    }
                }


                // This runs after whichever startActivity/finish above, or none, because finish
                // does not stop the rest of the method. It runs for every successful login.
                cn.jpush.android.b.f.a(activity, activity.userId, activity.pushCallback);
                // 登录成功则使用用户ID做别名，准备接受推送消息
            } else if (activity.successCode.equals("2")) {
                // A success code of 2 gets its own toast. Every other code falls to the final
                // toast.
                Toast.makeText(activity.getBaseContext(), "\u6559\u52a1\u5904\u7cfb\u7edf\u5d29\u6e83\uff0c\u8bf7\u7b49\u5f85\u6559\u52a1\u5904\u4fee\u590d", Toast.LENGTH_LONG).show();
            } else {
                Toast.makeText(activity.getBaseContext(), "\u5b66\u53f7\u6216\u5bc6\u7801\u9519\u8bef\uff0c\u8bf7\u91cd\u65b0\u8f93\u5165", Toast.LENGTH_LONG).show();
            }
        } catch (Exception e) {
            // JSON errors, including a non-string first entry in neededinfo that fails the cast,
            // are only printed.
            e.printStackTrace();
        }
    }

}
