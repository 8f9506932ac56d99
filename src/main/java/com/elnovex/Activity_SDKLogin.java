/*
 * Runs a landscape login screen that first fills the shared Utils state with app, package, screen
 * and SIM/device details, then signs the user in through OppoLogin when the button is tapped. The
 * Oppo callback stores the user id and nickname in static fields and signals the main-thread
 * handler. The handler posts them to the login URL on a Thread_Post and acts on the returned
 * state. The first success only launches the app through Utils.runApk. Later successes also send
 * the account as JSON to the handler registered with setUnityHandler.
 */
package com.elnovex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.AssetManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.elnovex.dialog.Dialog_ProgressBar;
import com.elnovex.utils.FileUtils;
import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.SIMCardInfo;
import com.elnovex.utils.TelManager;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;
import com.elnovex.zpay.thread.Thread_Post;
import com.oppo.login.OppoLogin;

import java.io.InputStream;
import java.util.HashMap;

public class  Activity_SDKLogin extends Activity implements View.OnClickListener {
	private ImageView BTN_login;
	private ImageView lyx_logo;
	/**
	 * Holds the JSON of name, nick, pwd and sp that is sent to Unity on a repeat login.
	 */
	private String reIDPWD = null;
	/**
	 * Static, so static methods and the handler can reach the current screen; onCreate reassigns
	 * it on every creation.
	 */
	public static Activity activity = null;
	public static Activity_SDKLogin m_login;
	public static  Handler handler;
	public static  Handler UnityHandler;
	/**
	 * Static, so it lasts for the process: false means the next successful login only launches the
	 * app, and true also notifies UnityHandler first.
	 */
	private static boolean IsStart = false;
	
	/**
	 * Written by the OppoLogin callback and read by the handler when it builds the login request;
	 * they stay null until a sign-in succeeds.
	 */
	private static String O_Uid = null;
	private static String O_UNick = null;
	@SuppressWarnings("deprecation")
	@SuppressLint("HandlerLeak")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);//设置为横屏
		// Must be set before the next calls, because set_Logo and parser_AppLoc use this static
		// reference.
		activity = this;
		Utils.AppInfo= Utils.parser_AppLoc(activity);
		// Runs after parser_AppLoc because it writes version, package and device fields into the
		// AppInfo object that call returned.
		get_PackageInfo(activity);
		// A fixed payment catalogue in XML, kept in shared Utils state for other code to read.
		Utils.PAY_XML="<?xml version=\"1.0\" encoding=\"UTF-8\"?><root ver=\"1.0\" pt=\"1001\" info=\"\u5b89\u667a\"><list><label val=\"\u5145\u503c\u6765\u8c46\u540e\u53ef\u5151\u6362\u91d1\u5e01\uff0c1\u6765\u8c46=1000\u91d1\u5e01\u3010\u5ba2\u670d\u7535\u8bdd/QQ\uff1a4001234567\u3011\" val2=\"\u3010\u9884\u7559\u63d0\u793a\u4fe1\u606f2\u3011\" bl=\"1000\" num=\"10\"></label><opmoney rmb = \"10\" st=\"10\u5143\u8bdd\u8d39\" kefu=\"\u5ba2\u670d\u7535\u8bdd4001234567\" coin=\"400000\" coindes=\"40\u4e07\u91d1\u5e01\" cointype=\"0\" idx=\"0\" val=\"400\u6765\u8c46\" val2=\"0\"></opmoney><opmoney rmb = \"30\" st=\"30\u5143\u8bdd\u8d39\" kefu=\"\u5ba2\u670d\u7535\u8bdd4001234567\" coin=\"1200000\" coindes=\"120\u4e07\u91d1\u5e01\" cointype=\"0\" idx=\"1\" val=\"1200\u6765\u8c46\" val2=\"0\"></opmoney><money rmb=\"10\" st=\"\u52a0\u9001100\u6765\u8c46\" ld=\"300\" ld2=\"100\" lddes=\"400\u6765\u8c46\" pic=\"3\" vip=\"0\" giftbag=\"\"></money><money rmb=\"20\" st=\"\u52a0\u9001200\u6765\u8c46\" ld=\"600\" ld2=\"200\" lddes=\"800\u6765\u8c46\" pic=\"3\" vip=\"0\" giftbag=\"\"></money><money rmb=\"30\" st=\"\u52a0\u90011200\u6765\u8c46\" ld=\"900\" ld2=\"1200\" lddes=\"2100\u6765\u8c46\" pic=\"4\" vip=\"1\" giftbag=\"\"></money><money rmb=\"50\" st=\"\u52a0\u90013500\u6765\u8c46\" ld=\"1500\" ld2=\"3500\" lddes=\"5000\u6765\u8c46\" pic=\"5\" vip=\"1\" giftbag=\"\"></money><money rmb=\"100\" st=\"\u52a0\u90018000\u6765\u8c46\" ld=\"3000\" ld2=\"8000\" lddes=\"11000\u6765\u8c46\" pic=\"6\" vip=\"2\" giftbag=\"\"></money><money rmb=\"200\" st=\"\u52a0\u900117000\u6765\u8c46\" ld=\"6000\" ld2=\"17000\" lddes=\"23000\u6765\u8c46\" pic=\"7\" vip=\"2\" giftbag=\"\"></money><money rmb=\"500\" st=\"\u52a0\u900145000\u6765\u8c46\" ld=\"15000\" ld2=\"45000\" lddes=\"60000\u6765\u8c46\" pic=\"8\" vip=\"3\" giftbag=\"\"></money><money rmb=\"1000\" st=\"\u52a0\u900195000\u6765\u8c46\" ld=\"30000\" ld2=\"95000\" lddes=\"125000\u6765\u8c46\" pic=\"9\" vip=\"3\" giftbag=\"\"></money><money rmb=\"2\" st=\"10\u5143\u4ee5\u4e0a\u52a0\u9001\u6765\u8c46\" ld=\"60\" ld2=\"0\" lddes=\"60\u6765\u8c46\" pic=\"1\" vip=\"0\" giftbag=\"\"></money><money rmb=\"5\" st=\"10\u5143\u4ee5\u4e0a\u52a0\u9001\u6765\u8c46\" ld=\"150\" ld2=\"0\" lddes=\"150\u6765\u8c46\" pic=\"2\" vip=\"0\" giftbag=\"\"></money></list></root>";
		
		BTN_login = (ImageView) findViewById(R.id.login_btn);
		
		lyx_logo =(ImageView) findViewById(R.id.lyx_logo);
		set_Logo();
		BTN_login.setOnClickListener(this);
		// Created in onCreate on the main thread, so messages from the worker thread and the login
		// callback are handled where Toasts and dialogs may be shown.
		handler = new Handler(){
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_TYPE.OTHER_LOGIN_IN://开始获取帐号信息
					Dialog_ProgressBar.Show(activity, "正在获取帐号信息");
					// The uid is prefixed with "oppo", and the response string comes back to this
					// handler as THREAD_LOGIN_START in msg.obj.
					new Thread_Post(handler, Utils.URL(InfoMation.URL_LOGIN),Utils.map_TALogin(activity,"oppo"+O_Uid,"",O_UNick,"try") , MSG_TYPE.THREAD_LOGIN_START).start();

					break;
				case MSG_TYPE.OTHER_LOGIN_ERROR:
					Utils.Dialog_NetError(activity);
					break;
				case MSG_TYPE.THREAD_LOGIN_START://帐号信息返回
					String USER_REQ =(String)msg.obj;
					// State "0" and "2" show a Toast, "1" is success, and any other state shows
					// the network error dialog; a null parse result skips all of these.
					Utils.user_info= Utils.parser_UserInfo(USER_REQ);
					if(Utils.user_info!=null){
						if (Utils.user_info.getState().equals("0")) {//不存在
							Toast.makeText(activity,"用户不存在", Toast.LENGTH_SHORT).show();
						}else if (Utils.user_info.getState().equals("2")) {//密码错误
							Toast.makeText(activity,"密码错误", Toast.LENGTH_SHORT).show();
						}else if (Utils.user_info.getState().equals("1")) {//成功
							
							if(!IsStart){
								Utils.runApk(activity,Utils.user_info.getUname(),Utils.user_info.getUpwd(),"com.elnovex.Activity_SDKLogin");
								IsStart = true;
							}else{
								// Packs the account fields and the AppInfo sp value into JSON,
								// sent with what = 2 before the app is launched again.
								HashMap<String, String> map= new HashMap<String, String>();
								map.put("name", Utils.user_info.getUname());
								map.put("nick", Utils.user_info.getNick());
								map.put("pwd", Utils.user_info.getUpwd());
								map.put("sp", Utils.AppInfo.getSp()+"");
								reIDPWD = Utils.hashMapToJson(map);
								Message MToUnity = new Message();
								MToUnity.what = 2;
								MToUnity.obj = reIDPWD;
								UnityHandler.sendMessage(MToUnity);
								Utils.runApk(activity,Utils.user_info.getUname(),Utils.user_info.getUpwd(),"com.elnovex.Activity_SDKLogin");
							}
						}else {
							Utils.Dialog_NetError(activity);
						}
					}
					// Runs for every parsed or unparsed response, so the progress dialog opened at
					// OTHER_LOGIN_IN is closed.
					Dialog_ProgressBar.Cancel();
					break;
				case MSG_TYPE.THREAD_LOGIN_ERROR:
					Utils.Dialog_NetError(activity);
					break;
				}
			}
		};
	}

	@Override
	public void onClick(View v) {
		int RS = v.getId();
		if (RS == R.id.login_btn) {
			// Only the signed-in callback is handled here, and it hands off through the handler
			// rather than touching the UI directly.
			OppoLogin.login(activity, new OppoLogin.Callback() {
				public void onSignedIn(String userId, String nick) {
					O_Uid = userId;
					O_UNick = nick;
					handler.sendEmptyMessage(MSG_TYPE.OTHER_LOGIN_IN);
				}
			});
		}
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	/**
	 * The registered handler is the one used on logins after the first.
	 */
	public static  void setUnityHandler(Handler h){
		UnityHandler =  h;
	}
	/**
	 * Reads logo.png from the assets; if opening or decoding throws, the error is only logged and
	 * the view keeps its layout image.
	 */
	public void set_Logo(){
		AssetManager am = activity.getAssets(); 
		try { 
		   InputStream in = am.open("logo.png");
		   Drawable d = Drawable.createFromStream(in, "logo"); 
		   in.close();
		   lyx_logo.setImageDrawable(d);		  
		} catch (Exception e) { 
			
			  Utils.Log("logo", e.toString());
		} 
	}
	/**
	 * 获取包名和版本号信息
	 */
	@SuppressLint("NewApi")
	public void get_PackageInfo(Activity a){
		// A missing package is only printed, and the screen, SIM and IMEI fields below are still
		// filled in.
		FileUtils.creatDir();
		String pkname = a.getPackageName();
		try {
			PackageManager pm = a.getPackageManager();
			PackageInfo pinfo = pm.getPackageInfo(pkname, 0);
			Utils.AppInfo.setVerCode(pinfo.versionCode);
			Utils.AppInfo.setVerName(pinfo.versionName);
			Utils.AppInfo.setPName(pkname);
			Utils.AppInfo.setAPPName((String)pm.getApplicationLabel(a.getApplicationInfo()));
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// The class to start is formed by appending InfoMation.UNITT_CLASS_NAME to this package
		// name.
		Utils.unityStartActivityName =  pkname+InfoMation.UNITT_CLASS_NAME ;
		Utils.dm =getResources().getDisplayMetrics();
		SIMCardInfo SIMInfo = new SIMCardInfo(a);
		Utils.AppInfo.setIMSI(SIMInfo.getSIM_IMSI());
		Utils.AppInfo.setProvidersName(SIMInfo.getProvidersName());
		Utils.AppInfo.setProvidersID(SIMInfo.getProvidersName_int());
		TelManager telMgr = new TelManager(a);
		Utils.AppInfo.setIMEI(telMgr.getDeviceId());
	}
	/**
	 * Reopens this login screen from another activity; once IsStart is set, a new login also
	 * notifies UnityHandler.
	 */
	public static void ChangeID(Activity m){
		Intent FromUnity = new Intent(m, Activity_SDKLogin.class);
		// NEW_TASK lets the start go through from whatever activity context is passed in.
		FromUnity.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		m.startActivity(FromUnity);	
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event){
		// The back key is consumed and exits the app through Utils.Exit_App instead of just
		// closing the screen.
		if(keyCode==KeyEvent.KEYCODE_BACK){
			Utils.Exit_App(activity);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	/**
	 * A simple holder that pairs a user id with a nickname.
	 */
	class TAUserInfo{
		private String TAUid;
		private String TANick;
		public String getTAUid() {
			return TAUid;
		}
		public void setTAUid(String tAUid) {
			TAUid = tAUid;
		}
		public String getTANick() {
			return TANick;
		}
		public void setTANick(String tANick) {
			TANick = tANick;
		}
	} 
}
