package com.elnovex.kawxxg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.widget.TextView;

import com.elnovex.Await;
import com.elnovex.standin.GameSite;
import com.elnovex.standin.StandIn;
import com.elnovex.utils.Utils;
import com.unity3d.player.UnityPlayer;

import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {

	@Before
	public void setUp() {
		StandIn.start();
		UnityPlayer.messages.clear();
		Context context = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSubscriberId("460011234567890");
	}

	@After
	public void tearDown() {
		StandIn.setState(GameSite.LATEST, "0");
		StandIn.setState(GameSite.FORCED_BELOW, "0");
	}

	/** The launcher, started as Android starts it from its MAIN/LAUNCHER entry. */
	static UnityPlayerNativeActivity launch() {
		Context context = RuntimeEnvironment.getApplication();
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(context.getPackageName());
		List<ResolveInfo> found = context.getPackageManager().queryIntentActivities(main, 0);
		// The first MAIN/LAUNCHER match of this package is taken, so a manifest without one fails
		// here with an index error.
		main.setClassName(found.get(0).activityInfo.packageName, found.get(0).activityInfo.name);
		return Robolectric.buildActivity(UnityPlayerNativeActivity.class, main).setup().get();
	}

	private static Dialog splash() {
		// Polls until some shown dialog holds splash_bg_1; shownSplash scans every dialog ever
		// shown, whether or not it still shows.
		Await.until("the splash", () -> shownSplash() != null);
		return shownSplash();
	}

	private static Dialog shownSplash() {
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.findViewById(R.id.splash_bg_1) != null) {
				return dialog;
			}
		}
		return null;
	}

	private static AlertDialog question() {
		// Any alert dialog ends the wait, and the latest one is taken as the update question.
		Await.until("the update question", () -> ShadowAlertDialog.getLatestAlertDialog() != null);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void startShowsThePlayerAndTheSplashThatGoesWhenTheGameIsLoaded() {
		UnityPlayerNativeActivity launcher = launch();
		assertTrue(shadowOf(launcher).getContentView() instanceof UnityPlayer);
		assertEquals(3, Utils.AppInfo.getGid()); // the app config asset
		Dialog splash = splash();
		TextView loading = splash.findViewById(R.id.splash_center_imgs_loadtext);
		Await.until("the loading text", () -> loading.getText().toString().startsWith("努力加载中"));
		Await.until("the version check", () -> Utils.check_XML != null);

		UnityPlayerNativeActivity.removeSplash();
		Await.until("the splash closed", () -> !splash.isShowing());
		// With no newer version set, no alert dialog appears at all.
		assertEquals(null, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void optionalUpdateCanBeSkipped() {
		StandIn.setState(GameSite.LATEST, "1.2.0");
		launch();
		Dialog splash = splash();
		AlertDialog update = question();
		assertEquals("更新提示", shadowOf(update).getTitle().toString());
		assertTrue(shadowOf(update).getMessage().toString().contains("新版本1.2.0"));

		// In the optional update the positive button skips it, and after one idle the splash is
		// gone as well.
		update.getButton(AlertDialog.BUTTON_POSITIVE).performClick(); // 飘过
		idle();
		assertFalse(splash.isShowing());
	}

	@Test
	public void forcedUpdateDownloadsChecksItsMd5AndStartsTheInstaller() {
		StandIn.setState(GameSite.LATEST, "1.2.0");
		StandIn.setState(GameSite.FORCED_BELOW, "1.1.0");
		UnityPlayerNativeActivity launcher = launch();
		splash();
		AlertDialog update = question();
		// When the running version is below FORCED_BELOW, the positive button becomes exit, so
		// updating is the negative button.
		assertEquals("残忍退出", update.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());

		update.getButton(AlertDialog.BUTTON_NEGATIVE).performClick(); // 猛击更新
		Await.until("the installer", () -> shadowOf(launcher).peekNextStartedActivity() != null);
		Intent install = shadowOf(launcher).getNextStartedActivity();
		assertEquals("application/vnd.android.package-archive", install.getType());
		assertEquals(GameSite.md5(GameSite.apk("kawxxg")), Utils.getFileMD5(new java.io.File(install.getData().getPath())));
	}

	@Test
	public void payMapAndChannelIdComeFromTheSimAndTheConfig() throws Exception {
		launch();
		UnityPlayerNativeActivity.GetUserid();
		idle(); // GetUserid's MM init reads the SIM
		JSONObject payMap = new JSONObject(UnityPlayerNativeActivity.get_PayMap());
		assertEquals("3234", payMap.getString("vgameid"));
		assertEquals("460011234567890", payMap.getString("imsi"));
		assertEquals("2", payMap.getString("providersid"));
		// 3 shifted left by 8 is 768, plus 3 gives 771.
		assertEquals(String.valueOf((3 << 8) + 3), UnityPlayerNativeActivity.getChannelId());
	}

	@Test
	public void gpsSettingsAnswerTheGameWithoutData() {
		UnityPlayerNativeActivity launcher = launch();
		UnityPlayerNativeActivity.openGPSSettings("UIHall", "OnGps");
		Intent settings = shadowOf(launcher).getNextStartedActivityForResult().intent;
		assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, settings.getAction());

		// Even a cancelled result with null data is answered, and the game receives 0.
		shadowOf(launcher).receiveResult(settings, Activity.RESULT_CANCELED, null);
		assertTrue(UnityPlayer.messages.contains("UIHall.OnGps(0)"));
	}

	@Test
	public void smsComposerAndExitAreOpenedForTheGame() throws Exception {
		UnityPlayerNativeActivity launcher = launch();
		UnityPlayerNativeActivity.doSendSMSTo("快来玩");
		Intent sms = shadowOf(launcher).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		assertEquals(Uri.parse("smsto:"), sms.getData());
		assertEquals("快来玩", sms.getStringExtra("sms_body"));

		// Unity_Exit is called from another thread, as the game calls it; its dialog appears only
		// once idle runs the main looper.
		Thread game = new Thread(UnityPlayerNativeActivity::Unity_Exit);
		game.start();
		game.join();
		idle();
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertNotNull(exit);
		exit.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(launcher.isFinishing());
	}
}
