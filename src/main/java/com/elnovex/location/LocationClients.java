/*
 * Creates a location client and registers a listener, both held in static fields so they can be
 * reached without an instance. The listener writes each fix into shared Utils state and wakes
 * whatever Handler was set through Utils.setHandler. Nothing here starts the client.
 */
package com.elnovex.location;

import android.content.Context;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.elnovex.utils.Utils;

/**
 * 定位:得到位置后写入 Utils.location("纬度,经度"),并通知 Utils.handler(消息 1)
 */
public class LocationClients {
	public static LocationClient mLocationClient;
	public static MyBDLocationListener mBDLocationListener;

	public LocationClients(Context context) {
		// Each construction replaces both static fields with a new client and listener.
		mLocationClient = new LocationClient(context);
		mBDLocationListener = new MyBDLocationListener();
		mLocationClient.registerLocationListener(mBDLocationListener);
	}

	public static class MyBDLocationListener implements BDLocationListener {
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null callback is ignored, which leaves the previous location in place.
			if (location == null) {
				return;
			}
			// Latitude comes first: latitude 31.2 and longitude 121.5 give "31.2,121.5".
			Utils.location = location.getLatitude() + "," + location.getLongitude();
			// Message what 1 signals that Utils.location has changed; with no handler set, only
			// the string is updated.
			if (Utils.handler != null) {
				Utils.handler.sendEmptyMessage(1);
			}
		}
	}
}
