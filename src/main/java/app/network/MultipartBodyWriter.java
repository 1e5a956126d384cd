/*
 * Writes a two-part multipart/form-data body for PhotoUploadTask. The first part is the
 * URL-encoded text field from uploader.formField; the second is the file at uploader.filePath,
 * sent as image.jpg and streamed in 1024-byte chunks.
 */
package app.network;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.URLEncoder;

import org.apache.http.entity.ContentProducer;

class MultipartBodyWriter implements ContentProducer
{
	final PhotoUploadTask uploader;
	MultipartBodyWriter(PhotoUploadTask uploader){
		this.uploader = uploader;
	}
public void writeTo(final OutputStream out) throws IOException{
	// Each delimiter is two hyphens followed by the boundary that PhotoUploadTask puts in its
	// Content-Type header. The last one adds a trailing "--" to end the body.
	String boundaryStr = "------------V2ymHFg03ehbqgZCaKO6jy";
	out.write((boundaryStr + "\r\n").getBytes());
	out.write(("Content-Disposition:form-data;name=\""+uploader.formField.getName()+"\"\r\n\r\n").getBytes());
	out.write(URLEncoder.encode(uploader.formField.getValue()).getBytes());
	out.write("\r\n".getBytes());
	out.write((boundaryStr + "\r\n").getBytes());
	out.write("Content-Disposition:form-data;name=\"file\";filename=\"image.jpg\"\r\n".getBytes());
	out.write("Content-Type:image/jpeg\r\n\r\n".getBytes());
	try (FileInputStream in = new FileInputStream(uploader.filePath)) {
		byte[] tmp = new byte[1024];
		int l = 0;
		while ((l = in.read(tmp)) != -1) {
			out.write(tmp, 0, l);
		}
	}
	out.write("\r\n".getBytes());
	out.write((boundaryStr + "--").getBytes());
	out.write("\r\n".getBytes());
	// Closes the output stream it was handed once the closing delimiter is written.
	out.close();
}
}
