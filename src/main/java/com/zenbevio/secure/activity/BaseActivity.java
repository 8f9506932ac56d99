package com.zenbevio.secure.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.SparseArray;
import android.view.Window;

import com.zenbevio.secure.util.ActivityStack;

/**
 * 支付 SDK 的界面宿主,由 activity_proxy 决定显示的界面
 */
public class BaseActivity extends Activity {
    /** ActivityStack 中本 SDK 界面的分组 */
    public static final int GROUP = 1;

    private SparseArray<ActivityResultHandler> resultHandlers = new SparseArray<ActivityResultHandler>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        ActivityStack.addActivity(GROUP, this);
    }

    @Override
    protected void onDestroy() {
        ActivityStack.removeActivity(GROUP, this);
        super.onDestroy();
    }

    public void registerResultHandler(int requestCode, ActivityResultHandler handler) {
        resultHandlers.put(requestCode, handler);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        ActivityResultHandler handler = resultHandlers.get(requestCode);
        if (handler != null) {
            handler.onActivityResult(requestCode, resultCode, data);
        }
    }
}
