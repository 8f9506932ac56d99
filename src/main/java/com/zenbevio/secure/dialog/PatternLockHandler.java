/*
 * Offers pattern-lock setup through a prompt dialog and chains activities through BaseActivity.
 * Building the dialog registers this handler for request codes 1 and 5. An OK result for code 1
 * starts the PatternLock proxy in SET mode under code 5. An OK result for code 5 opens the Plugin
 * proxy and finishes the current activity. Confirm and cancel in the dialog are handled by
 * PatternConfirmListener and PatternCancelListener.
 */
package com.zenbevio.secure.dialog;

import android.app.Activity;
import android.content.Intent;

import com.zenbevio.secure.activity.ActivityResultHandler;
import com.zenbevio.secure.activity.BaseActivity;
import com.zenbevio.secure.form.StringIds;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.util.UiResources;

public class PatternLockHandler implements ActivityResultHandler {
    BaseActivity activity;
    private SdkDialog dialog;
    SessionData order;

    public PatternLockHandler(BaseActivity activity, SessionData order) {
        this.activity = activity;
        this.order = order;
    }

    private void buildDialog() {
        // Registration happens once, on the first show, since buildDialog only runs while dialog
        // is null.
        this.activity.registerResultHandler(1, this);
        this.activity.registerResultHandler(5, this);
        this.dialog = DialogFactory.createDialog(this.activity,
                StringIds.patternLockPrompt, null, null,
                new PatternConfirmListener(this), StringIds.patternLockButton);
        this.dialog.setOnCancelListener(new PatternCancelListener(this));
    }

    private void returnToPlugin() {
        Intent intent = new Intent(this.activity, BaseActivity.class);
        intent.putExtra("activity_proxy", "Plugin");
        this.activity.startActivity(intent);
        // Finishing right after starting the Plugin proxy takes the current activity off the back
        // stack.
        this.activity.finish();
    }

    public void show() {
        if (this.dialog == null) {
            this.buildDialog();
        }

        this.dialog.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result code other than RESULT_OK leaves everything unchanged for both request codes.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 1) {
                Intent lockIntent = new Intent(this.activity,
                        BaseActivity.class);
                if ("0".endsWith("1")) {
                    String idNo = data.getStringExtra("intent_id_no");
                    lockIntent.putExtra("intent_id_no", idNo);
                }

                lockIntent.putExtra("activity_proxy", "PatternLock");
                lockIntent.putExtra("SIGNCODE_EXTRA_ACTION", "SET");
                // Request code 5 routes the PatternLock result back to this handler, where it
                // reaches returnToPlugin.
                this.activity.startActivityForResult(lockIntent, 5);
            } else if (requestCode == 5) {
                this.returnToPlugin();
            }
        }

    }

    public void dismiss() {
        UiResources.dismissQuietly(this.dialog);
    }
}
