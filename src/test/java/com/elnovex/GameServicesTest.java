/*
 * Drives the app's game-service screens under Robolectric and checks what each one leaves behind:
 * dialogs and their views, toasts, started intents, files written and messages posted to handlers.
 * Before each test, setUp calls StandIn.start(), builds a plain Activity to host the dialogs, and
 * fills Utils.AppInfo from that activity before any service reads it. Work that ends on the main
 * looper is flushed with idle(). Work that ends on other threads is waited for with Await.until,
 * whose first argument names what is being waited for.
 */
package com.elnovex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.elnovex.album.CutPic;
import com.elnovex.dialog.Dialog_GetGame;
import com.elnovex.dialog.Dialog_ProgressBar;
import com.elnovex.dialog.Dialog_Share;
import com.elnovex.dialog.Dialog_WebView;
import com.elnovex.kawxxg.R;
import com.elnovex.location.LocationClients;
import com.elnovex.share.PrintScreen;
import com.elnovex.share.ShareUtils;
import com.elnovex.standin.GameSite;
import com.elnovex.standin.StandIn;
import com.elnovex.utils.Utils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GameServicesTest {

	/**
	 * Hosts every dialog and is the activity whose started intents the tests inspect; a new one is
	 * built before each test.
	 */
	private Activity activity;

	@Before
	public void setUp() {
		StandIn.start();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		Utils.AppInfo = Utils.parser_AppLoc(activity); // as the launcher starts
	}

	/**
	 * Runs the main looper's pending tasks, so dialog and toast updates posted by the code under
	 * test have happened before the next assertion.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * Peeks first so that waiting does not consume the intent, then takes it off the queue; a
	 * later call can then wait for the next start.
	 */
	private Intent startedActivity(String what) {
		Await.until(what, () -> shadowOf(activity).peekNextStartedActivity() != null);
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void webPageLoadsAfterItsCheckAndItsApkIsDownloadedAndHandedToTheInstaller() {
		// The URL reaches the WebView only once the page's check has passed, so the test waits on
		// the last loaded URL instead of asserting at once.
		Dialog_WebView.Show(activity, GameSite.PAGE);
		Dialog page = ShadowDialog.getLatestDialog();
		WebView web = page.findViewById(R.id.webview_webview);
		Await.until("the page", () -> GameSite.PAGE.equals(shadowOf(web).getLastLoadedUrl()));

		// The first argument ends up in the dou text and the third in the coin text; the second
		// argument is not shown in either of the views checked here.
		Dialog_WebView.ChangeCoin("300", "5", "120000");
		assertEquals("300", ((TextView) page.findViewById(R.id.webview_dou_text)).getText().toString());
		assertEquals("120000", ((TextView) page.findViewById(R.id.webview_coin_text)).getText().toString());

		// Calling the listener registered on the WebView starts the download directly. The
		// installer intent's data path then names the written file, whose MD5 must equal
		// GameSite's for the "ddz" package.
		shadowOf(web).getDownloadListener().onDownloadStart(GameSite.GAME_APK, "", "", "", 0);
		Intent install = startedActivity("the installer");
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		File apk = new File(install.getData().getPath());
		assertEquals(GameSite.md5(GameSite.apk("ddz")), Utils.getFileMD5(apk));

		// With checkActivities(true), startActivity throws when nothing resolves the intent, so
		// the true return shows that the client claims the newtab: URL without failing.
		shadowOf(activity.getApplication()).checkActivities(true); // no app here opens weixin: links
		assertTrue(shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, "newtab:weixin://dl/chat"));
	}

	@Test
	public void pageThatFailsItsCheckShowsTheErrorAndStopStopsADownload() {
		// GameSite serves no such page, so the check fails and the error text becomes visible
		// instead of the page.
		Dialog_WebView.Show(activity, "http://www.gamesite.example/page/missing.html");
		Dialog page = ShadowDialog.getLatestDialog();
		View error = page.findViewById(R.id.webview_error_t);
		Await.until("the error text", () -> error.getVisibility() == View.VISIBLE);

		WebView web = page.findViewById(R.id.webview_webview);
		shadowOf(web).getDownloadListener().onDownloadStart(GameSite.GAME_APK, "", "", "", 0);
		android.widget.ProgressBar bar = page.findViewById(R.id.webview_down_bar);
		// Waiting for progress above zero makes sure the download is running, so the button tap
		// stops a live download rather than an idle one.
		Await.until("some progress", () -> bar.getProgress() > 0);
		page.findViewById(R.id.webview_down_btn).performClick();
		Await.until("the stop", () -> "取消下载".equals(ShadowToast.getTextOfLatestToast()));
		// Because the download was stopped, no installer intent is started.
		assertEquals(null, shadowOf(activity).getNextStartedActivity());
	}

	@Test
	public void gameLauncherDownloadsAMissingGameOrStartsAnInstalledOne() {
		// No package named com.gamesite.ddz is installed yet, so the launcher asks a question
		// instead of starting the game.
		Dialog_GetGame.getInstance(activity, "u1001");
		Await.until("the question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		AlertDialog question = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("您还未安装'斗地主'", shadowOf(question).getTitle().toString());
		// The confirming choice is the negative button; tapping it starts the download that ends
		// in the installer intent.
		question.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 确定
		idle();
		Intent install = startedActivity("the installer");
		assertEquals("application/vnd.android.package-archive", install.getType());

		PackageInfo game = new PackageInfo();
		game.packageName = "com.gamesite.ddz";
		// Once the package is registered, the second call takes the installed branch and starts
		// its MainActivity with no question.
		shadowOf(activity.getPackageManager()).installPackage(game);
		Dialog_GetGame.getInstance(activity, "u1001");
		Intent run = startedActivity("the game");
		assertEquals("com.gamesite.ddz.MainActivity", run.getComponent().getClassName());
	}

	@Test
	public void sdkLoginSignsInStartsTheGameAndTheSecondTimeTellsUnity() throws Exception {
		List<String> toUnity = new ArrayList<String>();
		Activity_SDKLogin.setUnityHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				toUnity.add((String) msg.obj);
			}
		});
		// ChangeID starts the login screen. Its intent is reused for both passes, so each pass
		// builds a fresh Activity_SDKLogin in the same way.
		Activity_SDKLogin.ChangeID(activity);
		Intent open = shadowOf(activity).getNextStartedActivity();
		// On each pass the sign-in must start the Unity activity with a userid beginning "lyx" and
		// a restart extra naming the login class, and it must finish the login screen.
		for (int pass = 1; pass <= 2; pass++) {
			Activity_SDKLogin login = Robolectric.buildActivity(Activity_SDKLogin.class, open).setup().get();
			login.findViewById(R.id.login_btn).performClick();
			Await.until("the game started", () -> shadowOf(login).peekNextStartedActivity() != null);
			Intent game = shadowOf(login).getNextStartedActivity();
			assertEquals("com.elnovex.kawxxg.UnityPlayerNativeActivity", game.getComponent().getClassName());
			assertTrue(game.getStringExtra("userid").startsWith("lyx"));
			assertEquals("com.elnovex.Activity_SDKLogin", game.getStringExtra("restart"));
			assertTrue(login.isFinishing());
		}
		// Across the two passes exactly one message reaches the Unity handler; its JSON carries
		// the account under "name".
		Await.until("the account sent to Unity", () -> toUnity.size() == 1);
		assertTrue(new JSONObject(toUnity.get(0)).getString("name").startsWith("lyx"));
	}

	@Test
	public void loginStatesAndErrorsAreShownAndBackAsksToExit() {
		Activity_SDKLogin login = Robolectric.buildActivity(Activity_SDKLogin.class).setup().get();
		// Message 40044 carries the sign-in answer as XML: state "0" gives the no-such-user toast
		// and state "2" gives the wrong-password toast.
		Activity_SDKLogin.handler.obtainMessage(40044, "<root state=\"0\"/>").sendToTarget();
		idle();
		assertEquals("用户不存在", ShadowToast.getTextOfLatestToast());
		Activity_SDKLogin.handler.obtainMessage(40044, "<root state=\"2\"/>").sendToTarget();
		idle();
		assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
		// Message 40046 carries no payload and raises the network-failure alert.
		Activity_SDKLogin.handler.sendEmptyMessage(40046);
		idle();
		assertEquals("网络连接失败，请检查网络后重试", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());

		// Back does not finish the screen at once; it raises a question, and only the positive
		// button finishes it.
		login.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(login.isFinishing());
	}

	@Test
	public void locationFromAndroidsServiceReachesTheHandler() {
		List<Integer> messages = new ArrayList<Integer>();
		// Utils.setHandler replaces the handler the location code posts to, so the posted what
		// codes can be recorded and checked.
		Utils.setHandler(new Handler(Looper.getMainLooper()) {
			@Override
			public void handleMessage(Message msg) {
				messages.add(msg.what);
			}
		});
		// The location is stored as the service's last known GPS position before the client
		// starts, so the client has a value to report.
		Location fix = new Location(LocationManager.GPS_PROVIDER);
		fix.setLatitude(39.9);
		fix.setLongitude(116.4);
		shadowOf((LocationManager) activity.getSystemService(Context.LOCATION_SERVICE))
				.setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

		new LocationClients(activity.getApplicationContext());
		LocationClients.mLocationClient.start();
		idle();

		// Latitude comes first and the two values are joined by a comma; the first message posted
		// carries what 1.
		assertEquals("39.9,116.4", Utils.location);
		assertEquals(1, (int) messages.get(0));
	}

	@Test
	public void photoPickerAsksForACroppedPicture() {
		// The size 120 becomes the outputX extra of the GET_CONTENT request, and CutPic.path is
		// set to a file named head.jpg.
		CutPic.startPhotoZoom(activity, 120);
		org.robolectric.shadows.ShadowActivity.IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(201403011, pick.requestCode);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
		assertEquals(120, pick.intent.getIntExtra("outputX", 0));
		assertTrue(CutPic.path.endsWith("head.jpg"));
	}

	@Test
	public void screenshotIsSavedAndSharedToTheChosenApp() {
		File shot = new File(InfoMation.SD_PATH_PIC, "shot.jpg");
		// The screenshot is written under InfoMation.SD_PATH_PIC; a non-empty file after idle
		// shows that the write has completed by then.
		PrintScreen.Save2map(activity, shot.getPath());
		idle();
		assertTrue(shot.length() > 0);

		// ShareUtils.Save2map's result is handed to the share dialog, whose pathURL must then name
		// a non-empty file.
		Dialog_Share.Show(activity, ShareUtils.Save2map(activity, shot.getPath()));
		idle();
		assertTrue(new File(Dialog_Share.pathURL).length() > 0);
		Dialog share = ShadowDialog.getLatestDialog();
		// Weibo is not installed, so its button only shows a toast. The more button wraps an
		// ACTION_SEND that carries the image stream inside a chooser.
		share.findViewById(R.id.share_weibo_img).performClick();
		assertEquals("您还未安装微博", ShadowToast.getTextOfLatestToast());
		share.findViewById(R.id.share_more_img).performClick();
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertNotNull(send.getParcelableExtra(Intent.EXTRA_STREAM));
	}

	@Test
	public void progressDialogShowsAndGoes() {
		// Show and Cancel work on one static dialog: Cancel takes no argument, yet it hides the
		// dialog that Show opened.
		Dialog_ProgressBar.Show(activity, "正在获取帐号信息");
		Dialog progress = ShadowDialog.getLatestDialog();
		assertEquals("正在获取帐号信息", ((TextView) progress.findViewById(R.id.progress_text)).getText().toString());
		Dialog_ProgressBar.Cancel();
		assertTrue(!progress.isShowing());
	}
}
