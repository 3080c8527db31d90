package com.mellazo.book.ar.albdayhwalnhayh;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens links in this app's screens, in other apps and in the store the build targets.
 */
public class IntentUtils {
	/** The store this build targets: "google" (Google Play), "amazon" or "alternate". */
	static String store = "google";

	/**
	 * Opens the screen that an app link names, andromo://Html23123/page.html opening Html23123 on
	 * /page.html. Returns false when this app has no such screen.
	 */
	public static boolean openAppUri(Context context, Uri uri) {
		Intent intent = new Intent().setClassName(context, context.getPackageName() + "." + uri.getHost());
		if(intent.resolveActivityInfo(context.getPackageManager(), 0) == null) {
			return false;
		}
		intent.putExtra(context.getPackageName() + ".NAVIGATION_PAGE", uri.getPath());
		context.startActivity(intent);
		return true;
	}

	/** Throws ActivityNotFoundException when no app takes the URL. */
	public static void openUrl(Context context, String url) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}

	public static Intent createSmsIntent(Uri uri, String scheme) {
		return new Intent("smsto".equals(scheme) ? Intent.ACTION_SENDTO : Intent.ACTION_VIEW, uri);
	}

	/** Opens uri, or fallbackUrl when no app takes uri. */
	public static void openWithFallback(Context context, String uri, String fallbackUrl) {
		try {
			openUrl(context, uri);
		} catch(ActivityNotFoundException e) {
			openUrl(context, fallbackUrl);
		}
	}

	public static boolean isAmazonBuild() {
		return "amazon".equals(store);
	}

	public static boolean isAlternateStoreBuild() {
		return "alternate".equals(store);
	}

	/** The Amazon product id of a details?id= link, or "" when the link is of another kind. */
	public static String getAmazonProductId(String link) {
		return link.startsWith("details?id=") ? "android?p=" + link.substring("details?id=".length()) : "";
	}

	/** The alternate store's page for a details?id= link, or "" when the link is of another kind. */
	public static String getAlternateStoreLink(Context context, String link) {
		return link.startsWith("details?id=") ? "samsungapps://ProductDetail/" + link.substring("details?id=".length()) : "";
	}
}
