/*
 * Runs the launcher once as a program rather than as a check, with no assertions. It waits for the
 * version check, prints the texts of the dialogs still showing before and after removeSplash, then
 * opens the GPS settings, answers them and prints what reached Unity. The two helpers walk each
 * dialog's view tree to collect its visible texts.
 */
package com.elnovex.kawxxg;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elnovex.Await;
import com.elnovex.standin.StandIn;
import com.elnovex.utils.Utils;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the program: the launcher, created as Android creates it, with the stand-ins; prints what
 * the screen shows and what was sent to Unity. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class LauncherStart {

	@Test
	public void start() {
		StandIn.start();
		UnityPlayerNativeActivity launcher = LauncherTest.launch();
		Await.until("the version check", () -> Utils.check_XML != null);
		System.out.println("== " + launcher.getTitle() + ": " + shadowOf(launcher).getContentView().getClass().getName());
		screen();
		UnityPlayerNativeActivity.removeSplash(); // the game has loaded
		Await.until("the splash closed", () -> ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
		System.out.println("== after removeSplash");
		screen();
		UnityPlayerNativeActivity.openGPSSettings("UIHall", "OnGps");
		// The settings screen is answered with result code 0 and no data; that answer makes the
		// launcher message Unity before the list is printed.
		shadowOf(launcher).receiveResult(shadowOf(launcher).getNextStartedActivityForResult().intent, 0, null);
		System.out.println("== sent to Unity: " + UnityPlayer.messages);
	}

	private static void screen() {
		// ShadowDialog keeps every dialog ever shown, including dismissed ones, so only those
		// still showing are printed.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				StringBuilder texts = new StringBuilder();
				texts(dialog.getWindow().getDecorView(), texts);
				System.out.println("dialog: " + texts);
			}
		}
	}

	/**
	 * Depth first; a view that is not VISIBLE is skipped together with all its children, empty
	 * texts are left out, and each text is put in brackets.
	 */
	private static void texts(View view, StringBuilder out) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
			out.append('[').append(((TextView) view).getText()).append(']');
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				texts(((ViewGroup) view).getChildAt(i), out);
			}
		}
	}
}
