package com.mellazo.book.ar.albdayhwalnhayh;

import android.net.Uri;

/**
 * Makes the Uri that is handed to the app that opens a link. The codes are the callers' own and
 * change nothing in the Uri.
 */
public class IntentFactory {
	public static Uri buildUri(String link, int code) {
		return Uri.parse(link);
	}

	public static Uri buildUri(Uri uri, int code) {
		return uri;
	}

	/** The link with its scheme in lower case, as intent filters match schemes case-sensitively. */
	public static Uri toExternalUri(Uri uri) {
		return uri.normalizeScheme();
	}
}
