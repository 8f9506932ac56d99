/*
 * Feeds the consumption records held by RecordsConsumptionActivity into a list view, one row per
 * record. Rows are built in code as a horizontal LinearLayout of six equal-weight text columns
 * separated by 1dp dark vertical lines. A RecordViewHolder stored as each row's tag lets recycled
 * rows skip that build. Every getView call reads the record map at its position, so the adapter
 * keeps no copy of the data and shows whatever records holds when the list redraws.
 */
package com.velvovio.paymentmainactivity_sms;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Map;

final class RecordsAdapter extends BaseAdapter {
	/**
	 * Source of the records list, read on every getCount and getView call.
	 */
	private RecordsConsumptionActivity recordsActivity;
	
	/**
	 * Used to create every row view and to convert dp values to pixels.
	 */
	private Context context;
	
	public RecordsAdapter(RecordsConsumptionActivity activity, Context context)
	{
		super();
		this.recordsActivity = activity;
		this.context = context;
	}
	
	/**
	 * The row count follows the activity's records size, so an empty list shows no rows.
	 */
	public final int getCount() {
		return recordsActivity.records.size();
	}

	/**
	 * Returns the position itself, not the record; record data has to be read from records
	 * directly.
	 */
	public final Object getItem(int position) {
		return position;
	}

	/**
	 * The ID is just the position, so IDs shift whenever records changes order or length.
	 */
	public final long getItemId(int position) {
		return position;
	}

	/**
	 * Builds or reuses a row, applies the stripe colours for its position, then fills the six
	 * columns from the record map at that position.
	 */
	public final View getView(int position, View convertView, ViewGroup parent) {
		RecordViewHolder holder;
		// A null convertView means no recycled row is available, so the row and its holder are
		// built here once and reused afterwards.
		if(convertView == null)
		{
			holder = new RecordViewHolder();
			
			convertView = new LinearLayout(context);
			// AbsListView.LayoutParams matches the list view parent; the row spans the full width
			// and is as tall as its tallest column.
			convertView.setLayoutParams(new AbsListView.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
			((LinearLayout)convertView).setGravity(Gravity.CENTER);
			
			holder.indexView = new TextView(context);
			// Width MATCH_PARENT with weight 1 on all six columns gives them equal shares of the
			// space left after the 1dp separators; the text colour set here is replaced by the
			// stripe colours below.
			holder.indexView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
			holder.indexView.setGravity(Gravity.CENTER);
			holder.indexView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.indexView.setTextColor(Color.parseColor("#666666"));
			((LinearLayout)convertView).addView(holder.indexView);
			
			ImageView sImageView = new ImageView(context);
			// A 1dp-wide, full-height dark line after the index column; five such separators sit
			// between the six columns.
			sImageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 1), LayoutParams.MATCH_PARENT));
			sImageView.setBackgroundColor(Color.parseColor("#39373a"));
			((LinearLayout)convertView).addView(sImageView);
			
			holder.softgoodView = new TextView(context);
			holder.softgoodView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
			holder.softgoodView.setGravity(Gravity.CENTER);
			holder.softgoodView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.softgoodView.setTextColor(Color.parseColor("#666666"));
			((LinearLayout)convertView).addView(holder.softgoodView);
			
			// The local is reused, but each separator is a fresh ImageView, so no view is added
			// twice.
			sImageView = new ImageView(context);
			sImageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 1), LayoutParams.MATCH_PARENT));
			sImageView.setBackgroundColor(Color.parseColor("#39373a"));
			((LinearLayout)convertView).addView(sImageView);
			
			holder.moneyView = new TextView(context);
			holder.moneyView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
			holder.moneyView.setGravity(Gravity.CENTER);
			holder.moneyView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.moneyView.setTextColor(Color.parseColor("#666666"));
			((LinearLayout)convertView).addView(holder.moneyView);
			
			sImageView = new ImageView(context);
			sImageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 1), LayoutParams.MATCH_PARENT));
			sImageView.setBackgroundColor(Color.parseColor("#39373a"));
			((LinearLayout)convertView).addView(sImageView);
			
			holder.paytypeView = new TextView(context);
			holder.paytypeView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
			holder.paytypeView.setGravity(Gravity.CENTER);
			holder.paytypeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.paytypeView.setTextColor(Color.parseColor("#666666"));
			((LinearLayout)convertView).addView(holder.paytypeView);
			
			sImageView = new ImageView(context);
			sImageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 1), LayoutParams.MATCH_PARENT));
			sImageView.setBackgroundColor(Color.parseColor("#39373a"));
			((LinearLayout)convertView).addView(sImageView);
			
			holder.paystateView = new TextView(context);
			holder.paystateView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
			holder.paystateView.setGravity(Gravity.CENTER);
			holder.paystateView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.paystateView.setTextColor(Color.parseColor("#666666"));
			((LinearLayout)convertView).addView(holder.paystateView);
			
			sImageView = new ImageView(context);
			sImageView.setLayoutParams(new LinearLayout.LayoutParams(DensityUtil.dipToPx(context, 1), LayoutParams.MATCH_PARENT));
			sImageView.setBackgroundColor(Color.parseColor("#39373a"));
			((LinearLayout)convertView).addView(sImageView);
			
			holder.timeView = new TextView(context);
			holder.timeView.setLayoutParams(new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, 1));
			holder.timeView.setGravity(Gravity.CENTER);
			holder.timeView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
			holder.timeView.setTextColor(Color.parseColor("#666666"));
			((LinearLayout)convertView).addView(holder.timeView);
			
			// Storing the holder as the tag lets the else branch retrieve the column views without
			// searching the layout.
			convertView.setTag(holder);
		}
		else
		{
			// A recycled row already carries its holder from the branch above, and its old text
			// and colours are all overwritten next.
			holder = (RecordViewHolder)convertView.getTag();
		}
		
		// Alternate row colors
		if(position % 2 == 0)
		{
			// Even positions get a light background with gray text, odd ones a darker background
			// with white text. Both branches set every colour because a recycled row may still
			// carry the other stripe. For example, position 0 (shown as row 1) is light and
			// position 1 is dark.
			convertView.setBackgroundColor(Color.parseColor("#e7e7e7"));
			holder.indexView.setTextColor(Color.parseColor("#666666"));
			holder.softgoodView.setTextColor(Color.parseColor("#666666"));
			holder.moneyView.setTextColor(Color.parseColor("#666666"));
			holder.paytypeView.setTextColor(Color.parseColor("#666666"));
			holder.paystateView.setTextColor(Color.parseColor("#666666"));
			holder.timeView.setTextColor(Color.parseColor("#666666"));
		}
		else
		{
			convertView.setBackgroundColor(Color.parseColor("#bbbbbb"));
			holder.indexView.setTextColor(Color.parseColor("#ffffff"));
			holder.softgoodView.setTextColor(Color.parseColor("#ffffff"));
			holder.moneyView.setTextColor(Color.parseColor("#ffffff"));
			holder.paytypeView.setTextColor(Color.parseColor("#ffffff"));
			holder.paystateView.setTextColor(Color.parseColor("#ffffff"));
			holder.timeView.setTextColor(Color.parseColor("#ffffff"));
		}
		
		// The displayed index is one-based: position 0 shows "1".
		holder.indexView.setText(String.valueOf(position+1));
		// Each column reads one key from the record map at this position. String.valueOf turns a
		// missing key or null value into the text "null" instead of failing, so a record without
		// "softgood" shows null in that column.
		holder.softgoodView.setText(String.valueOf(((Map)recordsActivity.records.get(position)).get("softgood")));
		holder.moneyView.setText(String.valueOf(((Map)recordsActivity.records.get(position)).get("money")));
		holder.paytypeView.setText(String.valueOf(((Map)recordsActivity.records.get(position)).get("paytype")));
		holder.paystateView.setText(String.valueOf(((Map)recordsActivity.records.get(position)).get("paystate")));
		holder.timeView.setText(String.valueOf(((Map)recordsActivity.records.get(position)).get("time")));

		return convertView;
	}
	
}
