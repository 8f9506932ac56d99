/*
 * Stores the payment parameters in static fields and starts a worker thread that fetches the pay
 * list. When that thread reports back through the static handler, PayTools decides whether to
 * start a payment at once or to show a full-screen dialog listing the payment types for the
 * requested price. The view, its Dialog and the parameters are all static, so each getInstance
 * call overwrites what later payments and callbacks use. Calls run as getInstance, Pay, handler
 * message, then either PayMent.start or show followed by a list click.
 */
package com.elnovex.dialog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.elnovex.PayMent;
import com.elnovex.PayTools;
import com.elnovex.myview.ElnovexCallBack;
import com.elnovex.utils.MSG_TYPE;
import com.elnovex.utils.Utils;
import com.elnovex.zoxunsdk.v4.R;
import com.elnovex.zpay.info.Pay_Money_Info;
import com.elnovex.zpay.info.Pay_Type_Info;
import com.elnovex.zpay.thread.Thread_WritePayList;

import java.util.ArrayList;

/**
 * 支付页面
 * 
 */

public class Dialog_Pay extends MyDailogLinearLayout {
	// 传入参数值
	private static Dialog_Pay instance;
	/**
	 * Reset to null whenever a new view instance is made, so show builds a fresh Dialog around the
	 * new view.
	 */
	private static  Dialog dialog;
	private static Activity activity;
	private static String uid, sp, gid;
	private static int price;
	public static Handler handler;

	// 定义本地变量
	private static Object INSTANCE_LOCK = new Object();
	private TextView TextView_Bili1, TextView_Bili2, TextView_Price,
			TextView_CoinNum;
	private ListView ListView_PayType;
	private PayType_Adapter payType_Adapter;
	private static int pay_Flag = 1, coinType = 2;

	/**
	 * Every argument goes into the static fields first, so even when the cached view is reused the
	 * next payment uses the new uid, price, flags and coin type.
	 */
	public static Dialog_Pay getInstance(final Context context, String Uid,
			String Sp, String Gid, int Price, int PayFlag, int CoinType) {
		uid = Uid;
		sp = Sp;
		gid = Gid;
		price = Price;
		pay_Flag = PayFlag;
		coinType = CoinType;
		activity = (Activity) context;
		// Double-checked under INSTANCE_LOCK: a new view is needed when none exists or the cached
		// one was built for a different Context.
		if (instance == null || instance.getContext() != context) {
			synchronized (INSTANCE_LOCK) {
				if (instance == null || instance.getContext() != context) {
					// Construction is posted to the activity's UI thread because views must be
					// built there.
					activity.runOnUiThread(new Runnable() {
						public void run() {
							instance = new Dialog_Pay(context);
							dialog = null;
						}
					});
				}
			}
		}
		return instance;
	}

	public Dialog_Pay(Context context) {
		super(context);
	}
	/**
	 * Starts the pay-list worker with the static handler, which initHandler must already have
	 * assigned, so the worker's completion message reaches this class.
	 */
	public static void Pay(){
		activity.runOnUiThread(new Runnable() {
			public void run() {
				new Thread_WritePayList(activity, handler, Utils.PAY_XML).start();
			}
		});
	}
	/**
	 * 显示支付界面
	 */
	private void show(final boolean cancelable) {
		activity.runOnUiThread(new Runnable() {
			public void run() {
				if (dialog == null) {
					dialog = new Dialog(activity, R.style.DialogSplash);
					// Cancelable takes effect only when the Dialog is first built; later calls
					// reuse that Dialog with its original setting.
					dialog.setCancelable(cancelable);
					dialog.setContentView(instance);
					setFullScreen(dialog);
					dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
						}
					});
				}
				dialog.show();
			}
		});
	}

	/**
	 * 取消显示支付界面
	 */
	public void Cancel() {
		// Only a visible dialog is cancelled; when nothing has been shown this does nothing.
		if ((dialog != null) && dialog.isShowing()) {
			dialog.cancel();
		}
	}

	@Override
	protected void onCreate() {
		LayoutInflater.from(activity).inflate(R.layout.dialog_pay, Dialog_Pay.this, true);
		TextView_Bili1 = (TextView) findViewById(R.id.pay_left_bili1);
		TextView_Bili2 = (TextView) findViewById(R.id.pay_left_bili2);
		TextView_Price = (TextView) findViewById(R.id.pay_left_price);
		ListView_PayType = (ListView) findViewById(R.id.pay_right_list);
		TextView_CoinNum = (TextView) findViewById(R.id.pay_left_coinnum);

		initHandler();
		ListView_PayType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// The chosen pay type is read back from the row's text, so that text must be a
				// plain integer; for example "3" starts a payment of type 3, while non-numeric
				// text throws NumberFormatException.
				TextView typeView = (TextView) arg1
						.findViewById(R.id.pay_type_full_type);
				String Paytype = typeView.getText().toString();
				Utils.Log("PAY", "TYPE:" + Paytype);
				Utils.DebugToast(activity, Utils.AppInfo.getProvidersName());
				PayMent.start(activity, uid, sp, gid, Integer.parseInt(Paytype), price, coinType);
				Cancel();
			}
		});
	}

	/**
	 * 点击触发消息,在此处搭配消息处理
	 */
	@SuppressLint("HandlerLeak")
	private void initHandler() {
		handler = new Handler() {
			public void handleMessage(Message msg) {
				switch (msg.what) {
				// Only the pay-list completion message is handled; any other what value is
				// ignored.
				case MSG_TYPE.THREAD_DOWN_PAYXML_END:
					PayTools.getPayList(activity, instance, price, pay_Flag, coinType,
							new ElnovexCallBack.PayCallBack() {
								@Override
								public void CallBackResult(int PayFlag,int PayType, ArrayList<Pay_Money_Info> Money_List,
										ArrayList<Pay_Type_Info> PayType_List) {
									Utils.Log("Dialog_Pay", "回调啦:PayFlag="+PayFlag+"PayType="+PayType);
									// Flag 1 and any unknown flag both pay immediately with the
									// type PayTools chose; only flag 2 fills the dialog and waits
									// for the user.
									switch (PayFlag) {
									case 1:   //直接支付
										PayMent.start(activity, uid, sp, gid, PayType, price, coinType);
										break;
									case 2:    //先弹窗，再支付
										for (Pay_Money_Info moneyInfo : Money_List) {
											// Picks the entry whose price text parses to the
											// requested price, e.g. price 6 matches an entry
											// priced "6". If several match, the last one's texts
											// and types win; if none match, the callback's own
											// type list is kept.
											if (Integer.parseInt(moneyInfo.getPay_money_Price()) == price) {
												TextView_Bili1.setText(price + "元"+ moneyInfo.getPay_money_Ld()+ "来豆");
												TextView_Bili2.setText(moneyInfo.getPay_money_ST());
												TextView_Price.setText("￥"+ price);
												TextView_CoinNum.setText(moneyInfo.getPay_money_Des());
												PayType_List = moneyInfo.getType_list();
											}
										}
										payType_Adapter = new PayType_Adapter(activity,PayType_List);
										ListView_PayType.setAdapter(payType_Adapter);
										// Shown as cancelable, so the back key can dismiss it
										// without paying.
										show(true);
										break;

									default:
										PayMent.start(activity, uid, sp, gid, PayType, price, coinType);
										break;
									}
								}
							});
					break;

				default:
					break;
				}
			}
		};
	}

	/**
	 * 通过触发单机、网页消息处理界面
	 * 
	 * @param DialogType
	 *            0:单机，1：网页
	 * @param message
	 *            付费提示语
	 */
	public static void Web_Dialog(final Activity activity,int DialogType, final String Uid,
			final String Sp,final String Gid,final int Price,final int PayFlag, final int CoinType,final String message) {
		// Type 0 fetches the pay list at once, type 1 first asks for confirmation with the given
		// message, and any other value does nothing.
		switch (DialogType) {
		case 0:
			getInstance(activity, Uid + "", Sp + "", Gid + "", Price,
					PayFlag, CoinType).Pay();
			break;
		case 1:
			activity.runOnUiThread(new Runnable() {
				@Override
				public void run() {
					AlertDialog.Builder dialog = new AlertDialog.Builder(
							activity);
					dialog.setTitle("提示");
					dialog.setMessage(message);
					dialog.setPositiveButton("确定",
							new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog,
										int which) {
									getInstance(activity, Uid + "", Sp + "",
											Gid + "", Price, PayFlag, CoinType).Pay();
								}
							});
					// Cancelling the prompt only closes it, so no payment starts.
					dialog.setNegativeButton("取消", null);
					dialog.show();
				}
			});

			break;
		default:
			break;
		}
	}
}
