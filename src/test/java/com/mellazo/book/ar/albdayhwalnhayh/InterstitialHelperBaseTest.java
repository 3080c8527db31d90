/*
 * Checks StandInAds.Interstitial against the AdState timing of its pending action, and
 * AdBannerLoader's banner reload once an interstitial closes. Each interstitial shows as a dialog;
 * running the main looper lets it show, dismissing it finishes it, and the finish reloads the
 * banner of the last screen that loaded one, unless that screen is finishing or destroyed. Also
 * covers the audio receiver, which clears the static awaited item on a paused broadcast.
 */
package com.mellazo.book.ar.albdayhwalnhayh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class InterstitialHelperBaseTest {
	final ActivityController<Html23123> controller = Robolectric.buildActivity(Html23123.class).setup();
	final Html23123 screen = controller.get();
	final ViewGroup slot = screen.findViewById(R.id.contentAdLayout);
	int runs;
	final Runnable action = () -> runs++;

	/** Runs of the action when show returns, when the ad has shown, and when it is closed, which reloads the banner. */
	int[] show(int state) {
		runs = 0;
		assertTrue(new StandInAds.Interstitial(screen, state).show(action));
		// Counts runs right after show returns, before any posted work.
		int[] seen = { runs, 0, 0 };
		ShadowLooper.idleMainLooper();
		seen[1] = runs;
		View banner = slot.getChildAt(0);
		// Dismissing the interstitial's dialog closes the ad.
		ShadowDialog.getLatestDialog().dismiss();
		ShadowLooper.idleMainLooper();
		// Closing reloads the banner, so the slot holds a new view.
		assertNotSame(banner, slot.getChildAt(0));
		seen[2] = runs;
		return seen;
	}

	@Test
	public void bannerSlotHoldsOneBannerThatLoadingReplaces() {
		View banner = slot.getChildAt(0);
		assertEquals("Ad", ((TextView) banner).getText());
		screen.onDelayedAdLoad();
		assertEquals(1, slot.getChildCount());
		assertNotSame(banner, slot.getChildAt(0));
	}

	@Test
	public void actionRunsOnceWhenItsStateSays() {
		// IMMEDIATE and AFTER_REQUEST run before show returns, while ON_SHOWN and
		// ON_SHOWN_OR_DISMISSED wait for the ad to show; in every state the action runs once.
		assertEquals("[1, 1, 1]", java.util.Arrays.toString(show(AdState.IMMEDIATE)));
		assertEquals("[1, 1, 1]", java.util.Arrays.toString(show(AdState.AFTER_REQUEST)));
		assertEquals("[0, 1, 1]", java.util.Arrays.toString(show(AdState.ON_SHOWN)));
		assertEquals("[0, 1, 1]", java.util.Arrays.toString(show(AdState.ON_SHOWN_OR_DISMISSED)));
	}

	@Test
	public void actionRunsAtOnceWithoutAnAdAndASecondShowReplacesIt() {
		StandInAds.Interstitial interstitial = new StandInAds.Interstitial(screen, AdState.ON_SHOWN);
		runs = 0;
		// A second show replaces the pending action, so the one adding 10 does not run and runs
		// ends at 1.
		interstitial.show(() -> runs += 10);
		interstitial.show(action);
		ShadowLooper.idleMainLooper();
		assertEquals(1, runs);
		// With ads off, show returns false and runs the action at once.
		interstitial.adsEnabled = false;
		assertFalse(interstitial.show(action));
		assertEquals(2, runs);
		interstitial.adsEnabled = true;
		// A finishing screen also makes show return false and run the action at once.
		screen.finish();
		assertFalse(interstitial.show(action));
		assertEquals(3, runs);
	}

	@Test
	public void finishedInterstitialReloadsTheOpenScreensBanner() {
		View banner = slot.getChildAt(0);
		new StandInAds.Interstitial(screen, AdState.ON_SHOWN).show(action);
		ShadowLooper.idleMainLooper();
		assertNotSame(banner, slot.getChildAt(0));
		banner = slot.getChildAt(0);
		// Once the screen is destroyed, a finished interstitial leaves its banner as it was.
		controller.pause().stop().destroy();
		AdBannerLoader.onInterstitialFinished();
		assertSame(banner, slot.getChildAt(0));
	}

	@Test
	public void pausedBroadcastRecordsTheAwaitedItem() {
		// The receiver's state is static, so the test sets it directly.
		InterstitialHelperBase.awaitingAudio = true;
		InterstitialHelperBase.currentAudio = new AudioItem();
		// Neither a null intent nor a Playing state clears the awaited item.
		new InterstitialHelperBase.AudioServiceReceiver().onReceive(screen, null);
		send("Playing");
		assertTrue(InterstitialHelperBase.awaitingAudio);
		assertTrue(InterstitialHelperBase.currentAudio != null);
		send("Paused");
		assertFalse(InterstitialHelperBase.awaitingAudio);
		assertNull(InterstitialHelperBase.currentAudio);
	}

	void send(String state) {
		// The broadcast is explicit to the receiver class and carries the playback state as a
		// string extra.
		screen.sendBroadcast(new Intent("").setClass(screen, InterstitialHelperBase.AudioServiceReceiver.class).putExtra("", state));
		ShadowLooper.idleMainLooper();
	}
}
