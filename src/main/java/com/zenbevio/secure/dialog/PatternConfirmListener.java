/*
 * Confirm handler: it dismisses the owning PatternLockHandler, then starts BaseActivity from the
 * owner's activity with activity_proxy set to IdCheck. Request code 1 routes the result back to
 * that activity's onActivityResult.
 */
package com.zenbevio.secure.dialog;

import android.content.Intent;
import android.view.View;

import com.zenbevio.secure.activity.BaseActivity;

class PatternConfirmListener implements View.OnClickListener {
    final PatternLockHandler owner;

    PatternConfirmListener(PatternLockHandler owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View view) {
        this.owner.dismiss();
        Intent intent = new Intent(this.owner.activity, BaseActivity.class);
        intent.putExtra("activity_proxy", "IdCheck");
        this.owner.activity.startActivityForResult(intent, 1);
    }
}
