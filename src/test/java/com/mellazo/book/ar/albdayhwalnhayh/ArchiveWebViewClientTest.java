/*
 * Drives the link routing of Html23123's ArchiveWebViewClient inside a real Robolectric screen.
 * Web links and bundled asset pages return false so the web view loads them itself; tel, sms,
 * mailto, geo, market, app and other links return true and are sent out as intents, or a toast
 * names what is missing when no app takes them. Each test reads the started intents and toasts
 * from the screen's shadows, and the client's lastUri for which link it took as the last one
 * handled.
 */
package com.mellazo.book.ar.albdayhwalnhayh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebResourceRequest;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArchiveWebViewClientTest {
	final Html23123 screen = Robolectric.buildActivity(Html23123.class).setup().get();
	/**
	 * Taken from the web view's shadow, so the tests call the very client the screen installed.
	 */
	final Html23123.ArchiveWebViewClient client = (Html23123.ArchiveWebViewClient) Html23123Test.client(screen);

	boolean follow(String url) {
		// False lets the web view load the URL itself; true means the client dealt with the link.
		return client.shouldOverrideUrlLoading(screen.webView, url);
	}

	Intent started() {
		// Pops the next intent the screen started, or null when none is queued, so each call
		// consumes one.
		return shadowOf(screen).getNextStartedActivity();
	}

	static void noAppsButBrowser() {
		// With checkActivities on, starting an intent no installed activity matches throws
		// ActivityNotFoundException, so after this only http and https links resolve, through the
		// test browser.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		Html23123Test.installBrowser();
	}

	@Test
	public void webLinksAndBundledPagesLoadInPlace() {
		for(String url : new String[] { "http://example.com/", "https://example.com/a", Html23123Test.PAGE }) {
			assertFalse(follow(url));
			assertEquals(url, client.lastUri);
		}
		// A main-frame request for the start page checks that the request overload routes the same
		// way as the string one and also records lastUri.
		WebResourceRequest request = new WebResourceRequest() {
			public Uri getUrl() { return Uri.parse(Html23123Test.START); }
			public boolean isForMainFrame() { return true; }
			public boolean isRedirect() { return false; }
			public boolean hasGesture() { return true; }
			public String getMethod() { return "GET"; }
			public Map<String, String> getRequestHeaders() { return Map.of(); }
		};
		assertFalse(client.shouldOverrideUrlLoading(screen.webView, request));
		assertEquals(Html23123Test.START, client.lastUri);
		assertNull(started());
	}

	@Test
	public void telOpensTheDialerWithTheNumber() {
		// Both the opaque and the slashed form reach the dialer as tel:123.
		for(String url : new String[] { "tel:123", "tel://123" }) {
			assertTrue(follow(url));
			Intent dial = started();
			assertEquals(Intent.ACTION_DIAL, dial.getAction());
			assertEquals("tel:123", dial.getDataString());
		}
		noAppsButBrowser();
		assertTrue(follow("tel:123"));
		// Without a dialer the link still counts as handled, and a toast explains instead.
		assertEquals(screen.getString(R.string.dialer_not_available), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void smsOpensMessaging() {
		assertTrue(follow("sms:123"));
		// Intents are compared as toUri(0) strings because Intent does not override equals.
		assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse("sms:123")).toUri(0), started().toUri(0));
		assertTrue(follow("smsto:123"));
		// smsto gets ACTION_SENDTO while sms gets ACTION_VIEW, as IntentUtils.createSmsIntent
		// chooses.
		assertEquals(new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:123")).toUri(0), started().toUri(0));
		noAppsButBrowser();
		assertTrue(follow("sms:123"));
		assertEquals(screen.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void otherAppLinksAreViewedOrToldMissing() {
		String[] urls = { "mailto:a@example.com", "geo:1,2", "market://details?id=x", "vnd.youtube:abc" };
		// missing[i] is the message shown for urls[i] once no app can open it.
		int[] missing = { R.string.no_email_clients_configured, R.string.no_app_found_to_open_map_location,
				R.string.no_app_found_to_open_market_link, R.string.no_app_found_to_open_url };
		for(String url : urls) {
			assertTrue(follow(url));
			assertEquals(new Intent(Intent.ACTION_VIEW, Uri.parse(url)).toUri(0), started().toUri(0));
		}
		noAppsButBrowser();
		for(int i = 0; i < urls.length; i++) {
			assertTrue(follow(urls[i]));
			assertEquals(screen.getString(missing[i]), ShadowToast.getTextOfLatestToast());
		}
	}

	@Test
	public void appLinksOpenTheNamedScreenOnTheirPage() {
		assertTrue(follow("andromo://Html23123/page.html"));
		Intent intent = started();
		// Building a second screen from the started intent shows that the NAVIGATION_PAGE extra
		// makes it load page.html.
		Html23123 opened = Robolectric.buildActivity(Html23123.class, intent).setup().get();
		assertEquals(Html23123.class.getName(), intent.getComponent().getClassName());
		assertEquals(Html23123Test.PAGE, Html23123Test.lastUrl(opened));
		// An app link to a screen the app lacks starts nothing; its toast shows the decoded link,
		// a b, while lastUri keeps the encoded %20.
		assertTrue(follow("andromo://Missing/a%20b"));
		assertNull(started());
		assertEquals(screen.getString(R.string.failed_to_open_url, "andromo://Missing/a b"), ShadowToast.getTextOfLatestToast());
		assertEquals("andromo://Missing/a%20b", client.lastUri);
	}

	@Test
	public void emptyWebkitAndBlankLinks() {
		// Null and empty links are consumed, returning true.
		assertTrue(follow(null));
		assertTrue(follow(""));
		assertTrue(follow("tel:123"));
		started();
		// The webkit asset folder loads in place but does not replace lastUri, which still holds
		// tel:123.
		assertFalse(follow("file:///android_asset/webkit/"));
		assertEquals("tel:123", client.lastUri);
		// about:blank repeats the last handled link: after tel:123 the dialer opens again, and
		// after a web page that page is loaded again.
		assertTrue(follow("about:blank"));
		assertEquals("tel:123", started().getDataString());
		follow("http://example.com/");
		assertTrue(follow("about:blank"));
		assertEquals("http://example.com/", Html23123Test.lastUrl(screen));
	}

	@Test
	public void externalHandlingSendsNonWebLinksOut() throws Exception {
		// The private externalHandling flag is set by reflection.
		java.lang.reflect.Field externalHandling = Html23123.class.getDeclaredField("externalHandling");
		externalHandling.setAccessible(true);
		externalHandling.set(screen, true);
		// Web links still load in place with external handling on.
		assertFalse(follow("https://example.com/"));
		assertTrue(follow("SMS:123"));
		// The scheme is lower-cased before sending, so SMS:123 goes out and is recorded as
		// sms:123.
		assertEquals("sms:123", started().getDataString());
		assertEquals("sms:123", client.lastUri);
		noAppsButBrowser();
		assertTrue(follow("sms:123"));
		assertEquals(screen.getString(R.string.no_app_found_to_open_url), ShadowToast.getTextOfLatestToast());
	}
}
