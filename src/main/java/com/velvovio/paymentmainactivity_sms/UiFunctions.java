/*
 * Builds the dialogs the payment screens share: an error prompt whose dismissal goes to
 * PaymentDismissListener, a two-button confirm dialog that cannot be cancelled and whose buttons
 * carry handler message tags, and a spinner progress dialog.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;

public class UiFunctions {
	
	static boolean enabled = true;
	
	protected static void exitDialog(final Activity activity, String errorMsg
			, AlertDialog dialog){
		
		
		
		Builder builder = new Builder(activity);
		builder.setTitle(ResourceTool.GetResourceId(activity, "linkpay_prompt", "string"));
		builder.setMessage(errorMsg);
		builder.setPositiveButton(ResourceTool.GetResourceId(activity, "linkpay_confirm_char", "string")
				, new SimpleDismissClickListener());
		// Assigning to the dialog parameter is local to this method, so the caller's variable
		// keeps whatever it passed in.
		dialog = builder.create();
		dialog.setOnDismissListener(new PaymentDismissListener(activity));
		dialog.show();
	}
	
	protected static void startConfirmDialog(Activity activity, String content, AlertDialog dialog, 
    		Handler handler, int positiveTag, int negative){
		
		Builder builder = new AlertDialog.Builder(activity);
		builder.setMessage(content);
		builder.setPositiveButton(ResourceTool.GetResourceId(activity, "linkpay_determine", "string"), new WaitDialogConfirmClickListener(handler, positiveTag));
		
		builder.setNegativeButton(ResourceTool.GetResourceId(activity, "linkpay_cancel", "string"), new SendMessageClickListener(handler, negative));
		
		dialog = builder.create();
		
		// Neither the back key nor a touch outside closes this dialog, so the user leaves it
		// through one of the two buttons.
		dialog.setCanceledOnTouchOutside(false);
		dialog.setCancelable(false);
		dialog.setOnDismissListener(new WaitDialogDismissListener());
		dialog.show();
	}

	protected static void startWaitDialog(String content, ProgressDialog progressDialog,
    		Context context){
		progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
		progressDialog.setTitle(context.getResources().getString(ResourceTool.GetResourceId(context, "linkpay_waiting_title", "string")));
		progressDialog.setMessage(content);
		progressDialog.setIndeterminate(false);
		progressDialog.setCancelable(false);
    	// If this same dialog is already showing, it is closed and shown again with the new title
    	// and message.
    	if(progressDialog.isShowing()){
    		progressDialog.dismiss();
    	}
    	progressDialog.show();
    }

}
