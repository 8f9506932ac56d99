/*
 * Shows a card-recharge dialog built around one static view instance. getInstance creates that
 * instance on the activity's UI thread, and Show stores the user id and wraps the instance in a
 * cancelable Dialog. The confirm button starts a Thread_Post with the user id, the entered card
 * text and the game id. The reply comes back through the static handler under code 5, and its JSON
 * "info" field is shown in the result text view. State is held in static fields, so getInstance
 * must be called with an Activity before Show, and initHandler must have run before a confirm
 * click.
 */
package com.elnovex.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;
import com.elnovex.zpay.thread.Thread_Post;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class Dialog_ElnovexCard extends MyDailogLinearLayout implements View.OnClickListener{
	/**
	 * Set by initHandler and shared through the static field; a no-argument Handler is bound to
	 * the looper of the thread that builds it, and it is handed to Thread_Post for the reply.
	 */
	private static Handler handler;
	private EditText EditView_Passwrod;
	private TextView TextView_Res_Des;
	private Button Button_Cancel,Button_Ensure;
	
	private static Dialog_ElnovexCard instance = null;
	private static Activity activity = null;
	private static Dialog dialog;
	
	private static String uid;
	
	/**
	 * The context is cast to Activity, so any other Context type throws ClassCastException. On the
	 * UI thread runOnUiThread runs the runnable at once, so the instance returned is the one just
	 * built.
	 */
	public static Dialog_ElnovexCard getInstance(final Context context){
		activity=(Activity) context;
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				instance = new Dialog_ElnovexCard(context);
			}
		});
		
		return instance;
	}
	
	
	public Dialog_ElnovexCard(Context context) {
		super(context);
	}

	@Override
	
	protected void onCreate() {
		LayoutInflater.from(activity).inflate(R.layout.dialog_zoxuncard, this,true);
		Button_Cancel = (Button) findViewById(R.id.zoxuncard_cancel);
		Button_Ensure = (Button) findViewById(R.id.zoxuncard_ensuer);
		TextView_Res_Des = (TextView) findViewById(R.id.zoxuncard_res_des);
		EditView_Passwrod = (EditText) findViewById(R.id.zoxuncard_password);
		Button_Cancel.setOnClickListener(this);
		Button_Ensure.setOnClickListener(this);
		initHandler();
	}
	
	
	/**
	 * Stores the uid read by the next confirm click, then builds a new Dialog on the UI thread
	 * around the shared instance. The dialog field keeps only the most recent one, which is the
	 * one Cancel closes.
	 */
	public void Show(String Uid){
		uid=Uid;
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				dialog = new Dialog(activity, R.style.DialogSplash);
				dialog.setCancelable(true);
				dialog.setContentView(instance);
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
				dialog.show();
			}
		});
		
	}
	
	/**
	 * Does nothing when no dialog has been shown yet or it is already hidden.
	 */
	public void Cancel(){
		if(dialog != null && dialog.isShowing())
			dialog.cancel();
	}
	
	@SuppressLint("HandlerLeak")
	private void initHandler(){
		 handler=new Handler(){
			 public void handleMessage(Message msg) {
				 switch (msg.what) {
				// Code 5 matches the request code passed to Thread_Post in onClick. msg.obj is
				// read as the JSON reply text, and text that is not JSON or has no "info" string
				// falls through to the fixed error message.
				case 5:
					try {
						String res=(String) msg.obj;
						JSONObject jsonObject=new JSONObject(res);
						String info=jsonObject.getString("info");
						TextView_Res_Des.setText(info);
					} catch (JSONException e) {
						TextView_Res_Des.setText("充值异常");
					}
					break;
				default:
					break;
				}
			};
		};
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId()==R.id.zoxuncard_ensuer) {
			// Only an exactly empty field is rejected; text that is only spaces is still sent.
			if (EditView_Passwrod.getText().toString().equals(""))
				TextView_Res_Des.setText("卡号不能为空");
			else {
				HashMap<String, String> map=new HashMap<String, String>();
				map.put("uid", uid);
				map.put("kami", EditView_Passwrod.getText().toString());
				map.put("gameid",Utils.AppInfo.getGid()+"");
				new Thread_Post(handler, "https://www.paygate.example/mobile/ChargeMobile/cardChargeOpr20140606", map,5).start();
			}
		}else if (v.getId()==R.id.zoxuncard_cancel) {
			Cancel();
		}
	}

}
