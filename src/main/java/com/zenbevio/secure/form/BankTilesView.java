/*
 * Builds a fixed-height band holding two identical tiles side by side, centred horizontally. Each
 * tile stacks an image, a large text and another image, and the two middle texts are left empty
 * for other code to fill via their Ids. The outer FrameLayout wraps a single horizontal
 * LinearLayout, where weighted empty views do the centring. The left and right tile builders
 * differ only in the ids they assign.
 */
package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.zenbevio.secure.util.UiResources;

public class BankTilesView extends FrameLayout{

	public BankTilesView(Context context) {
		super(context);
		setLayoutParams(new FrameLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
		addView(createContentLayout(context));
	}
	
	/**
	 * The band is 151 high, which matches one tile's 117 height plus its 17 top and 17 bottom
	 * margins.
	 */
	private View createContentLayout(Context context){
		LinearLayout contentLayout = new LinearLayout(context);
		contentLayout.setLayoutParams(new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT , 
				UiResources.dpToPx(context, 151F)));
		contentLayout.setOrientation(LinearLayout.HORIZONTAL);
		
		// The empty views at each end have zero width and weight 1, so they split the leftover
		// width equally. For example, in a 400-wide row the fixed content is 96+20+96=212, so each
		// spacer gets (400-212)/2=94 and the tiles sit centred.
		View leftEmptyView = new View(context);
		LinearLayout.LayoutParams emptyViewLayoutParams = new LinearLayout.LayoutParams(0, 
				LayoutParams.WRAP_CONTENT);
		emptyViewLayoutParams.weight = 1;
		leftEmptyView.setLayoutParams(emptyViewLayoutParams);
		
		contentLayout.addView(leftEmptyView);
		contentLayout.addView(createLeftTile(context));
		// A fixed 20-wide blank view keeps a gap between the two tiles.
		View divideView = new View(context);
		divideView.setLayoutParams(new LinearLayout.LayoutParams(
				UiResources.dpToPx(context ,20F), LayoutParams.WRAP_CONTENT));
		contentLayout.addView(divideView);
		contentLayout.addView(createRightTile(context));
		View rightEmptyView = new View(context);
		LinearLayout.LayoutParams rightEmptyViewLayoutParams = new LinearLayout.LayoutParams(0, 
				LayoutParams.WRAP_CONTENT);
		rightEmptyViewLayoutParams.weight = 1;
		rightEmptyView.setLayoutParams(rightEmptyViewLayoutParams);
		
		contentLayout.addView(rightEmptyView);
		return contentLayout;
	}
	
	/**
	 * Builds a 96 by 117 tile, with 17 margins above and below, as a vertical stack: an image 36
	 * high, a weighted text, and another image 36 high.
	 */
	private View createLeftTile(Context context){
		LinearLayout tileLayout = new LinearLayout(context);
		LinearLayout.LayoutParams tileLayoutParams = new LinearLayout.LayoutParams(UiResources.dpToPx(context, 96F), 
				UiResources.dpToPx(context, 117F));
		tileLayoutParams.setMargins(0, UiResources.dpToPx(context, 17F), 0, UiResources.dpToPx(context, 17F));
		tileLayout.setLayoutParams(tileLayoutParams);
		tileLayout.setBackgroundDrawable(UiResources.getDrawableById(context, 300109));
		tileLayout.setOrientation(LinearLayout.VERTICAL);
		
		ImageView topImageView = new ImageView(context);
		LinearLayout.LayoutParams topImageViewLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources.dpToPx(context, 36F));
		topImageView.setLayoutParams(topImageViewLayoutParams);
		topImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		topImageView.setImageDrawable(UiResources.getDrawableById(context, 300110));
		topImageView.setId(Ids.LEFT_TILE_UP);
		
		TextView bankTypeTextView = new TextView(context);
		// Zero height with weight 1 gives the text whatever height the two 36-high images leave:
		// 117-36-36=45 in the units passed to dpToPx.
		LinearLayout.LayoutParams bankTypeTextViewLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		bankTypeTextViewLayoutParams.weight = 1;
		bankTypeTextView.setLayoutParams(bankTypeTextViewLayoutParams);
		bankTypeTextView.setBackgroundDrawable(UiResources.getDrawableById(context, 300112));
		bankTypeTextView.setGravity(Gravity.CENTER);
		bankTypeTextView.setTextColor(Color.parseColor("#ff333333"));
		bankTypeTextView.setTextSize(28F);
		bankTypeTextView.setId(Ids.LEFT_TILE_TEXT);
		
		ImageView bottomImageView = new ImageView(context);
		LinearLayout.LayoutParams bottomImageViewLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources.dpToPx(context, 36F));
		bottomImageView.setLayoutParams(bottomImageViewLayoutParams);
		bottomImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		bottomImageView.setImageDrawable(UiResources.getDrawableById(context, 300111));
		bottomImageView.setId(Ids.LEFT_TILE_DOWN);
		
		tileLayout.addView(topImageView);
		tileLayout.addView(bankTypeTextView);
		tileLayout.addView(bottomImageView);
		return tileLayout;
	}
	
	/**
	 * Same structure, sizes and drawables as the left tile; only the RIGHT_TILE ids differ, so
	 * code can address each tile's parts on their own.
	 */
	private View createRightTile(Context context){
		LinearLayout tileLayout = new LinearLayout(context);
		LinearLayout.LayoutParams tileLayoutParams = new LinearLayout.LayoutParams(UiResources.dpToPx(context, 96F), 
				UiResources.dpToPx(context, 117F));
		tileLayoutParams.setMargins(0, UiResources.dpToPx(context, 17F), 0, UiResources.dpToPx(context, 17F));
		tileLayout.setLayoutParams(tileLayoutParams);
		tileLayout.setBackgroundDrawable(UiResources.getDrawableById(context, 300109));
		tileLayout.setOrientation(LinearLayout.VERTICAL);
		
		ImageView topImageView = new ImageView(context);
		LinearLayout.LayoutParams topImageViewLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources.dpToPx(context, 36F));
		topImageView.setLayoutParams(topImageViewLayoutParams);
		topImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		topImageView.setImageDrawable(UiResources.getDrawableById(context, 300110));
		topImageView.setId(Ids.RIGHT_TILE_UP);
		
		TextView bankTypeTextView = new TextView(context);
		LinearLayout.LayoutParams bankTypeTextViewLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, 0);
		bankTypeTextViewLayoutParams.weight = 1;
		bankTypeTextView.setLayoutParams(bankTypeTextViewLayoutParams);
		bankTypeTextView.setBackgroundDrawable(UiResources.getDrawableById(context, 300112));
		bankTypeTextView.setGravity(Gravity.CENTER);
		bankTypeTextView.setTextColor(Color.parseColor("#ff333333"));
		bankTypeTextView.setTextSize(28F);
		bankTypeTextView.setId(Ids.RIGHT_TILE_TEXT);
		
		ImageView bottomImageView = new ImageView(context);
		LinearLayout.LayoutParams bottomImageViewLayoutParams = new LinearLayout.LayoutParams(
				LayoutParams.MATCH_PARENT, UiResources.dpToPx(context, 36F));
		bottomImageView.setLayoutParams(bottomImageViewLayoutParams);
		bottomImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		bottomImageView.setImageDrawable(UiResources.getDrawableById(context, 300111));
		bottomImageView.setId(Ids.RIGHT_TILE_DOWN);
		
		tileLayout.addView(topImageView);
		tileLayout.addView(bankTypeTextView);
		tileLayout.addView(bottomImageView);
		return tileLayout;
	}
}
