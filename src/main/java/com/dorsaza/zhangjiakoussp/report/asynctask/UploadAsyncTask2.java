/*
 * Uploads one file as a single multipart/form-data POST part named "img" on a background thread,
 * while a progress dialog shows the percent sent. When photo is true, getimage first downscales
 * and recompresses the image in memory; otherwise the file's bytes are streamed directly.
 * doInBackground publishes the length of each chunk it writes, and onProgressUpdate adds these
 * into count against contentLength. onPostExecute parses the JSON reply into MediaReposePojo and,
 * on flag 1 with count equal to contentLength, hands the path and response to
 * UploadMedia.uploadFinished. The dialog is static, so successive tasks reuse it: onPreExecute
 * creates it only when null, and onPostExecute and onCancelled dismiss and clear it.
 */
package com.dorsaza.zhangjiakoussp.report.asynctask;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.widget.Toast;

import com.google.gson.Gson;
import com.dorsaza.zhangjiakoussp.report.jiekou.UploadMedia;
import com.dorsaza.zhangjiakoussp.report.pojo.MediaReposePojo;
import com.dorsaza.zhangjiakoussp.tools.BitmapUtil1;
import com.dorsaza.zhangjiakoussp.tools.MediaFile;
import com.dorsaza.zjkssp.R;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

public class UploadAsyncTask2 extends AsyncTask<String, Integer, String> {
	private static final String TAG = "uploadFile";
	/**
	 * 200 * 1000 ms is 200 seconds, used for both the connect and the read timeout.
	 */
	private static final int TIME_OUT = 200 * 1000; // 超时时间
	private static final String CHARSET = "utf-8"; // 设置编码
	private String RequestURL;
	private Context context;
	/**
	 * Static, so every instance shares one dialog and one task's dismissal clears it for all.
	 */
	private static ProgressDialog proDialog;
	UploadMedia jk;
	/**
	 * Kept as a double so count / contentLength yields a fraction instead of integer division.
	 */
	private double contentLength;// 上传文件总长度
	private double count = 0;// 已上传长度

	/**
	 * Zero-based; the label shows page + 1, so page 0 displays as the first image.
	 */
	private int page;// 第几张图片上传
	private String upLoadingString;
	File file;
	/**
	 * Set only by the dialog's cancel button; when true, onPostExecute ends the whole process
	 * after handling the result.
	 */
	boolean cancled = false;
	int flag = 1;
	/**
	 * Only the six-argument constructor sets this; the five-argument one leaves it false, so the
	 * file is streamed unchanged.
	 */
	private boolean photo;

	public UploadAsyncTask2(Context context, String RequestURL, File file,
			UploadMedia jk, int page) {
		this.RequestURL = RequestURL;
		this.file = file;
		this.context = context;
		this.jk = jk;
		this.page = page;
		upLoadingString = "第" + (page + 1) + "张";
	}

	public UploadAsyncTask2(Context context, String RequestURL, File file,
			UploadMedia jk, boolean photo, int page) {
		this.RequestURL = RequestURL;
		this.file = file;
		this.context = context;
		this.jk = jk;
		this.photo = photo;
		this.page = page;
		upLoadingString = "第" + (page + 1) + "张";
	}

	@Override
	protected String doInBackground(String... params) {
		String result = null;
		// A random UUID is very unlikely to occur inside the file bytes, which the multipart
		// boundary requires.
		String BOUNDARY = UUID.randomUUID().toString(); // 边界标识
		// 随机生成
		String PREFIX = "--", LINE_END = "\r\n";
		String CONTENT_TYPE = "multipart/form-data"; // 内容类型
		try {
			URL url = new URL(RequestURL);
			HttpURLConnection conn = (HttpURLConnection) url.openConnection();
			// Chunk length 0 selects the default chunk size, so the body is streamed instead of
			// buffered to compute Content-Length.
			conn.setChunkedStreamingMode(0);
			conn.setReadTimeout(TIME_OUT);
			conn.setConnectTimeout(TIME_OUT);
			conn.setDoInput(true); // 允许输入流
			conn.setDoOutput(true); // 允许输出流
			conn.setUseCaches(false); // 不允许使用缓存
			conn.setRequestMethod("POST"); // 请求方式
			conn.setRequestProperty("Charset", CHARSET);// 设置编码
			conn.setRequestProperty("connection", "close");
			conn.setRequestProperty("Content-Type", CONTENT_TYPE + ";boundary="
					+ BOUNDARY);

			// With a null file nothing is written and result stays null, which onPostExecute
			// reports as a failure toast.
			if (file != null) {
				/** * 当文件不为空，把文件包装并且上传 */
				DataOutputStream dos = new DataOutputStream(
						conn.getOutputStream());
				StringBuffer sb = new StringBuffer();
				sb.append(PREFIX);
				sb.append(BOUNDARY);
				sb.append(LINE_END);
				/**
				 * 这里重点注意： name里面的值为服务器端需要key 只有这个key 才可以得到对应的文件
				 * filename是文件的名字，包含后缀名的 比如:abc.png
				 */
				sb.append("Content-Disposition: form-data; name=\"img\"; filename=\""
						+ file.getName() + "\"" + LINE_END);
				sb.append("Content-Type: application/octet-stream; charset="
						+ CHARSET + LINE_END);
				sb.append(LINE_END);
				System.out.println("内容：" + sb);
				// The part headers are encoded with the platform default charset through
				// getBytes().
				dos.write(sb.toString().getBytes());
				InputStream is;
				// Photos are recompressed fully into memory before sending, so the byte count sent
				// is that of the compressed image, not of the file.
				if (photo) {
					is = new ByteArrayInputStream(getimage(file).toByteArray());
				} else {
					is = new FileInputStream(file);
				}
				// This becomes the progress denominator; for the in-memory photo stream it is the
				// exact total length.
				contentLength = is.available();
				byte[] bytes = new byte[1024];
				int len = 0;
				while ((len = is.read(bytes)) != -1) {
					dos.write(bytes, 0, len);
					// Each chunk's length is published and summed later; a 2500-byte stream
					// publishes 1024, 1024 and then 452.
					publishProgress(len);
				}
				is.close();
				// CRLF ends the file part, then "--" + boundary + "--" closes the multipart body.
				dos.write(LINE_END.getBytes());
				byte[] end_data = (PREFIX + BOUNDARY + PREFIX + LINE_END)
						.getBytes();
				dos.write(end_data);
				dos.flush();
				/**
				 * 获取响应码 200=成功 当响应成功，获取响应的流
				 */
				int responseCode = conn.getResponseCode();
				// Any non-200 status leaves result null, and the body is not read.
				if (responseCode == HttpURLConnection.HTTP_OK) {
					InputStreamReader input = new InputStreamReader(conn.getInputStream(), CHARSET);
					StringBuffer sb1 = new StringBuffer();
					int ss;
					// The response is read as UTF-8 text, one char at a time.
					while ((ss = input.read()) != -1) {
						sb1.append((char) ss);
					}
					result = sb1.toString();
					System.out.println(result);
				}
			}
		} catch (Exception e) {
			// Any exception, including a timeout, leaves result null, which the UI side treats as
			// an upload failure.
			e.printStackTrace();

		}
		return result;
	}

	@Override
	protected void onCancelled() {
		super.onCancelled();
		if (proDialog != null) {
			proDialog.dismiss();
			proDialog = null;
		}
	}

	@Override
	protected void onPostExecute(String result) {
		if (proDialog != null) {
			proDialog.dismiss();
			proDialog = null;
		}
		// A null result comes from a failed request, a non-200 response or a null file.
		if (result == null) {
			Toast.makeText(context, "上传失败,请重新上传", Toast.LENGTH_LONG).show();
			return;
		}
		// 开始处理响应结果
		Gson gson = new Gson();
		MediaReposePojo fromJson = gson.fromJson(result, MediaReposePojo.class);
		if (fromJson.flag == 1) {
			// The callback fires only when the summed progress exactly equals contentLength; for
			// example 2500 of 2500 gives 1.0.
			if (count / contentLength == 1.0) {
				try {
					if (proDialog != null) {
						if (proDialog.isShowing()) {
							proDialog.dismiss();
							proDialog = null;
							// Images report their page index, while videos always report 1; a file
							// of neither type triggers no callback.
							if (MediaFile.isImageFileType(file.getPath()))
								jk.uploadFinished(file.getPath(),
										fromJson, page);
							if (MediaFile.isVideoFileType(file.getPath()))
								jk.uploadFinished(file.getPath(),
										fromJson, 1);
						} else {
							if (MediaFile.isImageFileType(file.getPath()))
								jk.uploadFinished(file.getPath(),
										fromJson, page);
							if (MediaFile.isVideoFileType(file.getPath()))
								jk.uploadFinished(file.getPath(),
										fromJson, 1);
						}
					} else {
						if (MediaFile.isImageFileType(file.getPath()))
							jk.uploadFinished(file.getPath(),
									fromJson, page);
						if (MediaFile.isVideoFileType(file.getPath()))
							jk.uploadFinished(file.getPath(),
									fromJson, 1);
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		} else {
			Toast.makeText(context, "上传失败\n原因:" + fromJson.errMsg,
					Toast.LENGTH_SHORT).show();
		}
		// 处理结果结束
		if (cancled) {
			// This ends the entire application process, not just this task.
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	@Override
	protected void onPreExecute() {
		// A dialog left by an earlier task is reused, so uploads of several pages share one
		// dialog.
		if (proDialog == null) {
			proDialog = new ProgressDialog(context, R.style.MyDialog);
			// The back key cannot dismiss it; the only way out is the "取消上传" button.
			proDialog.setCancelable(false);
			proDialog.setButton(ProgressDialog.BUTTON_POSITIVE, "取消上传",
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							cancled = true;
							// Passing true interrupts the background thread if it is running.
							cancel(true);
						}
					});
		}
		if (!proDialog.isShowing()) {
			proDialog.show();
		}
		// Each task resets the shared dialog to 0% for its own page label.
		proDialog.setMessage(upLoadingString + "已上传" + 0 + "%");
	}

	@Override
	protected void onProgressUpdate(Integer... values) {
		if (proDialog != null) {
			if (proDialog.isShowing()) {
				// Bytes are counted only while the dialog is showing, so count can fall short of
				// contentLength if it is hidden.
				count = count + values[0];
				// For example, a count of 512 out of 2048 displays as 25%.
				proDialog.setMessage(upLoadingString + "已上传"
						+ (int) ((count / contentLength) * 100) + "%");
			}
		}
	}

	/**
	 * A bounds-only decode reads the image size without allocating pixels, an inSampleSize is
	 * chosen from it, and the real decode result goes to BitmapUtil1 with the value 200.
	 */
	public static ByteArrayOutputStream getimage(File file) throws IOException {
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;
		Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), newOpts);
		newOpts.inJustDecodeBounds = false;

		int w = newOpts.outWidth;
		int h = newOpts.outHeight;
		float hh = 800f;
		float ww = 480f;
		int sampleSize = 1;
		// A 1920x1080 landscape image gives 1920 / 480 = 4, and a 1080x1920 portrait gives (int)
		// 2.4 = 2; a square image matches neither branch and stays at 1.
		if (w > h && w > ww) {
			sampleSize = (int) (newOpts.outWidth / ww);
		} else if (w < h && h > hh) {
			sampleSize = (int) (newOpts.outHeight / hh);
		}
		// Sizes just above the limit can still truncate to a valid 1, and this clamp keeps the
		// sample size at least 1 in any case.
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		newOpts.inSampleSize = sampleSize;

		bitmap = BitmapFactory.decodeFile(file.getPath(), newOpts);
		return BitmapUtil1.compressImageOutputStream(bitmap, 200);
	}
}
