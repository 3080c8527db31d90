package com.mellazo.book.ar.albdayhwalnhayh;

import android.widget.LinearLayout;

import java.lang.ref.WeakReference;

/**
 * Fills a screen's banner slot from the ad service, and has that screen load its banner again when
 * an interstitial has finished.
 */
public class AdBannerLoader {
	private static WeakReference<AndromoActivity> lastScreen = new WeakReference<AndromoActivity>(null);

	public static void loadBanner(AndromoActivity screen, LinearLayout slot, AdConfig.Placement placement) {
		slot.removeAllViews();
		slot.addView(StandInAds.createBanner(screen));
		lastScreen = new WeakReference<AndromoActivity>(screen);
	}

	public static void onInterstitialFinished() {
		AndromoActivity screen = lastScreen.get();
		if(screen != null && !screen.isFinishing() && !screen.isDestroyed()) {
			screen.onDelayedAdLoad();
		}
	}
}
