/*
 * Unbinds a signed bank card. doInBackground hands its String arguments to buildRemoveRequest,
 * which posts the agreement number and bank flag, together with the user number and current token,
 * as TRANS_BANKCARD_REMOVE. Replies go through ModelTask, so any non-success code ends in
 * ModelTask.showError.
 */
package com.zenbevio.secure.transaction;

import android.content.Context;

import com.zenbevio.secure.model.BankConfig;
import com.zenbevio.secure.model.PayInfo;
import com.zenbevio.secure.model.SessionData;
import com.zenbevio.secure.net.RequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

public class BankCardRemoveTask extends ModelTask {

    public BankCardRemoveTask(Context context, SessionData config, String progressMessage) {
        super(context, config, progressMessage);
    }

    /**
     * Expects the agreement number, then the bank flag; fewer than two arguments throws. The
     * session must hold a non-null bank config.
     */
    protected JSONObject buildRemoveRequest(String... params) {
        String agreementNo = params[0];
        String flagBank = params[1];

        BankConfig bankConfig = config.getBankConfig();
        PayInfo user = config.getUserInfo();
        JSONObject reqMap = RequestHelper.createRequest(context, user);
        try {
            reqMap.put("oid_userno", bankConfig.oidUserno);
            reqMap.put("agreementno", agreementNo);
            reqMap.put("flag_bank", flagBank);
            reqMap.put("token", bankConfig.token);
        } catch (JSONException e) {
        }
        return RequestHelper.postRequest(reqMap, user, TransType.TRANS_BANKCARD_REMOVE);
    }

    /**
     * By the time this runs, ModelTask.handleResult has already stored any token from the reply.
     */
    @Override
    public void onSuccess(JSONObject resultMap) {
        // 解绑不使用 onSuccess 函数
    }

    @Override
    protected Object doInBackground(Object... params) {
        // Converts the Object varargs to String[]; a non-String argument throws
        // ArrayStoreException.
        return this.buildRemoveRequest((String[]) java.util.Arrays.copyOf(params, params.length, String[].class));
    }

}
