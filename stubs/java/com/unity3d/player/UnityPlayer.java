/*
 * Stand-in for Unity's player (com.unity3d.player.UnityPlayer), the host engine that runs the
 * game; the engine itself is not rebuilt. It is the player view, and keeps (and prints) every
 * message the shell sends to the game's objects with UnitySendMessage.
 */
package com.unity3d.player;

import android.app.Activity;
import android.content.ContextWrapper;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class UnityPlayer extends FrameLayout {
	public static Activity currentActivity;

	/** Messages sent to the game, as "object.method(argument)". */
	public static final List<String> messages = Collections.synchronizedList(new ArrayList<String>());

	private Bundle settings = new Bundle();

	public UnityPlayer(ContextWrapper context) {
		super(context);
		currentActivity = (Activity) context;
	}

	public static void UnitySendMessage(String object, String method, String argument) {
		String message = object + "." + method + "(" + argument + ")";
		messages.add(message);
		System.out.println("UnitySendMessage " + message);
	}

	public Bundle getSettings() {
		return settings;
	}

	public void init(int glesMode, boolean trueColor) {
	}

	public View getView() {
		return this;
	}

	public void quit() {
	}

	public void pause() {
	}

	public void resume() {
	}

	public void configurationChanged(Configuration config) {
	}

	public void windowFocusChanged(boolean hasFocus) {
	}

	public boolean onKeyMultiple(int keyCode, int count, KeyEvent event) {
		return false;
	}
}
