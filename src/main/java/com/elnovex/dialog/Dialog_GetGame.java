/*
 * Shows a splash dialog and posts a request for game XML; the reply either launches the game if
 * its package is installed or asks to download the APK. Downloads report through the same handler:
 * a progress dialog tracks the size and progress, and the finished file is checked against the MD5
 * from the game info before the package installer is started. All of this shares static fields set
 * by getInstance, the handler and the download dialog.
 */
package com.elnovex.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;

import com.elnovex.InfoMation;
import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;
import com.elnovex.zpay.info.Game_Info;
import com.elnovex.zpay.thread.Thread_DownApk;
import com.elnovex.zpay.thread.Thread_Post;

import java.io.File;

public class Dialog_GetGame extends MyDailogLinearLayout {
	private static Dialog dialog;
	private static Dialog_GetGame instance = null;
	private ProgressDialog downApk_Pd;
	private static Handler handler;
	private static Activity activity;
	private static String sdPath = "";
	static AlertDialog.Builder builder;
	public static Game_Info game_Info;
	static boolean builderFlag = false;
	static String sp,gid,uid,pwd,name;

	public static Dialog_GetGame getInstance(Context context,String uid) {
		activity = (Activity) context;
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				instance = new Dialog_GetGame(context);
				dialog = new Dialog(activity, R.style.DialogSplash);
				dialog.setCancelable(true);
				dialog.setContentView(instance);
				// The reply arrives at handler as THREAD_DOWN_GAMEXML_END, so handler must already
				// be built by the instance's onCreate before this request starts.
				new Thread_Post(handler, "http://api.example/Public/LbsGameXml/get_game_xml.php",Utils.map_Game(uid, Utils.AppInfo.getGid()+"",Utils.AppInfo.getQdid()+"", Utils.AppInfo.getSp()+"", Utils.AppInfo.getVer(),Utils.AppInfo.getVerCode()+"", Utils.AppInfo.getPName()), MSG_TYPE.THREAD_DOWN_GAMEXML_END).start();
			}
		});
		return instance;
	}

	public Dialog_GetGame(Context context) {
		super(context);
	}

	@Override
	protected void onCreate() {
		// Creates the handler that both the XML request and the APK download thread post to.
		LayoutInflater.from(activity).inflate(R.layout.dialog_splash, this,true);
		initHandler();
	}

	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// 下载总大小
				case MSG_TYPE.THREAD_DOWN_APK_START:
					// arg1 carries the total download size here and the current progress in the
					// loading case.
					downApk_Pd.setMax(msg.arg1);
					downApk_Pd.show();
					break;

				// 下载进度
				case MSG_TYPE.THREAD_DOWN_APK_LOADING:
					downApk_Pd.setProgress(msg.arg1);
					break;

				// 下载完成 安装
				case MSG_TYPE.THREAD_DOWN_APK_END:
					downApk_Pd.dismiss();
					// Hashes the file at sdPath and compares it with the game info's MD5; on a
					// mismatch a toast is shown and the installer is not started.
					if (!Utils.getFileMD5(new File(sdPath)).equals(game_Info.getMd5())) {
						Utils.Toast(activity, "网络异常，请重新下载");
						break;
					}
					 // Opens the downloaded file with the APK MIME type so the system installer
					 // handles it; NEW_TASK allows starting it as a new task.
					 Intent intent = new Intent(Intent.ACTION_VIEW);
	                 intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	                 intent.setDataAndType(Uri.fromFile(new File(sdPath)), 
	                 "application/vnd.android.package-archive");
	                 activity.startActivity(intent);
					break;

				// 获取游戏信息
				case MSG_TYPE.THREAD_DOWN_GAMEXML_END:
					// A null parse result does nothing; the progress dialog is created before the
					// download prompt so it exists when the download thread sends its start
					// message.
					game_Info = Utils.parser_GameInfo((String) msg.obj);
					if (game_Info != null)
						if (Utils.checkApkExist(activity,game_Info.getApkPackageName()))
							// 如果游戏存在 启动游戏
							Utils.runApk(activity,game_Info.getApkPackageName(),game_Info.getAct());
						else {
							// 如果游戏不存在 下载游戏
							downApk_Pd = new ProgressDialog(activity);
							downApk_Pd.setTitle("正在下载...");
							downApk_Pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
							downGame_Dialog(game_Info);
						}
					break;
				}
			}
		};
	}

	// 下载游戏对话框
	public void downGame_Dialog(final Game_Info game_Info) {
		builder = new AlertDialog.Builder(activity);
		builder.setTitle("您还未安装'" + game_Info.getName() + "'");
		builder.setMessage("点击确定立即高速下载");
		builder.setPositiveButton("取消", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface arg0, int arg1) {
				builderFlag = false;
			}
		});
		builder.setNegativeButton("确定", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				// The APK is saved as its MD5 plus ".apk" under SD_PATH_APP; the END case reads
				// this same path to check and install.
				sdPath = InfoMation.SD_PATH_APP + game_Info.getMd5() + ".apk";
				new Thread_DownApk(handler, game_Info.getApkUrl(), sdPath).start();
				builderFlag = false;
			}
		});
		builder.show();
		builderFlag = true;
	}
}
