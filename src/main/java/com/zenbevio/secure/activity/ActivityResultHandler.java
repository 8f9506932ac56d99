/*
 * Callback that BaseActivity invokes with the onActivityResult arguments for the request code it
 * was registered under.
 */
package com.zenbevio.secure.activity;

import android.content.Intent;

public interface ActivityResultHandler {
    void onActivityResult(int requestCode, int resultCode, Intent data);
}
