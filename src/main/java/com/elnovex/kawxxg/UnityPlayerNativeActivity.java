/*
 * Hosts the Unity player inside a NativeActivity and exposes static methods that Unity script code
 * calls to read account and app data and to open payment, share, web, photo-crop and location
 * features. onCreate reads the user id, password and a restart class name from the launching
 * intent, loads app info into Utils, builds the player view, shows a splash and installs a
 * main-thread Handler. The static bridge methods reach that state through static fields, so they
 * rely on onCreate having run first. Results go back to Unity through UnitySendMessage, using
 * object and method names stored by the earlier request: location through handler message 1,
 * account changes through message 2, and GPS-settings and photo-crop results through
 * onActivityResult.
 */
package com.elnovex.kawxxg;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.NativeActivity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;
import com.elnovex.Activity_SDKLogin;
import com.elnovex.PayMent;
import com.elnovex.album.CutPic;
import com.elnovex.dialog.Dialog_GetGame;
import com.elnovex.dialog.Dialog_Pay;
import com.elnovex.dialog.Dialog_Share;
import com.elnovex.dialog.Dialog_Splash;
import com.elnovex.dialog.Dialog_WebView;
import com.elnovex.location.LocationClients;
import com.elnovex.share.PrintScreen;
import com.elnovex.share.ShareUtils;
import com.elnovex.utils.Utils;

import java.io.File;

/**
 * Native Activity extension for Unity3d
 */
@SuppressLint("HandlerLeak") public class UnityPlayerNativeActivity extends NativeActivity
{
	/**
	 * Created in onCreate; each lifecycle override below forwards its event to this player.
	 */
	protected UnityPlayer	mUnityPlayer;


	/**
	 * These three start as "" but onCreate overwrites them with getStringExtra, which yields null
	 * for an absent extra. GetUserid maps null back to "" while GetPwd returns the value as is.
	 */
	static String							USER_ID		= "";
	static String							PWD			= "";
	static String							restart		= "";
	static View								playerView;
	/**
	 * Class whose simple name SetGameInfo appends to the package name, so it must be set before
	 * SetGameInfo runs.
	 */
	static Class<?>							gameactivity;
	/**
	 * Captured from UnityPlayer.currentActivity in onCreate; static bridge methods use it to show
	 * dialogs and post work to the UI thread.
	 */
	static Activity							activity;
	static int								GameShowReg;
	static int								GameShowLogo;
	/**
	 * gps_A0 and gps_A1 hold the Unity object and method named in openGPSSettings;
	 * onActivityResult sends gps_A2 to them.
	 */
	static String							gps_A0;
	static String							gps_A1;
	static String							gps_A2			= "0";
	/**
	 * Target object and method stored by changePic for the crop result delivered in
	 * onActivityResult.
	 */
	static String							pic_A0;
	static String							pic_A1;
	static String							pic_A2			= "0";
	static LocationClients					clients;
	static Handler							handler				;

	/**
	 * Reply target for location results; startLocation stores it and getLocation reads it.
	 */
	static String							arg1;
	static String							arg2;
	static boolean							locationStart		= false;
	static boolean							isStart				= false;
	// Setup activity layout


	@Override protected void onCreate( Bundle savedInstanceState )
	{
		// Window features must be requested before any content is set, so this precedes
		// setContentView.
		requestWindowFeature( Window.FEATURE_NO_TITLE );
		super.onCreate( savedInstanceState );

		// Hands back the window surface that NativeActivity claims in super.onCreate, so the Unity
		// view set below draws through the normal view hierarchy.
		getWindow().takeSurface( null );
		setTheme( android.R.style.Theme_NoTitleBar_Fullscreen );
		getWindow().setFormat( PixelFormat.RGB_565 );

		mUnityPlayer = new UnityPlayer( this );
		// A missing hide_status_bar setting counts as true, giving fullscreen.
		if ( mUnityPlayer.getSettings().getBoolean( "hide_status_bar", true ) )
			getWindow().setFlags( WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN );
		Intent i = getIntent();
		if( i != null ){
			USER_ID = i.getStringExtra( "userid" );
			PWD = i.getStringExtra( "pwd" );
			restart = i.getStringExtra( "restart" );
		}
		// For restart "com.x.Game" the simple name used later is "Game". An empty or missing name,
		// or a class that fails to load, falls back to this activity's class.
		if( restart != null && !restart.equals( "" ) ){
			try {
				gameactivity = Class.forName( restart );
			}
			catch ( ClassNotFoundException e ) {
				gameactivity = this.getClass();
				e.printStackTrace();
			}
		}
		else{
			gameactivity = this.getClass();
		}
		activity = UnityPlayer.currentActivity;
		// Runs after gameactivity is chosen and fills Utils.AppInfo, which the Sp, channel and pay
		// getters below read.
		this.SetGameInfo( activity );
		// A missing gles_mode setting defaults to 1.
		mUnityPlayer.init( mUnityPlayer.getSettings().getInt( "gles_mode", 1 ), false );

		playerView = mUnityPlayer.getView();
		setContentView( playerView );
		playerView.requestFocus();
		Dialog_Splash.Show( activity, playerView );
		// Built on the main thread, so handleMessage runs there. What 1 forwards the stored
		// location, and what 2 expects a String in obj and skips null.
		handler =  new Handler(){
			@Override public void handleMessage( Message msg ){
				switch ( msg.what ) {
					case 1:
					getLocation();
					break;
					case 2:
					String reIDPWD = (String)msg.obj;
					System.out.println( "reIDPWD received" );
					if( reIDPWD != null )
						UnityPlayer.UnitySendMessage( "UIHall", "ChangeAccountByAndorid", reIDPWD );
					break;
				}
			}
		};
		// Lets the login activity post message 2, which reaches UIHall.ChangeAccountByAndorid in
		// Unity.
		Activity_SDKLogin.setUnityHandler( handler );
		clients = new LocationClients(
				UnityPlayer.currentActivity.getApplicationContext() );
	}

	// Quit Unity
	@Override protected void onDestroy()
	{
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// Pause Unity
	@Override protected void onPause()
	{
		super.onPause();
		mUnityPlayer.pause();
	}

	// Resume Unity
	@Override protected void onResume()
	{
		super.onResume();
		mUnityPlayer.resume();
	}

	// Notify Unity of the configuration change.
	@Override public void onConfigurationChanged( Configuration newConfig )
	{
		super.onConfigurationChanged( newConfig );
		mUnityPlayer.configurationChanged( newConfig );
	}

	// Notify Unity of the focus change.
	@Override public void onWindowFocusChanged( boolean hasFocus )
	{
		super.onWindowFocusChanged( hasFocus );
		mUnityPlayer.windowFocusChanged( hasFocus );
	}

	// Force event injection by overriding dispatchKeyEvent().
	@Override public boolean dispatchKeyEvent( KeyEvent event )
	{
		// Only ACTION_MULTIPLE events are sent to Unity directly; every other event takes the
		// normal dispatch path.
		if ( event.getAction() == KeyEvent.ACTION_MULTIPLE )
			return mUnityPlayer.onKeyMultiple( event.getKeyCode(), event.getRepeatCount(), event );
		return super.dispatchKeyEvent( event );
	}

	public static String GetUserid()
	{
		// Each call also schedules PayMent.initMM on the UI thread as a side effect before
		// returning the id.
		activity.runOnUiThread( new Runnable() {
			@Override public void run(){
				PayMent.initMM( UnityPlayer.currentActivity, Utils.AppInfo.getMM_AppId(), Utils.AppInfo.getMM_AppKey() );
			}
		} );
		return ( USER_ID == null ? "" : USER_ID );
	}

	public static String GetPwd()
	{
		return PWD;
	}

	public static String GetNick()
	{
		return "";
	}

	public static int GetShowReg()
	{
		return GameShowReg;
	}

	public static int GetShowLogo()
	{
		return GameShowLogo;
	}

	/**
	 * GetSp, GetGameSp and GetGameSp_Ex all return the same Utils.AppInfo.getSp() value.
	 */
	public static int GetSp()
	{
		return Utils.AppInfo.getSp();
	}

	public static int GetGameSp()
	{
		return Utils.AppInfo.getSp();
	}

	public static void SetUserid( String id )
	{
		USER_ID = id;
	}

	public static void SetPwd( String tmppwd )
	{
		PWD = tmppwd;
	}

	public static void removeSplash(){
		Dialog_Splash.Cancel();
	}

	public static void cancelCard_View(){
	}
	
	public static void setPayXml( String xml ){
		Utils.PAY_XML = xml;
	}

	public static String get_PayMap(){
		// Sp is turned into a decimal string by concatenation, as are the ids in the payment calls
		// below.
		return Utils.madePay_JSON( activity, Utils.AppInfo.getvGameid(), Utils.AppInfo.getSp() + "", Utils.AppInfo.getPayType() );
	}

	static void SetGameInfo( Activity act )
	{
		Utils.AppInfo = Utils.parser_AppLoc( act );
		Utils.SetGameString( act.getPackageName() + "." + gameactivity.getSimpleName() );
	}

	public static void Luach_Input( String objname, String callback, int uid, int sp, int gameid, int price, int type )
	{
		// Passes type in the slot where Pay_Input passes payflag and fixes the last argument at 2,
		// where Pay_Input passes cointype.
		Dialog_Pay.getInstance( activity, uid + "", sp + "", gameid + "", price, type, 2 ).Pay();
	}

	/**
	 * 充值窗口，指定充值类型
	 */
	public static void Pay_Input( String objname, String callback, int uid, int sp, int gameid, int price, int payflag, int cointype )
	{
		Utils.Log( "Pay_Input", "传入的价格:" + price + "--找：" + payflag + "--类型：" + cointype );
		Utils.DebugToast( activity, "传入的价格:" + price + "--找：" + payflag + "--类型：" + cointype );
		Dialog_Pay.getInstance( activity, uid+"", sp+"", gameid+"", price, payflag, cointype ).Pay();
	}

	/**
	 * 充值网页对话框
	 */
	public void Web_Dialog( int DialogType, int uid, int price, int cointype, int ptype, String message )
	{
		Utils.Log( "Web_Dialog", "DialogType:"+DialogType+"uid:"+uid+"price:"+price+"cointype:"+cointype+"ptype"+ptype );
		// Sp and game id come from Utils.AppInfo, not from the arguments.
		Dialog_Pay.Web_Dialog( UnityPlayer.currentActivity, DialogType, uid + "", Utils.AppInfo.getSp() + "", Utils.AppInfo.getGid() + "", price, cointype, ptype, message );
	}
	
	public static void Unity_Exit(){
		Utils.Exit_App( UnityPlayer.currentActivity );
	}

	public static void startLocation( String objName, String func ){
		// The reply target must be stored before the client starts, since getLocation reads it
		// when message 1 arrives.
		arg1 = objName;
		arg2 = func;
		Utils.setHandler( handler );
		LocationClients.mLocationClient.start();
	}

	public static void getLocation(){
		UnityPlayer.UnitySendMessage( arg1, arg2, Utils.location );
	}

	public static void destroyLocation(){

		// Stops only a client that exists and is running, so repeated calls do nothing.
		if ( LocationClients.mLocationClient != null && LocationClients.mLocationClient.isStarted() ) {
			LocationClients.mLocationClient.stop();
		}
	}

	public static int GetGameSp_Ex(){
		return Utils.AppInfo.getSp();
	}
	
	public static int GetThirdAcccountState(){
		return Utils.AppInfo.getThirdAcccount();
	}
	
	public static int GetTalkingDateValue(){
		return Utils.AppInfo.getTalkingdata();
	}

	public static void changePic( String arg0, String arg1, int size ){
		pic_A0 = arg0;
		pic_A1 = arg1;
		// The crop result returns through onActivityResult under request code 201403011.
		CutPic.startPhotoZoom( UnityPlayer.currentActivity, size );
	}
	public static void printScreen( String path ){
		System.out.println( "printScreen=" + path );
		PrintScreen.Save2map( activity, path );
	}
	public static String getChannelId(){
		return Utils.AppInfo.getMeid() + "";
	}
	
	public static String GetGameVerInfo(){
		return Utils.check_XML;
	}

	public static void get_Game( String uid, String sp, String gid, String name, String pwd ){

		Dialog_GetGame.getInstance( UnityPlayer.currentActivity, uid );
	}
	
	public static void CaptureScreenshot(String url) {
		File file = new File( Dialog_Share.pathURL );
		// Removes any earlier file at Dialog_Share.pathURL before saving the new screenshot and
		// passing ShareUtils.Save2map's result to the share dialog.
		if ( file.exists() ) file.delete();
		Dialog_Share.Show( UnityPlayer.currentActivity, ShareUtils.Save2map( UnityPlayer.currentActivity, url ) );
	}

	public static void Events_Game( int activ ){
		// Only value 2 is handled, starting an account change; any other value is ignored.
		switch(activ){
			case 2:
			Activity_SDKLogin.ChangeID( activity );
			break;
		}
	}

	public static String getShareString(){
		return ShareUtils.sharePicString;
	}

	public static void openGPSSettings( String arg0, String arg1 ){
		gps_A0 = arg0;
		gps_A1 = arg1;
		Intent intent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS );
		// The request code must match the check in onActivityResult for the GPS reply to reach
		// Unity.
		UnityPlayer.currentActivity.startActivityForResult( intent, 88555 );
	}
	
	public static void doSendSMSTo(String message){
		Utils.doSendSMSTo( UnityPlayer.currentActivity, message );
	}
	
	public static void DataUS(String s){
	}
	
	 @Override
	 protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		 // Sent whatever the result code and even when data is null, always with the gps_A2 value.
		 if ( requestCode == 88555 ) {
			UnityPlayer.UnitySendMessage( gps_A0, gps_A1, gps_A2 );
		 }
		 // The crop reply needs non-null data and a non-null CutPic.imageUri, and sends
		 // CutPic.path to the stored target.
		 if(data != null){
			switch ( requestCode ) {
					case 201403011: {
						if ( CutPic.imageUri != null ) {
							UnityPlayer.UnitySendMessage( pic_A0, pic_A1, CutPic.path );
						}
					}
					break;
					default:
						break;
			}
		}
	 }


	 public static void ShowGameAct( String url ){
		 Dialog_WebView.Show( UnityPlayer.currentActivity, url );
	 }

	 public static void changUserMoney( final String coin, final String dou, final String quan ){
		 // The values are stored in Dialog_WebView's static fields first, then passed to
		 // ChangeCoin on the UI thread in the order dou, quan, coin.
		 Dialog_WebView.jinbi = coin;
		 Dialog_WebView.laidou = dou;
		 Dialog_WebView.jiangquan = quan;
		 activity.runOnUiThread(new Runnable() {
			 @Override
			 public void run() {
				 Dialog_WebView.ChangeCoin( dou, quan, coin );
			 }
		 });
	 }


}
