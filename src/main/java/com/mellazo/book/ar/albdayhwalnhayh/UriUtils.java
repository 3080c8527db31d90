package com.mellazo.book.ar.albdayhwalnhayh;

import android.net.Uri;

/**
 * Tells links apart and turns them into text for the user.
 */
public class UriUtils {
	/** The scheme of links to this app's own screens, such as andromo://Html23123/page.html. */
	public static final String APP_SCHEME = "andromo";

	public static boolean isAppUri(Uri uri) {
		return APP_SCHEME.equals(uri.getScheme());
	}

	public static boolean isWebUri(Uri uri) {
		return "http".equalsIgnoreCase(uri.getScheme()) || "https".equalsIgnoreCase(uri.getScheme());
	}

	/**
	 * The link in its opaque form, scheme:part, so tel://123 and tel:123 both give tel:123.
	 */
	public static String getOpaquePart(Uri uri) {
		String part = uri.getEncodedSchemeSpecificPart();
		return uri.getScheme() + ":" + (part.startsWith("//") ? part.substring(2) : part);
	}

	public static String getDisplayString(Uri uri) {
		return Uri.decode(uri.toString());
	}

	/** Drops the http:// or https:// in front of a web address. */
	public static String formatForDisplay(String text) {
		return text.replaceFirst("^(?i)https?://", "");
	}
}
