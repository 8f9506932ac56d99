/*
 * Base for the request tasks: it shows an optional progress dialog before the background work and
 * dispatches the JSONObject returned by doInBackground on the UI thread. handleResult closes the
 * dialog, then routes ret_code "000000" to onSuccess and any other code to showError. The default
 * showError shows a toast of the code and message.
 */
package com.zenbevio.secure.transaction;

import android.app.Dialog;
import android.content.Context;
import android.os.AsyncTask;
import android.widget.Toast;

import com.zenbevio.secure.util.UiResources;
import com.zenbevio.secure.widget.Progress;

import org.json.JSONObject;

/**
 * 
 * 类描述：异步请求任务模块
 *
 */
public abstract class BaseAsyncTask extends AsyncTask {

	/**
	 * An empty value means onPreExecute shows no progress dialog.
	 */
	String progressMessage		= "";
	private Dialog progressDialog;

	protected Context context;

	public BaseAsyncTask(Context context, int progressMessage) {
		this.context = context;
		// Resource id 0 means no dialog; any other id is resolved to its text through the context.
		this.progressMessage = progressMessage == 0?"":this.context.getString(progressMessage);
	}

	public BaseAsyncTask(Context context, String progressMessage) {
		this.context = context;
		this.progressMessage = progressMessage;
	}

	public abstract void onSuccess(JSONObject resultMap);

	public void showError(JSONObject resultMap, String code,
			String msg) {
		Toast.makeText(context, code + ":" + msg, Toast.LENGTH_SHORT)
				.show();
	}

	protected void handleResult(JSONObject result) {
		super.onPostExecute(result);

		if (progressDialog != null) {

			progressDialog.hide();

			try {
				progressDialog.dismiss();
			} catch (Exception e) {
			}
		}

		// A null result calls neither callback, so nothing follows the closing of the dialog.
		if (result != null) {
			// 获取响应码
			String resultCode = result.optString("ret_code", "");
			// 获取响应信息
			String resultMsg  = result.optString("ret_msg", "");
			// Only exactly "000000" counts as success; "700312", or a missing ret_code read as "",
			// goes to showError.
			if (resultCode.equals("000000")) {
				onSuccess(result);
			} else {
				showError(result, resultCode, resultMsg);
			}
		}
	}

	@Override
	protected void onPostExecute(Object result) {
		this.handleResult((JSONObject) result);
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();

		if (!UiResources.isEmpty(progressMessage)) {
			try {
				progressDialog = Progress.show(context, progressMessage);
			} catch (Exception e) {
			}
		}
	}


}
