/*
 * Shows the consumer's consumption records on a screen built entirely in code: a header with a
 * greeting, a row of six column titles and a list. onCreate builds the views, reads the Intent
 * extras, shows a wait dialog and starts loadRunnable on a new thread. getHttpMsg blocks on the
 * HTTP call and reports only through handler messages: 0 once records is filled, 1 with an
 * errorStr, and 2 at the end of every path that finishes normally.
 */
package com.velvovio.paymentmainactivity_sms;

import android.app.Activity;
import android.app.ProgressDialog;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class RecordsConsumptionActivity extends Activity{
	/**
	 * Created in onCreate and shown there before loading starts; package access lets other classes
	 * in this package reach it.
	 */
	ProgressDialog progressDialog;
	private ListView listView;
	private Bundle extras;
	private TextView customerText;
	private LinearLayout rootLayout;
	/**
	 * A raw List that getHttpMsg writes from JsonUtil.getList; it stays null until a reply
	 * succeeds.
	 */
	List records;
	//获取消费记录所在位置的handler与线程run
	private Runnable loadRunnable = new RecordsLoadRunnable(this);
	private Handler handler = new RecordsHandler(this);

	// 获取消费记录
	protected void getHttpMsg() {
		// All three extras should be in the Intent. A missing one is put as null, and
		// JSONObject.put with a null value removes that key from the request.
		String softcode = extras.getString("softcode");
		String customer = extras.getString("customer");
		String keys = extras.getString("keys");
		JSONObject jobj = new JSONObject();
		try {
			jobj.put("serverid", "ConsumeRecordService");
			jobj.put("softcode", softcode);
			jobj.put("keys", keys);
			jobj.put("customer", customer);
			jobj.put("searchtype", "1");
		} catch (JSONException e2) {
			e2.printStackTrace();
			Bundle b = new Bundle();
			b.putString("errorStr", getResources().getString(ResourceTool.GetResourceId(RecordsConsumptionActivity.this, "linkpay_soft_data_error", "string")));
			Message m = new Message();
			m.setData(b);
			m.what = 1;
			handler.sendMessage(m);
		}
		String response = HttpUtil.sendHttpEncodeMsg(jobj);
		JSONTokener jsonT = new JSONTokener(response);
		try {
			JSONObject jo = (JSONObject) jsonT.nextValue();
			// result must be an int or a string that parses as one; otherwise getInt throws and
			// the JSONException branch runs.
			int result = jo.getInt("result");
			if (result == 0) {
				String data = jo.getString("list");
				// records is assigned before message 0 is posted, so when the handler processes 0
				// it sees the filled list.
				records = JsonUtil.getList(data);
				handler.sendEmptyMessage(0);
			} else {
				String desc = jo.getString("desc");
				Bundle b = new Bundle();
				b.putString("errorStr", desc);
				Message m = new Message();
				m.setData(b);
				m.what = 1;
				handler.sendMessage(m);
			}
		} catch (JSONException e) {
			e.printStackTrace();
			Bundle b = new Bundle();
			b.putString("errorStr", getResources().getString(ResourceTool.GetResourceId(RecordsConsumptionActivity.this, "linkpay_service_system_error", "string")));
			Message m1 = new Message();
			m1.setData(b);
			m1.what = 1;
			handler.sendMessage(m1);
		}
		// On every path that reaches here, 2 is posted after 0 or 1, so the handler gets the
		// outcome first and 2 last.
		handler.sendEmptyMessage(2);
	}

	/**
	 * Sets up the list with RecordsAdapter. The fully transparent cache hint and zero fading edge
	 * stop the list from drawing a solid or faded background over its rows while scrolling.
	 */
	protected void initAdapter(){
		listView.setCacheColorHint(Color.parseColor("#00000000"));
		listView.setFadingEdgeLength(0);
		RecordsAdapter adapter = new RecordsAdapter(this, this);
		listView.setAdapter(adapter);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This must come before setContentView further down; Android rejects a window feature
		// request once content has been added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		rootLayout=new LinearLayout(this);
		LayoutParams rootLayoutLayoutParams=new LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		rootLayout.setLayoutParams(rootLayoutLayoutParams);
		rootLayout.setOrientation(LinearLayout.VERTICAL);
		rootLayout.setBackgroundResource(ResourceTool.GetResourceId(RecordsConsumptionActivity.this, "linkpay_background_xml", "drawable"));
		//title
		RelativeLayout headerLayout=new RelativeLayout(this);
		LinearLayout.LayoutParams headerLayoutLayoutParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		headerLayout.setLayoutParams(headerLayoutLayoutParams);
		headerLayout.setBackgroundResource(ResourceTool.GetResourceId(RecordsConsumptionActivity.this, "linkpay_header","drawable"));
		ImageView unicomImg=new ImageView(this);
		// The logo is a fixed 200 by 40 dp box pinned to the right edge and centred vertically,
		// with a 10 dp right margin.
		RelativeLayout.LayoutParams unicomImgLayoutParams=new RelativeLayout.LayoutParams(DensityUtil.dipToPx(this, 200), DensityUtil.dipToPx(this, 40));
		unicomImgLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		unicomImgLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
		unicomImgLayoutParams.setMargins(0, 0, DensityUtil.dipToPx(this, 10), 0);
		unicomImg.setLayoutParams(unicomImgLayoutParams);
		unicomImg.setBackgroundResource(ResourceTool.GetResourceId(RecordsConsumptionActivity.this, "linkpay_chinaunicom_logo", "drawable"));
		// The id 10034 is the anchor for the LEFT_OF rule on textLayout below, so the two values
		// must stay equal.
		unicomImg.setId(10034);
		headerLayout.addView(unicomImg);
		LinearLayout textLayout=new LinearLayout(this);
		RelativeLayout.LayoutParams textLayoutLayoutParams=new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		textLayoutLayoutParams.addRule(RelativeLayout.LEFT_OF, 10034);
		textLayout.setLayoutParams(textLayoutLayoutParams);
		textLayout.setOrientation(LinearLayout.VERTICAL);
		textLayout.setPadding(DensityUtil.dipToPx(this, 5), 0, DensityUtil.dipToPx(this, 5), 0);
		// Left empty here and filled with the greeting once the extras are read.
		customerText=new TextView(this);
		LinearLayout.LayoutParams customerLayoutParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		customerText.setLayoutParams(customerLayoutParams);
		customerText.setPadding(DensityUtil.dipToPx(this, 30), DensityUtil.dipToPx(this, 10), DensityUtil.dipToPx(this, 30), 0);
		customerText.setGravity(Gravity.CENTER_VERTICAL);
		customerText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
		customerText.setTextColor(Color.WHITE);
		textLayout.addView(customerText);
		TextView thirtyDays=new TextView(this);
		LinearLayout.LayoutParams thirdDaysLayoutParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT);
		thirtyDays.setLayoutParams(thirdDaysLayoutParams);
		thirtyDays.setPadding(DensityUtil.dipToPx(this, 30), 0, DensityUtil.dipToPx(this, 30), DensityUtil.dipToPx(this, 10));
		thirtyDays.setGravity(Gravity.CENTER_VERTICAL);
		// This setText overload takes a string resource id, so it shows the resource's text, not
		// the number.
		thirtyDays.setText(ResourceTool.GetResourceId(RecordsConsumptionActivity.this, "linkpay_consumer_records_thirtydays", "string"));
		thirtyDays.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
		thirtyDays.setTextColor(Color.WHITE);
		textLayout.addView(thirtyDays);
		headerLayout.addView(textLayout);
		rootLayout.addView(headerLayout);
		//records列信息
		LinearLayout contentType=new LinearLayout(this);
		contentType.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT));
		TextView t1=new TextView(this);
		// Each of the six titles is FILL_PARENT wide with weight 1. For a row of width W, the
		// leftover is W − 6W = −5W, shared equally, so each title gets W − 5W/6 = W/6, one sixth
		// of the row.
		t1.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		t1.setGravity(Gravity.CENTER);
		t1.setText(ResourceTool.GetResourceId(RecordsConsumptionActivity.this, "linkpay_ordernum", "string"));
		t1.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		t1.setTextColor(Color.parseColor("#666666"));
		contentType.addView(t1);
		TextView t2=new TextView(this);
		t2.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		t2.setGravity(Gravity.CENTER);
		t2.setText(ResourceTool.GetResourceId(RecordsConsumptionActivity.this, "linkpay_product", "string"));
		t2.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		t2.setTextColor(Color.parseColor("#666666"));
		contentType.addView(t2);
		TextView t3=new TextView(this);
		t3.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		t3.setGravity(Gravity.CENTER);
		t3.setText(ResourceTool.GetResourceId(RecordsConsumptionActivity.this, "linkpay_price", "string"));
		t3.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		t3.setTextColor(Color.parseColor("#666666"));
		contentType.addView(t3);
		TextView t4=new TextView(this);
		t4.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		t4.setGravity(Gravity.CENTER);
		t4.setText(ResourceTool.GetResourceId(RecordsConsumptionActivity.this, "linkpay_pay_way", "string"));
		t4.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		t4.setTextColor(Color.parseColor("#666666"));
		contentType.addView(t4);
		TextView t5=new TextView(this);
		t5.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		t5.setGravity(Gravity.CENTER);
		t5.setText(ResourceTool.GetResourceId(RecordsConsumptionActivity.this, "linkpay_pay_result", "string"));
		t5.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		t5.setTextColor(Color.parseColor("#666666"));
		contentType.addView(t5);
		TextView t6=new TextView(this);
		t6.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT, 1));
		t6.setGravity(Gravity.CENTER);
		t6.setText(ResourceTool.GetResourceId(RecordsConsumptionActivity.this, "linkpay_deal_time", "string"));
		t6.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
		t6.setTextColor(Color.parseColor("#666666"));
		contentType.addView(t6);
		rootLayout.addView(contentType);
		listView=new ListView(this);
		// FILL_PARENT height lets the list take the rest of the vertical layout below the header
		// and the title row.
		LinearLayout.LayoutParams listViewLayoutParams=new LinearLayout.LayoutParams(LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT);
		listViewLayoutParams.setMargins(DensityUtil.dipToPx(this, 5), 0, DensityUtil.dipToPx(this, 5), DensityUtil.dipToPx(this, 5));
		listView.setLayoutParams(listViewLayoutParams);
		rootLayout.addView(listView);
		setContentView(rootLayout);
		// The Intent must carry extras; otherwise getExtras returns null and the getString below
		// throws NullPointerException.
		extras = getIntent().getExtras();
		// The greeting is the linkpay_dear_user text followed by the customer extra; if customer
		// is missing, the word null is appended.
		String customer=getResources().getString(ResourceTool.GetResourceId(RecordsConsumptionActivity.this, "linkpay_dear_user", "string"))+extras.getString("customer");
		customerText.setText(customer);
		progressDialog = new ProgressDialog(RecordsConsumptionActivity.this);
		// The wait dialog is shown before the loading thread starts. The thread is started last,
		// so all views and extras are set before the worker can read them.
		UiFunctions.startWaitDialog(getResources().getString(ResourceTool.GetResourceId(RecordsConsumptionActivity.this, "linkpay_searching_record", "string")), progressDialog, this);
		//　启动线程
		new Thread(loadRunnable).start();
	}
}
