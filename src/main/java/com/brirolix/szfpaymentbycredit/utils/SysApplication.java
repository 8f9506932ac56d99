/*
 * A lazily created, process-wide singleton that keeps registered activities in insertion order and
 * finishes them all on exit. getInstance is synchronized so concurrent first calls share one
 * instance; the list is accessed without locking, so add and exit belong on the UI thread.
 */
package com.brirolix.szfpaymentbycredit.utils;

import android.app.Activity;

import java.util.LinkedList;
import java.util.List;

/**
 * 记录插件打开的界面,exit() 时全部关闭
 */
public class SysApplication {
	private static SysApplication instance;
	private List<Activity> activities = new LinkedList<Activity>();

	public static synchronized SysApplication getInstance() {
		if (instance == null) {
			instance = new SysApplication();
		}
		return instance;
	}

	public void addActivity(Activity activity) {
		// Duplicates are not checked, so an activity added twice is finished twice.
		activities.add(activity);
	}

	public void exit() {
		for (Activity activity : activities) {
			activity.finish();
		}
		// Clearing after finishing drops the references, so a second exit does nothing.
		activities.clear();
	}
}
