/*
 * Shows a service screen whose only behavior is closing: onCreate loads the layout by name,
 * registers with SysApplication, finds the close icon and makes this activity its click listener.
 */
package com.brirolix.szfpaymentbycredit.main;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.brirolix.szfpaymentbycredit.utils.Property;
import com.brirolix.szfpaymentbycredit.utils.SysApplication;

public class ServiceActivity extends Activity implements View.OnClickListener {
	Context context;
	private ImageView iv_red_close;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		context = this;
		int layoutId = Property.getResourceId(context,"szf_activity_service","layout",context.getPackageName());
		setContentView(layoutId);
		SysApplication.getInstance().addActivity(this);
		initWidget();
		initListener();
	}

	@Override
	public void onClick(View v) {
		// Only the close icon gets this listener, so this check is the sole action and just
		// finishes the activity.
		if (v == iv_red_close) {
			this.finish();
		}

	}

	private void initWidget() {
		int redCloseId = Property.getResourceId(context,"iv_red_close","id",context.getPackageName());
		iv_red_close = (ImageView) findViewById(redCloseId);
	}

	private void initListener() {
		iv_red_close.setOnClickListener(this);
	}

}
