package com.elnovex;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** Finds views in screens that are built in code, without ids. */
public final class Views {

	/** The first view, depth first, that shows the text; null when none does. */
	public static View withText(View view, String text) {
		if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
			return view;
		}
		return child(view, v -> withText(v, text));
	}

	/** The first view of the type, depth first; null when there is none. */
	public static <T extends View> T ofType(View view, Class<T> type) {
		if (type.isInstance(view)) {
			return type.cast(view);
		}
		return child(view, v -> ofType(v, type));
	}

	private static <T> T child(View view, java.util.function.Function<View, T> find) {
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				T found = find.apply(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
