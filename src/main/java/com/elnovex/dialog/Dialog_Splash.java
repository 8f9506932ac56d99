/*
 * Shows a full-screen splash dialog while, in the background, it asks a server whether a newer APK
 * exists. Show builds the view and a non-cancelable Dialog on the given view's thread. The
 * constructor starts a thread that cycles the loading text and a version-check thread, and both
 * report through the static handler, which updates the UI, opens an update prompt, tracks download
 * progress and launches the package installer once the file's MD5 matches. Two background layouts
 * cross-fade through a chain of animation listeners keyed on ani_Num. The static Cancel() fades
 * out and closes the splash only while updata_Flag is still true, so any update prompt or failed
 * check keeps it open.
 */
package com.elnovex.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.os.SystemClock;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elnovex.InfoMation;
import com.elnovex.myview.DownLoadBar;
import com.elnovex.utils.FileUtils;
import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.SIMCardInfo;
import com.elnovex.utils.TelManager;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;
import com.elnovex.zpay.info.UpdataInfo;
import com.elnovex.zpay.thread.Thread_CheckVer;
import com.elnovex.zpay.thread.Thread_DownApk;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

/**
 *启动页面
 */
public class Dialog_Splash extends MyDailogLinearLayout{
	private ImageView IMG_lyx_logo,IMG_game_logo;
	private LinearLayout LL_splash_bg1;
	/**
	 * Static, like the animations, activity, dialog and handler, because the static Cancel() needs
	 * them; each new instance overwrites these shared fields.
	 */
	private static LinearLayout LL_splash_bg2;
	private UpdataInfo updataInfo;
	///动画用
	private static Animation animation1,animation2;
	/**
	 * Step counter for the cross-fade: 1 while the first background is fading, 2 once the second
	 * background has taken over, which makes the next animation2 end close the splash.
	 */
	private int ani_Num=1;
	private TextView TEXT_load;
	private LoadText_Thread loadText_Thread;
	/**
	 * Set when a download starts, as SD_PATH_APP plus the expected MD5 plus ".apk", and read back
	 * when the download-finished message arrives.
	 */
	private String download_Path;
	private static Activity activity;
	private static Dialog dialog;
	/**
	 * 进度条
	 */
	private DownLoadBar MYPB_splash;
	private TextView TEXT_version_code;
	/**
	 * Once a download starts, the loading text switches from the loading strings to the upgrade
	 * strings.
	 */
	private boolean download_Flag=false;
	//下载文字数组
	private String [] loadStrings={"努力加载中.","努力加载中..","努力加载中..."},
			downStrings={"正在升级中,请稍候.  ","正在升级中,请稍候.. ","正在升级中,请稍候..."};
	/**
	 * Message ids 101 to 103 pick the text frame and 104 is the exclusive loop bound; they must
	 * stay final with constant initializers so they can be case labels in the handler's switch.
	 */
	private final int loadStrings_min=101,loadStrings_2=102,loadStrings_3=103,loadStrings_max=104;
	/**
	 * 单例模式
	 */
	private static Dialog_Splash instance = null;
	/**
	 * Single handler that receives messages from the text thread, the version check and the APK
	 * download, and runs their UI work.
	 */
	private static Handler handler;
	/**
	 *版本更新开关，true无升级时可以关闭 ，false时进行升级不能关闭
	 */
	private static boolean updata_Flag=true;
	/**
	 *	正常显示接口
	 */
	public static Dialog_Splash Show(Context _context,View view_PlayView){
		// The context must be an Activity, or this cast throws ClassCastException.
		activity = (Activity)_context;
		view_PlayView.post(new Runnable(){
			@Override
			public void run() {
				// Creation is posted to view_PlayView, so it runs later on that view's thread, not
				// inside this call.
				instance=new Dialog_Splash(activity);
				dialog=new Dialog(activity, R.style.DialogSplash);
				dialog.setCancelable(false);//不可以用“返回键”取消 
				dialog.setContentView(instance);
				// The dialog window is sized to Utils.dm, which get_PackageInfo fills from the
				// resources' display metrics.
				WindowManager.LayoutParams params = dialog.getWindow().getAttributes(); 
				params.width = Utils.dm.widthPixels; 
				params.height=Utils.dm.heightPixels;
				dialog.getWindow().setAttributes(params);
				dialog.show();
			}
		});
		return instance;
	}
	private void cancel(){
		// Interrupting ends LoadText_Thread, because its sleep throws InterruptedException and the
		// thread returns.
		loadText_Thread.interrupt();
		if(dialog!=null){
			dialog.cancel();
		}
	}
	/**
	 *	消失接口
	 */
	public static void Cancel(){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// An update prompt, a download or a failed check clears this flag; nothing in this
				// class sets it back to true, so from then on this call does nothing.
				if(updata_Flag){
					LL_splash_bg2.startAnimation(animation2);
				}
			}
		});
	
	}
	
	//--------------------------------------------------------------------------------------------------------------------------------------------
	public Dialog_Splash(Context context) {
		super(context);
		//加载线程
		loadText_Thread=new LoadText_Thread();
		// Started before the version check, so the text animates while the request runs.
		loadText_Thread.start();
		// The update request is built from Utils.AppInfo; get_PackageInfo writes VerCode and PName
		// there.
		Map<String, String> params=new HashMap<String,String>();
		//能用参数就用
		params=Utils.map_Updata(Utils.AppInfo.getGid(), Utils.AppInfo.getQdid(), Utils.AppInfo.getSp(), Utils.AppInfo.getVer(), Utils.AppInfo.getVerCode()+"",Utils.AppInfo.getPName());
		//开始检查是否有升级包
		new Thread_CheckVer(handler,Utils.URL(InfoMation.URL_CHEACK_VIESON), params).start();
	}


	@Override
	protected void onCreate() {
		//应用运行时，保持屏幕高亮，不锁屏
		activity.getWindow()
		.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		
		// Inflates the layout into this view itself (attachToRoot true), so the findViewById calls
		// below search this view.
		LayoutInflater.from(activity).inflate(R.layout.dialog_splash, this,true);
		LL_splash_bg1=(LinearLayout)findViewById(R.id.splash_bg_1);
		LL_splash_bg2=(LinearLayout)findViewById(R.id.splash_bg_2);
		TEXT_load=(TextView)findViewById(R.id.splash_center_imgs_loadtext);
		MYPB_splash=(DownLoadBar)findViewById(R.id.splash_bottom_probar);
		IMG_lyx_logo=(ImageView)findViewById(R.id.splash_center_imgs_lyx_logo);
		IMG_game_logo=(ImageView)findViewById(R.id.splash_center_imgs_game_logo);
		TEXT_version_code=(TextView)findViewById(R.id.splash_bottom_version_code);
		initHandler();

		AssetManager assetManager=activity.getAssets();
		InputStream inputStream;
        try
        {
            // A missing or unreadable asset is only logged, and the view keeps whatever image or
            // background the layout gives it.
            inputStream = assetManager.open("logo.png");
            Drawable d = Drawable.createFromStream(inputStream, "logo");
            inputStream.close();
            IMG_game_logo.setImageDrawable(d);
        }
        catch (Exception e)
        {
        	Utils.Log("logo", e.toString());
        }
		try{
			inputStream = assetManager.open("lyxlogo.png");
			Drawable d = Drawable.createFromStream(inputStream, "lyxlogo");
			inputStream.close();
			IMG_lyx_logo.setImageDrawable(d);
		}catch (IOException e){
			Utils.Log("lyxlogo", e.toString());
		}
		try{
			inputStream = assetManager.open("load_logo.jpg");
			Drawable d = Drawable.createFromStream(inputStream, "load_logo");
			inputStream.close();
			LL_splash_bg1.setBackgroundDrawable(d);
		}catch (IOException e){
			Utils.Log("load_logo", e.toString());
		}
		// The two animations are shared by both background layouts, and what happens when one ends
		// depends only on ani_Num; the listeners below chain them.
		animation1=AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.alpha_splash);
		animation2=AnimationUtils.loadAnimation(activity.getApplicationContext(), R.anim.alpha_splash2);
		animation1.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// Trace: bg1 runs animation1, then (step 1) animation2; at its end step becomes 2
				// and bg2 runs animation1; at that end a 2-second timer makes bg2 visible.
				switch (ani_Num) {
				case 1:
					LL_splash_bg1.startAnimation(animation2);
					break;
				case 2:
					// With the same 2000 ms total and interval, onTick does nothing and only
					// onFinish matters.
					CountDownTimer timer =new CountDownTimer(2000, 2000) {
						@Override
						public void onTick(long millisUntilFinished) {
						}
						@Override
						public void onFinish() {
							LL_splash_bg2.setVisibility(View.VISIBLE);
						}
					}.start();
					break;
				default:
					break;
				}
			}
		});
		animation2.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
			@Override
			public void onAnimationEnd(Animation animation) {
				// At step 1 this ends bg1's fade and hands over to bg2; at any later step it is
				// the fade started by Cancel(), so the splash closes.
				switch (ani_Num) {
				case 1:
					ani_Num+=1;
					LL_splash_bg2.startAnimation(animation1);
					LL_splash_bg2.setVisibility(View.VISIBLE);
					LL_splash_bg1.setVisibility(View.GONE);
					break;
				default:
					Dialog_Splash.this.cancel();
					break;
				}
			}
		});
		// setAnimation attaches animation1 without calling start, so the chain begins when bg1 is
		// drawn.
		LL_splash_bg1.setAnimation(animation1);
		get_PackageInfo();
	}
	/**
	 * 打印进度条文字
	 *
	 */
	class LoadText_Thread extends Thread{

		@Override
		public void run() {
			while(true){
				// Sends ids 101, 102, 103 in turn, each 500 ms apart, so the three text frames
				// repeat every 1.5 seconds.
				for(int i=loadStrings_min;i<loadStrings_max;i++){
					Message msg =handler.obtainMessage();
					msg.what=i;
					handler.sendMessage(msg);
					try {
						Thread.sleep(500);
					} catch (InterruptedException e) {
						return;
					}
				}
			}
		}
	}
	/**
	 * 处理信息
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler(){
		handler=new Handler(){
		@Override
		public void handleMessage(Message msg) {

			switch (msg.what) {
			
			case MSG_TYPE.THREAD_DOWN_APK_START://开始下载
				download_Flag=true;
				break;
			case MSG_TYPE.THREAD_CHECK_VERSION_LOADING://检查版本成功
				String res=(String)msg.obj;
				updataInfo=new UpdataInfo();
				updataInfo=Utils.parser_VersionInfo(res);
				// x stays 0 when the update field is null or not a number, which is treated as no
				// update.
				int x=0;
				try{
					x=Integer.parseInt(updataInfo.getUpdate());
				}catch(Exception e){
					Utils.Log("x=", x+"");
				}
				// doNewVersionUpdate shows a prompt only for 1 (forced) or 2 (optional); other
				// nonzero values still clear the flag but show no prompt.
				if(x!=0){
					updata_Flag=false;//由于升级，开关打开
					doNewVersionUpdate(activity,x);
				}
				break;
			case MSG_TYPE.THREAD_CHECK_VERSION_ERROR://检查版本失败
				// The splash is now held open, since Cancel() will no longer close it.
				updata_Flag=false;//由于无法确认是否升级，等于升级，开关打开
				Utils.Dialog_NetError(activity);
				break;
			case MSG_TYPE.THREAD_DOWN_APK_LOADING:
				//更新下载进度
				MYPB_splash.setProgress(msg.arg1);
				MYPB_splash.setText2("下载···"+msg.arg1+"%");
				break;
			case MSG_TYPE.THREAD_DOWN_APK_END://下载完成
				String fileName = download_Path;
				File file = new File(fileName);
				try {
					// With no expected MD5 the file is handed straight to the installer; otherwise
					// it is installed only if its computed MD5 equals the server's value.
					if(updataInfo.getMd5()==null||updataInfo.getMd5().equals("")){//没有 MD5
						Intent intent = new Intent(Intent.ACTION_VIEW);
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						intent.setDataAndType(Uri.fromFile(new File(fileName)),
								"application/vnd.android.package-archive");
						activity.startActivity(intent);
					}else{
						// Any exception here, including a failing parse in the mismatch branch,
						// lands in the catch below and only shows a toast.
						String md5 = Utils.getFileMD5(file);
						if (md5.equals(updataInfo.getMd5())) {
							Intent intent = new Intent(Intent.ACTION_VIEW);
							intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							intent.setDataAndType(Uri.fromFile(new File(fileName)),
									"application/vnd.android.package-archive");
							activity.startActivity(intent);
						} else {
							// On a mismatch the same prompt is shown again with the update level
							// from the server, so the user can download again.
							Utils.DebugToast(activity, "网络异常，请重新下载");
							doNewVersionUpdate(activity,
									Integer.parseInt(updataInfo.getUpdate()));
						}
					}
				} catch (Exception e) {
					Utils.Toast(activity, "数据错误");
				}
				break;
			case MSG_TYPE.THREAD_DOWN_APK_ERROR://下载失败
				Utils.Dialog_NetError(activity);
				break;
				//////////////////////////////下载文字/////////////////////////
			case loadStrings_min:
				if(download_Flag){
					TEXT_load.setText(downStrings[0]);
				}else{
					TEXT_load.setText(loadStrings[0]);
				}
				break;
			case loadStrings_2:
				if(download_Flag){
					TEXT_load.setText(downStrings[1]);
				}else{
					TEXT_load.setText(loadStrings[1]);
				}
				break;
			case loadStrings_3:
				if(download_Flag){TEXT_load.setText(downStrings[2]);
				}else{TEXT_load.setText(loadStrings[2]);
				}
				break;
			}
		}
	};
	}
	/**
	 * 获取程序信息
	 */
	@SuppressLint("NewApi")
	private void get_PackageInfo(){
		// Fills the shared Utils.AppInfo (version, package, label, IMSI, provider, IMEI) and
		// Utils.dm; other code reads these values.
		FileUtils.creatDir();
		PackageManager packageManager =null;
		PackageInfo packageInfo;
		//得到包名
		String packageName =activity.getPackageName();
		//得到版本信息
		try {
			packageManager=activity.getPackageManager();
			packageInfo = packageManager.getPackageInfo(packageName, 0);
			Utils.AppInfo.setVerCode(packageInfo.versionCode);
			Utils.AppInfo.setVerName(packageInfo.versionName);
			Utils.AppInfo.setPName(packageName);
			Utils.AppInfo.setAPPName((String) packageManager.getApplicationLabel(activity.getApplicationInfo()));
		} catch (PackageManager.NameNotFoundException e1) {
			e1.printStackTrace();
		}
		// Show uses widthPixels and heightPixels from this for the dialog size.
		Utils.dm=getResources().getDisplayMetrics();
		//获取IMSI和运营商名称
		SIMCardInfo sim = new SIMCardInfo(activity);
		Utils.AppInfo.setIMSI(sim.getSIM_IMSI());
		Utils.AppInfo.setProvidersName(sim.getProvidersName());
		Utils.AppInfo.setProvidersID(sim.getProvidersName_int());
		//获取IMEI信息
		final TelManager tel=new TelManager(activity);
        Utils.AppInfo.setIMEI(tel.getDeviceId());
		TEXT_version_code.setText(Utils.AppInfo.getVerName());
	}
	/**
	 * 升级包下载提示
	 * @param activity
	 * @param i  1必须下载  2可以下载
	 */
	private void doNewVersionUpdate(final Activity activity, final int i) {

		StringBuffer sb = new StringBuffer();
		sb.append("更新内容：");
		
		// The split takes a regex, so "\\+" splits on a literal '+': "a+b" gives the header line
		// followed by "a" and "b", each on its own line.
		String [] s1=updataInfo.getDes().split("\\+");
		for(String s:s1){
			sb.append("\r\n" + s);
		}
		// Level 1 gives no way to skip: the dialog cannot be cancelled and its only choices are to
		// download or to exit the process.
		if (i == 1) {
			Dialog dialog = new AlertDialog.Builder(activity)
					.setTitle("更新提示")
					.setMessage(sb.toString())
					.setPositiveButton("残忍退出",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int which) {
									// finish() alone would leave the process running;
									// System.exit(0) ends it at once.
									activity.finish();
									System.exit(0);
								}
							})
					.setNegativeButton("猛击更新",
							new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog,
										int whichButton) {
									MYPB_splash.setVisibility(View.VISIBLE);
									MYPB_splash.setText2("正在建立下载链接...");
									// Naming the file after the expected MD5 ties the saved APK to
									// this exact update; both prompts build the path the same way.
									download_Path=InfoMation.SD_PATH_APP
											+ updataInfo
													.getMd5()
											+ ".apk";
									new Thread_DownApk(handler,updataInfo.getUrl(),download_Path).start();
								}
							}).setCancelable(false).create();
			dialog.show();
		} else if (i == 2) {
			Dialog dialog = new AlertDialog.Builder(activity)
			.setTitle("更新提示").setMessage(sb.toString())
			.setPositiveButton("飘过", new DialogInterface.OnClickListener() {
				// Skipping calls the private cancel(), because the static Cancel() is blocked once
				// updata_Flag has been cleared.
				public void onClick(DialogInterface dialog, int which) {
					Dialog_Splash.this.cancel();
				}
			}).setNegativeButton("确定", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int whichButton) {
						MYPB_splash.setVisibility(View.VISIBLE);
						MYPB_splash.setText2("正在建立下载链接...");
						download_Path=InfoMation.SD_PATH_APP
								+ updataInfo
										.getMd5()
								+ ".apk";
						new Thread_DownApk(handler,updataInfo.getUrl(),download_Path).start();
					}
				}).create();
			dialog.show();
		}
	}
}
