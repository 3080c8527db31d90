/*
 * Reads a colour attribute from the context's current theme.
 */
package com.mellazo.book.ar.albdayhwalnhayh;

import android.content.Context;
import android.util.TypedValue;

public class ThemeResolver {
	/** The theme's primary colour. */
	public static int getThemeColor(Context context) {
		TypedValue value = new TypedValue();
		// Passing true follows references, so data holds the colour itself.
		context.getTheme().resolveAttribute(android.R.attr.colorPrimary, value, true);
		return value.data;
	}
}
