/*
 * Shows a full-screen web dialog with a download bar and three balance labels. Show first probes
 * the URL with a HEAD request on an HttpGet thread, which posts WEB_SUCCESS only for status 200
 * and WEB_ERROR otherwise. The handler then loads the page or shows the error text, and tapping
 * that text retries the probe. Downloads go through MyWebViewDownLoadListener, which allows one at
 * a time using downFlag and reports to the same handler with MSG_TYPE codes. A finished .apk file
 * is handed to the package installer. Balances live in static strings that ChangeCoin or
 * WEB_UPDATA copy into the labels, and all static fields refer to the latest instance.
 */
package com.elnovex.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.elnovex.InfoMation;
import com.elnovex.myview.DownLoadBar;
import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;
import com.elnovex.zpay.thread.Thread_WebDownApk;

import java.io.File;
import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpHead;
import org.apache.http.impl.client.DefaultHttpClient;

public class Dialog_WebView extends MyDailogFrameLayout implements View.OnClickListener {
	private static Handler handler = null;
	private WebView webView;
	private ProgressBar progressBar;
	private Button Button_Back, Button_Reload,Button_Stop;
	private TextView TextView_Error,TextView_Down;
	private static TextView TextView_Dou,TextView_Quan,TextView_Coin;
	/**
	 * Holds the latest probe thread; Show and the error-text retry each create and start a new
	 * one.
	 */
	static HttpGet httpGet;
	private static String URL;
	private LinearLayout webview_down;
	private DownLoadBar downLoadBar;
	private ImageView ImageView_Exit;
	private String fileName;
	private final String down_ToastD = "有任务正在进行,请稍后";
	/**
	 * Handler message codes: the probe posts WEB_SUCCESS or WEB_ERROR, and WEB_UPDATA copies the
	 * static balance strings into the labels.
	 */
	public static final int WEB_SUCCESS = 56200, WEB_ERROR = 56404,WEB_UPDATA = 56321;
	public static String Down_Path;
	public static String jinbi, laidou,jiangquan;
	/**
	 * True while a download is running. The listener refuses a second download while it is set,
	 * and it is cleared when a download ends or when the stop button is tapped.
	 */
	public static boolean downFlag = false;

	static Dialog_WebView instance = null;
	static Activity activity = null;
	static Dialog dialog;

	/**
	 * 显示Web页面
	 */
	public static Dialog_WebView Show(final Context context, final String url) {
		// The URL is kept statically so the handler can load it and the retry can probe it again.
		// The dialog is sized to the full display metrics held in Utils.dm.
		activity = (Activity) context;
		URL = url;
		activity.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				instance = new Dialog_WebView(context);
				// The probe runs on its own thread because Android does not allow network calls on
				// the UI thread.
				httpGet = new HttpGet(url);
				httpGet.start();
				dialog = new Dialog(activity, R.style.DialogSplash);
				dialog.setContentView(instance);
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
				params.width = Utils.dm.widthPixels;
				params.height = Utils.dm.heightPixels;
				dialog.getWindow().setAttributes(params);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface arg0) {
					}
				});
				dialog.show();
			}
		});

		return instance;
	}

	public Dialog_WebView(Context context) {
		super(context);

	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate() {

		LayoutInflater.from(activity).inflate(R.layout.dialog_webview, this, true);
		webView = (WebView) findViewById(R.id.webview_webview);
		progressBar = (ProgressBar) findViewById(R.id.webview_bar);
		Button_Back = (Button) findViewById(R.id.webview_back_btn);
		Button_Stop = (Button) findViewById(R.id.webview_down_btn);
		webview_down = (LinearLayout) findViewById(R.id.webview_down);
		Button_Reload = (Button) findViewById(R.id.webview_reload_btn);
		TextView_Error = (TextView) findViewById(R.id.webview_error_t);
		TextView_Down = (TextView) findViewById(R.id.webview_down_text);
		downLoadBar = (DownLoadBar) findViewById(R.id.webview_down_bar);
		TextView_Dou = (TextView) findViewById(R.id.webview_dou_text);
		TextView_Quan = (TextView) findViewById(R.id.webview_quan_text);
		TextView_Coin = (TextView) findViewById(R.id.webview_coin_text);
		ImageView_Exit = (ImageView) findViewById(R.id.webview_exit_img);
		Button_Back.setOnClickListener(this);
		Button_Stop.setOnClickListener(this);
		Button_Reload.setOnClickListener(this);
		TextView_Error.setOnClickListener(this);
		ImageView_Exit.setOnClickListener(this);

		TextView_Dou.setText(laidou);
		TextView_Coin.setText(jinbi);
		TextView_Quan.setText(jiangquan);

		webView.getSettings().setJavaScriptEnabled(true);
		// Exposes the host activity to page scripts as the JavaScript object named toandroid.
		webView.addJavascriptInterface(activity, "toandroid");
		webView.setDownloadListener(new MyWebViewDownLoadListener());
		webView.setWebViewClient(new WebViewClient());
		initHandler();
	}

	public void Cancel() {
		if (dialog != null && dialog.isShowing())
			dialog.cancel();
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case WEB_SUCCESS:
					webView.loadUrl(URL);
					break;
				case WEB_ERROR:
					webView.setVisibility(android.view.View.GONE);
					TextView_Error.setVisibility(android.view.View.VISIBLE);
					break;
				case WEB_UPDATA:
					// Labels are refreshed only while the dialog is visible; the static strings
					// keep the values for the next time onCreate fills the labels.
					if (dialog.isShowing()) {
						TextView_Dou.setText(laidou);
						TextView_Coin.setText(jinbi);
						TextView_Quan.setText(jiangquan);
					}
					break;
				case MSG_TYPE.THREAD_DOWN_APK_START:
					if (fileName != null) {
						TextView_Down.setText(fileName);
					}
					// arg1 of the start message sets the bar's maximum, and arg1 of each loading
					// message sets its current progress.
					downLoadBar.setMax(msg.arg1);
					break;
				case MSG_TYPE.THREAD_DOWN_APK_LOADING:
					downLoadBar.setProgress(msg.arg1);
					break;
				case MSG_TYPE.THREAD_DOWN_APK_END:

					// The text after the last dot decides what happens. For game.apk the suffix is
					// "apk", so the installer is opened on the saved file; any other name only
					// shows a toast. A name with no dot gives lastIndexOf -1, so the suffix is the
					// whole name.
					if (fileName.substring(fileName.lastIndexOf('.') + 1).equals("apk")) {
						Intent intent = new Intent(Intent.ACTION_VIEW);
						 // NEW_TASK lets the installer activity start in its own task.
						 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); 
						intent.setDataAndType(Uri.fromFile(new File(Down_Path)), "application/vnd.android.package-archive");
						activity.startActivity(intent);
					} else {
						Toast.makeText(activity, "文件下载完毕", Toast.LENGTH_SHORT).show();
					}
					// Clearing the flag and hiding the bar lets the listener accept the next
					// download.
					downFlag = false;
					TextView_Down.setText("正在下载");
					webview_down.setVisibility(View.GONE);
					break;
				case MSG_TYPE.THREAD_DOWN_APK_ERROR:
					downLoadBar.setProgress(0);
					Toast.makeText(activity, "取消下载", Toast.LENGTH_SHORT).show();
					break;
				}
			}

		};
	}

	@Override
	public void onClick(View v) {
		// Back steps through the page history first and closes the dialog only when there is no
		// page to go back to.
		if (v.getId() == R.id.webview_back_btn) {
			if (webView.canGoBack())
				webView.goBack();
			else
				Cancel();
		}

		else if (v.getId() == R.id.webview_reload_btn)
			webView.reload();
		else if (v.getId() == R.id.webview_exit_img)
			Cancel();
		else if (v.getId() == R.id.webview_error_t) {
			// a finished thread cannot be restarted, so retry with a new one
			httpGet = new HttpGet(URL);
			httpGet.start();
		}
		else if (v.getId() == R.id.webview_down_btn) {
			// Only clears the flag, so the listener will accept a new download.
			downFlag = false;
		}
	}

	private class WebViewClient extends android.webkit.WebViewClient {
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// Links rewritten by the script in onPageFinished arrive with the seven-character
			// prefix "newtab:". Stripping it leaves the real address, which is opened in an
			// outside browsable app, and any other URL loads inside this WebView.
			if (url.startsWith("newtab:")) {
				url = url.substring(7);
				Uri uri = Uri.parse(url);
				Intent it = new Intent(Intent.ACTION_VIEW, uri);
				it.addCategory(Intent.CATEGORY_BROWSABLE);
				try {
					activity.startActivity(it);
				} catch (ActivityNotFoundException e) {
					// 没有能打开此链接的应用
				}
			} else {
				view.loadUrl(url);
			}
			return true;// 返回值是true的时候控制去WebView打开，为false调用系统浏览器或第三方浏览器
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			webView.setVisibility(android.view.View.VISIBLE);
			TextView_Error.setVisibility(android.view.View.GONE);
			progressBar.setVisibility(android.view.View.VISIBLE);
			super.onPageStarted(view, url, favicon);
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			progressBar.setVisibility(android.view.View.GONE);
			super.onPageFinished(view, url);
			// Every link whose target is _blank gets target _self and an href prefixed with
			// newtab:, which sends it to shouldOverrideUrlLoading. This runs after each page load
			// because each new page brings new links.
			view.loadUrl("javascript: var allLinks = document.getElementsByTagName('a'); if (allLinks) {var i;for (i=0; i<allLinks.length; i++) {var link = allLinks[i];var target = link.getAttribute('target'); if (target && target == '_blank') {link.setAttribute('target','_self');link.href = 'newtab:'+link.href;}}}");
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
			webView.setVisibility(android.view.View.GONE);
			TextView_Error.setVisibility(android.view.View.VISIBLE);
			super.onReceivedError(view, errorCode, description, failingUrl);
		}
	}

	private class MyWebViewDownLoadListener implements DownloadListener {

		@Override
		public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
			// fileName is the last path segment of the URL, so .../files/game.apk gives game.apk
			// and any query string stays in the name. The file is saved under
			// InfoMation.SD_PATH_APP.
			if (!downFlag) {
				fileName = url.substring(url.lastIndexOf('/') + 1);
				webview_down.setVisibility(View.VISIBLE);
				downFlag = true;
			
				Down_Path = InfoMation.SD_PATH_APP + fileName;
				new Thread_WebDownApk(handler, url, Down_Path).start();
			} else {
				Toast.makeText(activity, down_ToastD, Toast.LENGTH_SHORT).show();
			}
		}

	}

	/**
	 * Sends a HEAD request and returns its status code, or -1 when the request throws an
	 * IOException.
	 */
	private static int getRespStatus(String url) {
		int status = -1;
		try {
			HttpHead request = new HttpHead(url);// 使用 HEAD 方法
			HttpClient client = new DefaultHttpClient();

			HttpResponse resp = client.execute(request);
			status = resp.getStatusLine().getStatusCode();
			client.getConnectionManager().shutdown();
		} catch (IOException e) {
		}

		return status;
	}

	/**
	 * Stores the new balances and sets the labels; the arguments come in the order ld, jq, jb for
	 * the dou, quan and coin labels. The catch also covers a call made before any view exists,
	 * when the labels are still null, and the strings are kept for the next onCreate.
	 */
	public static void ChangeCoin(String ld,String jq,String jb){
		try {
			jinbi=jb;
			laidou=ld;
			jiangquan=jq;
			TextView_Dou.setText(laidou);
			TextView_Coin.setText(jinbi);
			TextView_Quan.setText(jiangquan);
		} catch (Exception e) {
		}
	}
	
	public static class HttpGet extends Thread {
		private String url = null;

		public HttpGet(String url) {
			this.url = url;
		}

		@Override
		public void run() {
			// Each run posts exactly one message to the static handler of the latest instance.
			Message msg = new Message();
			if (getRespStatus(url) == 200)
				msg.what = WEB_SUCCESS;
			else
				msg.what = WEB_ERROR;
			handler.sendMessage(msg);
			super.run();
		}

	}
}
