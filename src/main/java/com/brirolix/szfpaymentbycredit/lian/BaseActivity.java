/*
 * Abstract Activity base that removes the window title bar on creation and declares four hooks for
 * subclasses to fill in: widget setup, listeners, displaying data and reading the starting Intent.
 */
package com.brirolix.szfpaymentbycredit.lian;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;

/**
 * 类似于基类  里面有4个抽象方法，这4个抽象方法我就不给全稀释了 
 *@note 基类
 */
abstract public class BaseActivity   extends Activity{
	private Intent intent;
//	分别是：初始化控件；初始化监听器；发送数据到控件；获得启动他的Activity的Intent
	abstract protected void initWidget();
	
	/**
	 * @note 添加监听器
	 */
	abstract protected void initListener();
	abstract protected void initShowData();
	abstract protected void initIntent();
	
	
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
        // Must run before any setContentView call, or Android throws, so subclasses should call
        // super.onCreate first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        
    }
	
    
}
