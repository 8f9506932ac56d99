/*
 * Adapts a list of Pay_Type_Info records to list rows showing an icon, the type code and the info
 * text. setSelectedItem records a position in selected and asks the attached view to redraw.
 */
package com.elnovex.dialog;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.elnovex.zoxunsdk.v4.R;
import com.elnovex.zpay.info.Pay_Type_Info;

import java.util.ArrayList;

@SuppressLint("ResourceAsColor")
public class PayType_Adapter extends BaseAdapter {
	public ArrayList<Pay_Type_Info> list;
	private Context context;
	public int selected =-1;
	public PayType_Adapter(Context context, ArrayList<Pay_Type_Info> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	public void setSelectedItem(int i){
        this.selected = i;
        notifyDataSetChanged();
    }
	@Override
	public View getView(int arg0, View arg1, ViewGroup arg2) {
		// A recycled row is reused and only a null convertView is inflated, so every field is set
		// again on each call.
		if (arg1 == null) {
			arg1 = LayoutInflater.from(context).inflate(R.layout.zpay_paytype_full_item, null);
		}
		ImageView ico = (ImageView) arg1.findViewById(R.id.pay_type_full_ico);
		TextView type = (TextView) arg1.findViewById(R.id.pay_type_full_type);
		TextView text = (TextView) arg1.findViewById(R.id.pay_type_full_text);
		// The type is turned into a string and compared against fixed codes.
		String s = list.get(arg0).getPay_Type_Type() + "";
		text.setText(list.get(arg0).getPay_Type_Info());
		type.setText(s);
		// Codes 11 and 12 share one drawable, 13 reuses the drawable of 2, and any unlisted code
		// such as 6 falls back to the drawable of 5.
		if (s.equals("1")) {
			ico.setImageResource(R.drawable.ico_yidong);
		} else if (s.equals("2")) {
			ico.setImageResource(R.drawable.ico_liantong);
		} else if (s.equals("3")) {
			ico.setImageResource(R.drawable.ico_ali);
		} else if (s.equals("4")) {
			ico.setImageResource(R.drawable.ico_phone);
		} else if (s.equals("5")) {
			ico.setImageResource(R.drawable.ico_youxika);
		} else if (s.equals("7")) {
			ico.setImageResource(R.drawable.ico_yinlian);
		} else if (s.equals("11")) {
			ico.setImageResource(R.drawable.ico_dianxin);
		}else if (s.equals("12")) {
			ico.setImageResource(R.drawable.ico_dianxin);
		}else if (s.equals("13")) {
			ico.setImageResource(R.drawable.ico_liantong);
		}else if (s.equals("39")) {
			ico.setImageResource(R.drawable.ico_wanlefu);
		} else {
			ico.setImageResource(R.drawable.ico_youxika);
		}
		return arg1;
	}
}
