/*
 * Downloads an image from a URL on a background thread and shows it in an ImageView. If the
 * request fails or the status is not 200, it shows a bundled drawable instead. doInBackground
 * passes the first parameter to downloadBitmap, which records in fromNetwork where the bitmap came
 * from. onPostExecute then hands the result to showBitmap, which writes only network images to a
 * JPEG file before displaying them. fromNetwork is written on the worker thread and read
 * afterwards on the UI thread, so each instance serves one execute call.
 */
package app.network;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Environment;
import android.widget.ImageView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ImageDownloadTask extends AsyncTask{

	ImageView imageView;
	String cacheName;
	Context context;
	/**
	 * 1 when the last download decoded the server response, 0 when the fallback drawable was used
	 * instead; showBitmap skips caching on 0.
	 */
	int fromNetwork = 1;
	
	public ImageDownloadTask(Context context,ImageView imageView,String cacheName){
		this.imageView = imageView;
		this.cacheName = cacheName;
		this.context = context;
	}
	
	protected Bitmap downloadBitmap(String... params)
	{
		String urlString = params[0];   
		Bitmap bitmap = null;    
		try {        
			URL url = new URL(urlString);        
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();        
			// The connect timeout is 5000 ms; a timeout throws and lands in the catch below, which
			// shows the fallback.
			conn.setConnectTimeout(5000);  
			conn.setRequestMethod("GET");  
			conn.setDoInput(true);  
			// Only status 200 reads the body; any other code, or any exception thrown in this
			// block, yields the fallback drawable.
			if(conn.getResponseCode()==HttpURLConnection.HTTP_OK  ){  
				InputStream iStream = url.openStream();
				// decodeStream returns null for bytes it cannot decode, and showBitmap then treats
				// the result as nothing to cache.
				bitmap = BitmapFactory.decodeStream(iStream);
				iStream.close();
				fromNetwork = 1;
				}else{
					bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.account_image_background);
					fromNetwork = 0;
				}
			
		} catch (Exception e) {
			e.printStackTrace();
			bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.account_image_background);
			fromNetwork = 0;
		}    
		return bitmap;  
	}

	protected void showBitmap(Bitmap result){
		// Example: a 404 response sets fromNetwork to 0, so the fallback is displayed but never
		// written under cacheName.
		if(fromNetwork == 1 && result != null){
			saveBitmap(cacheName, result);
		}
		imageView.setImageBitmap(result);
	}
	
	public void saveBitmap(String bitmapName, Bitmap mBitmap) {
			// The target is <external storage>/Ignite/temp/<bitmapName>.jpg; an existing file
			// there is deleted and recreated before the bitmap is written.
			File f = new File(Environment.getExternalStorageDirectory()
					+ "/Ignite/temp/"+bitmapName+".jpg");
			try { //删除建立文件
				if (f.exists())
				{
					f.delete();
				}
				f.createNewFile();
			} catch (IOException e) {
				e.printStackTrace();
			}
			FileOutputStream fOut = null; //把位图输出到指定的文件中
			try {
				fOut = new FileOutputStream(f);
				// JPEG at quality 100 of 100; write errors are only printed, and the caller is not
				// told.
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 100, fOut);
				fOut.flush();
			} catch (FileNotFoundException e) {
				e.printStackTrace();
			} catch (IOException e) {
				e.printStackTrace();
			} finally {
				try {
					if (fOut != null) {
						fOut.close();
					}
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	
	
	@Override
	protected Object doInBackground(Object... params) {
		return downloadBitmap((String) params[0]);
	}

	@Override
	protected void onPostExecute(Object result) {
		showBitmap((Bitmap) result);
	}
}
