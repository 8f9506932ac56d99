/*
 * Builds the dialog frame in code: a fixed-width vertical card holding a title row, a body
 * container, a divider and a bottom button bar. Each part that SdkDialog reads is given an Ids
 * value so findViewById can find it again. The close icon and the button bar start GONE and are
 * shown only through SdkDialog. Widths, heights and text sizes come from DimenIds keys through
 * UiResources.
 */
package com.zenbevio.secure.form;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import com.zenbevio.secure.util.UiResources;

public class DialogFrameView extends FrameLayout{

	public DialogFrameView(Context context) {
        super(context);

        // The outer frame fills the width and wraps its height; the card inside sets its own
        // width.
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        setLayoutParams(layoutParams);
        addView(createContentLayout(context));
    }

    private View createContentLayout(Context context){
    	LinearLayout contentLayout = new LinearLayout(context);
    	// Card width is DIALOG_WIDTH (300 in the portrait table), scaled; the top and bottom
    	// margins are 0 in all three size tables.
    	FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
    			UiResources.getScaledDimensionById(context, DimenIds.DIALOG_WIDTH), LayoutParams.WRAP_CONTENT);
    	layoutParams.setMargins(0, UiResources.getScaledDimensionById(context, DimenIds.DIALOG_MARGIN_TOP), 0, UiResources.getScaledDimensionById(context, DimenIds.DIALOG_MARGIN_BOTTOM));
    	contentLayout.setLayoutParams(layoutParams);
    	contentLayout.setOrientation(LinearLayout.VERTICAL);
    	contentLayout.setBackgroundDrawable(UiResources.getDrawableById(context, 300107));
    	contentLayout.setClickable(false);
    	contentLayout.setOrientation(LinearLayout.VERTICAL);
    	contentLayout.addView(createTitleRow(context));
    	contentLayout.addView(createDividerSection(context));
        return contentLayout;
    }
    
    private View createTitleRow(Context context){
    	RelativeLayout titleLayout = new RelativeLayout(context);
    	// Row height is TITLE_HEIGHT, 48 in the portrait table; the TITLE_BAR id lets SdkDialog
    	// hide or show the whole row.
    	titleLayout.setLayoutParams(new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, UiResources.getScaledDimensionById(context, DimenIds.TITLE_HEIGHT)));
    	titleLayout.setGravity(Gravity.CENTER_VERTICAL);
    	titleLayout.setId(Ids.TITLE_BAR);
    	
        TextView titleView = new TextView(context);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
        // Centered in the row with 10dp on each side; setSingleLine keeps a long title from
        // wrapping onto a second line.
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.setMargins(UiResources.dpToPx(context, 10F), 0, UiResources.dpToPx(context, 10F), 0);
        titleView.setLayoutParams(layoutParams);
        titleView.setGravity(Gravity.CENTER);
        titleView.setSingleLine();
        titleView.setTextColor(UiResources.getColor(context, "ll_dialog_title_text_color"));
        // setTextSize(float) reads the value as sp, which matches sizes such as 18 stored for
        // TITLE_TEXT_SIZE in portrait.
        titleView.setTextSize(UiResources.getDimensionById(context, DimenIds.TITLE_TEXT_SIZE));
        titleView.setId(Ids.TITLE_TEXT);
        
        ImageView closeButton = new ImageView(context);
        RelativeLayout.LayoutParams imageViewLayoutParams = new RelativeLayout.LayoutParams(
        		LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // Pinned to the right edge and centered vertically, 8dp in from the edge; it stays GONE
        // until SdkDialog.setCloseButton receives a listener.
        imageViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
        imageViewLayoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        imageViewLayoutParams.setMargins(0, 0, UiResources.dpToPx(context, 8F), 0);
        closeButton.setLayoutParams(imageViewLayoutParams);
        closeButton.setVisibility(View.GONE);
        closeButton.setId(Ids.TITLE_CLOSE);
        
        View horizontalDivider = new View(context);
        RelativeLayout.LayoutParams dividerLayoutParams = new RelativeLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, 1);
        dividerLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        horizontalDivider.setBackgroundColor(Color.parseColor("#d7d7d7"));
        horizontalDivider.setLayoutParams(dividerLayoutParams);
        
    	titleLayout.addView(titleView);
    	titleLayout.addView(closeButton);
    	titleLayout.addView(horizontalDivider);
    	return titleLayout;
    }
    
    private View createDividerSection(Context context){
    	LinearLayout dividerSection = new LinearLayout(context);
    	dividerSection.setLayoutParams(new LinearLayout.LayoutParams(
    			LayoutParams.MATCH_PARENT,LayoutParams.WRAP_CONTENT));
    	dividerSection.setOrientation(LinearLayout.VERTICAL);
    	
    	FrameLayout contentViewContainer = new FrameLayout(context);
    	contentViewContainer.setLayoutParams(new LinearLayout.LayoutParams(
    			LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    	// The 60dp minimum keeps the card from collapsing when the body is empty or short.
    	contentViewContainer.setMinimumHeight(UiResources.dpToPx(context, 60F));
    	contentViewContainer.setPadding(0, 0, 0, 0);
    	contentViewContainer.setId(Ids.CONTENT_CONTAINER);
    	
        View dividerView = new View(context);
        dividerView.setLayoutParams(new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, 1));
        dividerView.setBackgroundColor(Color.parseColor("#d7d7d7"));
        
        LinearLayout buttonContainer = new LinearLayout(context);
        buttonContainer.setLayoutParams(new LinearLayout.LayoutParams(
        		LayoutParams.MATCH_PARENT, UiResources.dpToPx(context, 50F)));
        buttonContainer.setGravity(Gravity.CENTER_VERTICAL);
        buttonContainer.setOrientation(LinearLayout.HORIZONTAL);
        // Starts GONE; SdkDialog.prepare shows it only when at least one button was added.
        buttonContainer.setVisibility(View.GONE);
        buttonContainer.setId(Ids.BUTTON_CONTAINER);
        // The add order sets the layout: body, then divider, then button bar. The divider stays
        // visible even while the bar is gone.
        dividerSection.addView(contentViewContainer);
        dividerSection.addView(dividerView);
        dividerSection.addView(buttonContainer);
        return dividerSection;
    }
}
