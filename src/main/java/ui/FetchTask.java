/*
 * Fetches a new pairing candidate for PairFragment2. doInBackground downloads the URL's body as a
 * UTF-8 string, and onPostExecute passes it to the fragment on the UI thread. It then restores the
 * fragment to its idle state, which the click listener left locked, whether or not the request
 * succeeded.
 */
package ui;

import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class FetchTask extends AsyncTask<String, Integer, String> {           // 开始新一轮心动的异步任务类

    final PairFragment2 fragment;

    public FetchTask(PairFragment2 fragment) {
        this.fragment = fragment;
    }

    /**
     * Returns the body only for HTTP 200. Any other status, or any exception at all, is swallowed
     * and yields null. The finally block shuts the connection manager down on every path,
     * including after the successful return.
     */
    protected String fetch(String... params) {
        DefaultHttpClient client = new DefaultHttpClient();
        try {
            // 获得http回应
            HttpResponse response = client.execute(new HttpGet(params[0]));
            // 从回应中获得返回码，只有200时才成功，其他均为失败
            if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
                // 获得一个包含有网页内容的实体
                HttpEntity entity = response.getEntity();
                // 获得整个实体的长度
                long length = entity.getContentLength();
                // 获得一个内容输入流
                InputStream input = entity.getContent();
                // 指定输出流
                ByteArrayOutputStream output = new ByteArrayOutputStream();
                // 创建一个缓冲区
                byte buffer[] = new byte[1024];
                int k = -1;                                     // 每次真正实际读取的byte数
                int len = 0;                                    // 统计已经读取的byte总数
                while ((k = input.read(buffer)) != -1) {        // 读取，并直接写入到字节输出流
                    output.write(buffer, 0, k);
                    len = len + k;                              // 累计读取的字节数,用于计算进度
                    // Progress is the percentage of the declared content length read so far. For
                    // example, 512 of 2048 bytes gives (512/2048)*100 = 25.
                    this.publishProgress((int) (((float) len / length) * 100));
                }
                // 通过字节数组的输出流输出完整的数据
                return new String(output.toByteArray(), "utf-8");
            }
        } catch (Exception e) {
        } finally {
            client.getConnectionManager().shutdown();               // 关闭连接
        }
        return null;
    }

    /**
     * Runs on the UI thread. A null result leaves the current candidate untouched, but the unlock
     * steps below always run, so a failed request never leaves the buttons disabled.
     */
    protected void applyResult(final String ret) {
        if (ret != null)                                            // 请求失败时不改变当前对象
            fragment.applyLover(ret);                               // 应用新的情侣关系
        // 0 undoes the 1 set by the listener before the request, which marks the fragment as ready
        // for the next action.
        fragment.pairState = 0;                                     // 设定状态为正常使用
        fragment.likeIcon.setClickable(true);
        fragment.likeIcon.setEnabled(true);
        fragment.loveIcon.setClickable(true);
        fragment.loveIcon.setEnabled(true);
        fragment.dislikeIcon.setClickable(true);
        fragment.dislikeIcon.setEnabled(true);
        fragment.loverPhotoView.setImageDrawable(fragment.getResources()
                .getDrawable(R.drawable.stat_explain));// 更换为未知图标
    }

    @Override
    protected String doInBackground(String... params) {
        return fetch(params);
    }

    @Override
    protected void onPostExecute(String result) {
        applyResult(result);
    }

}
