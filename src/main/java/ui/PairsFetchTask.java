/*
 * Downloads the partner list with an HTTP GET off the main thread. doInBackground passes the URL
 * to fetchPairs, which returns the UTF-8 body or null. onPostExecute then hands that result to
 * onPairsFetched on the main thread, which stops the refresh spin, caches the text under
 * "partner_got" and redraws the fragment's list.
 */
package ui;

import android.os.AsyncTask;
import android.widget.Toast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.impl.client.DefaultHttpClient;

public class PairsFetchTask extends AsyncTask {
	final PairFragment fragment;

	public PairsFetchTask(PairFragment fragment) {
		this.fragment = fragment;
	}

	protected String fetchPairs(String... uri) {
		HttpClient pairsClient = new DefaultHttpClient();
		HttpResponse pairsResponse;
		try {
			pairsResponse = pairsClient.execute(new HttpGet(uri[0]));
			// A non-200 status or any exception yields null, which onPairsFetched reports.
			if (pairsResponse.getStatusLine().getStatusCode() == 200) {
				HttpEntity pairsEntity = pairsResponse.getEntity();
				InputStream pairsStream = pairsEntity.getContent();
				// Progress is the percentage of the reported length, e.g. 512 of 2048 bytes gives
				// 25.
				long pairsSize = pairsEntity.getContentLength();
				ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
				byte[] b = new byte[1024];
				int bytesRead;
				int downloaded = 0;
				while ((bytesRead = pairsStream.read(b)) != -1) {
					outputStream.write(b, 0, bytesRead);
					downloaded += bytesRead;
					publishProgress((int) (((float) downloaded / pairsSize) * 100));
				}
				// Decoding happens only after all chunks are joined, so a multi-byte character
				// split across two 1024-byte reads still decodes correctly.
				return new String(outputStream.toByteArray(), "utf-8");
			}
		} catch (Exception ignored) {
		} finally {
			// Runs on every path, including success and exceptions, and releases the client's
			// connections.
			pairsClient.getConnectionManager().shutdown();
		}
		return null;
	}

	protected void onPairsFetched(String partnerArray) {
		// The refresh animation stops either way. A null or empty result keeps the previous
		// cache and tells the user.
		fragment.refreshView.clearAnimation();
		if (partnerArray != null && !partnerArray.equals("")) {
			fragment.prefsEditor.putString("partner_got", partnerArray);
			fragment.prefsEditor.commit();
			fragment.showPairs();
		} else {
			Toast.makeText(fragment.getActivity(), "网络连接错误,请检查网络设置", Toast.LENGTH_LONG).show();
		}
	}

	@Override
	protected Object doInBackground(Object[] args) {
		// Only the first argument is used as the URL.
		return fetchPairs((String) args[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		onPairsFetched((String) result);
	}
}
