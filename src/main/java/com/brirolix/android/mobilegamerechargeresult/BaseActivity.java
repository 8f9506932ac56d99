/*
 * Base screen that hides the title bar, inflates the base_header layout found by name through
 * MOBILEPAYR, and exposes its neirong_id container as baseLinear for content. The static activity
 * field points to the most recently created instance.
 */
package com.brirolix.android.mobilegamerechargeresult;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;

import com.brirolix.android.mobilegamerechargetool.MOBILEPAYR;

public class BaseActivity extends Activity {

	public static Activity activity;
	public Button back;
	public Button home;
	public RelativeLayout baseLinear;
	//包名
	String mobileBase;
	Resources res;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//去标题
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		res = getResources();
		activity = this;
		//包名
		mobileBase = getApplication().getPackageName();
		// 设置布局文件
		setContentView(MOBILEPAYR.layout.getId(mobileBase, "base_header"));
		baseLinear = (RelativeLayout) findViewById(MOBILEPAYR.id.getId(mobileBase, "neirong_id"));
	}
}
