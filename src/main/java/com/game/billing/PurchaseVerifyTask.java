/*
 * Posts a purchase's signature and signed data, with the app package name, as JSON to a verify URL
 * on a background thread, then reports an ErrorType to a listener on the UI thread. The server's
 * JSON errorCode decides between success and rejection, while transport problems and malformed
 * replies map to the other types.
 */
package com.game.billing;

import android.net.http.AndroidHttpClient;
import android.os.AsyncTask;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.SocketTimeoutException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购买验证异步任务
 * 
 */
public class PurchaseVerifyTask extends AsyncTask<Void, Void, ErrorType> {

	/**
	 * 3 * 1000 = 3000 ms, used for both the connect timeout and the read timeout.
	 */
	private static final int HTTP_TIMEOUT = 3 * 1000;

	private Purchase _purchase;
	private String _url;
	private VerifyListener _listener;

	public PurchaseVerifyTask(Purchase purchase, String verifyUrl,
			VerifyListener listener) {
		_purchase = purchase;
		_url = verifyUrl;
		_listener = listener;
	}

	@Override
	protected ErrorType doInBackground(Void... params) {
		// Stays UNKNOWN for a non-2xx status or a reply without a readable errorCode.
		ErrorType result = ErrorType.UNKNOWN;
		// 初始化httpclient请求参数
		AndroidHttpClient httpclient = AndroidHttpClient.newInstance("");
		HttpParams httpParams = httpclient.getParams();
		HttpConnectionParams.setConnectionTimeout(httpParams, HTTP_TIMEOUT);
		HttpConnectionParams.setSoTimeout(httpParams, HTTP_TIMEOUT);
		// 请求
		HttpPost post = new HttpPost(_url);
		try {
			StringEntity entity = new StringEntity(genContent(), "UTF-8");
			entity.setContentType("application/json");
			post.setEntity(entity);
			HttpResponse resp = httpclient.execute(post);
			boolean success = resp.getStatusLine().getStatusCode() >= 200
					&& resp.getStatusLine().getStatusCode() < 300;
			if (success) {
				String resstr = readInputStream(resp.getEntity().getContent(),
						"utf-8");
				// getInt throws JSONException if the key is missing or not numeric, which leaves
				// the result UNKNOWN.
				int errcode = new JSONObject(resstr).getInt("errorCode");
				// 0,校验通过,其他表示有错误
				if (errcode > 0) {
					// Any positive code is a rejection; 0 and negative codes both count as
					// success.
					result = ErrorType.SERVER_VERIFY_ERROR;
				} else {
					result = ErrorType.NONE;
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
			// SocketTimeoutException is itself an IOException, so every I/O failure, including a
			// refused connection, reports TIMEOUT.
			if (e instanceof SocketTimeoutException || e instanceof IOException) {
				result = ErrorType.TIMEOUT;
			}
		}
		// Reached after any Exception, since the catch handles them all.
		httpclient.close();
		return result;
	}

	private String genContent() throws JSONException {
		JSONObject json = new JSONObject();
		json.put("packageName", Cocos2dxHelper.getCocos2dxPackageName());
		json.put("signature", _purchase.getSignature());
		json.put("signedData", _purchase.getOriginalJson());
		return json.toString();
	}

	@Override
	protected void onPostExecute(ErrorType result) {
		_listener.onVerifyFinished(result);
	}

	private String readInputStream(InputStream inputStream, String encode) {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		int len = 0;
		String result = "";
		// A null stream or a read failure returns an empty string, which then fails JSON parsing.
		if (inputStream != null) {
			try {
				while ((len = inputStream.read(buffer)) != -1) {
					out.write(buffer, 0, len);
				}
				result = new String(out.toByteArray(), encode);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return result;
	}

	public interface VerifyListener {
		void onVerifyFinished(ErrorType errcode);
	}

}
