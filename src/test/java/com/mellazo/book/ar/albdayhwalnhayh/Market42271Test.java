/*
 * Checks that Market42271.runIntent opens the app's store page for the store IntentUtils.store
 * names, falling back to the store's web page when no app takes the store link, as with only the
 * test browser installed.
 */
package com.mellazo.book.ar.albdayhwalnhayh;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class Market42271Test {
	final Application app = RuntimeEnvironment.getApplication();

	String opened() {
		new Market42271().runIntent(app);
		return shadowOf(app).getNextStartedActivity().getDataString();
	}

	@After
	public void targetGooglePlay() {
		// store is static, so it is reset to google after each test for the tests that follow.
		IntentUtils.store = "google";
	}

	@Test
	public void googlePlayOpensTheStoreAppElseItsWebPage() {
		// The sublink resource is the details?id= form that every store link is built from.
		assertEquals("details?id=com.mellazo.book.ar.albdayhwalnhayh", app.getString(R.string.Market42271_sublink));
		assertEquals("market://details?id=com.mellazo.book.ar.albdayhwalnhayh", opened());
		// Once only the browser resolves links, the market: link fails and the web page opens
		// instead.
		shadowOf(app).checkActivities(true);
		Html23123Test.installBrowser();
		assertEquals("http://play.google.com/store/apps/details?id=com.mellazo.book.ar.albdayhwalnhayh", opened());
	}

	@Test
	public void amazonOpensTheProductElseItsWebPage() {
		IntentUtils.store = "amazon";
		assertEquals("amzn://apps/android?p=com.mellazo.book.ar.albdayhwalnhayh", opened());
		shadowOf(app).checkActivities(true);
		Html23123Test.installBrowser();
		assertEquals("http://www.amazon.com/gp/mas/dl/android?p=com.mellazo.book.ar.albdayhwalnhayh", opened());
	}

	@Test
	public void alternateStoreOpensItsLink() {
		IntentUtils.store = "alternate";
		// The alternate store's link comes from IntentUtils.getAlternateStoreLink.
		assertEquals("samsungapps://ProductDetail/com.mellazo.book.ar.albdayhwalnhayh", opened());
	}
}
