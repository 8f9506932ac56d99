/*
 * Stand-in for China Telecom's 爱游戏 billing screen (com.bralenix.ui.CTEStoreSDKActivity).
 * A billing stand-in: it answers cancelled (nothing paid) and closes.
 */
package com.bralenix.ui;

import android.app.Activity;
import android.os.Bundle;

public class CTEStoreSDKActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setResult(RESULT_CANCELED);
		finish();
	}
}
