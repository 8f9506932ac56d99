/*
 * Builds a full-screen vertical column with a title bar on top and a WebView tagged Ids.WEB_VIEW
 * below it; no page is loaded here.
 */
package com.zenbevio.secure.form;

import android.content.Context;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import com.zenbevio.secure.util.UiResources;

public class WebPageLayout extends LinearLayout {
	public WebPageLayout(Context context) {
		super(context);
		this.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		this.setOrientation(LinearLayout.VERTICAL);
		this.setBackgroundColor(UiResources.getColor(context, "ll_bg_activity"));
		
		TitleBar titleBar = new TitleBar(context);
		addView(titleBar);
		
		WebView webView = new WebView(context);
		LinearLayout.LayoutParams webLayout =
			new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		webView.setLayoutParams(webLayout);
		webView.setId(Ids.WEB_VIEW);
		addView(webView);
	}
}
