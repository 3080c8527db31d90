/*
 * Exercises the Html23123 web screen under Robolectric from launch to teardown, covering what the
 * user sees at start, page navigation and restore, the refresh item, the back key, load failures,
 * downloads, geolocation permission answers, storage quota, renderer loss and the root layout's
 * texture limits. Each test starts from a fully set-up screen built by the controller field. The
 * static helpers lastUrl, client and installBrowser are also used by the other test classes, which
 * rely on the shadow web view's records and a fake browser that views only http and https.
 */
package com.mellazo.book.ar.albdayhwalnhayh;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActionBar;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Canvas;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class Html23123Test {
	static final String START = "file:///android_asset/Html23123/index.html";
	static final String PAGE = "file:///android_asset/Html23123/page.html";
	/**
	 * The fine and coarse location permissions, requested and granted or denied together.
	 */
	static final String[] LOCATION = { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
	/**
	 * setup() runs create, start and resume, so every test begins with a resumed screen.
	 */
	final ActivityController<Html23123> controller = Robolectric.buildActivity(Html23123.class).setup();
	final Html23123 screen = controller.get();
	final List<Boolean> answers = new ArrayList<>();
	/**
	 * Collects, in call order, each allow flag the screen hands to the geolocation callback.
	 */
	final GeolocationPermissions.Callback answer = (origin, allow, retain) -> answers.add(allow);

	static String lastUrl(Html23123 screen) {
		// The last URL passed to loadUrl, as the shadow web view recorded it.
		return shadowOf(screen.webView).getLastLoadedUrl();
	}

	static WebViewClient client(Html23123 screen) {
		return shadowOf(screen.webView).getWebViewClient();
	}

	/** An app that views http and https links, and nothing else. */
	static void installBrowser() {
		ComponentName browser = new ComponentName("browser", "browser.Main");
		IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
		// CATEGORY_DEFAULT is needed because implicit startActivity intents match only filters
		// that carry it.
		filter.addCategory(Intent.CATEGORY_DEFAULT);
		filter.addDataScheme("http");
		filter.addDataScheme("https");
		// The activity must be registered before a filter can be attached to it.
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(browser);
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(browser, filter);
	}

	WebChromeClient geolocationOn() throws Exception {
		// The private geolocationEnabled flag is switched on by reflection before the chrome
		// client is fetched.
		java.lang.reflect.Field enabled = Html23123.class.getDeclaredField("geolocationEnabled");
		enabled.setAccessible(true);
		enabled.set(screen, true);
		return shadowOf(screen.webView).getWebChromeClient();
	}

	@Test
	public void launchShowsTitleStartPageBannerAndNoUpArrow() throws Exception {
		assertEquals(screen.getString(R.string.Html23123_activity_title), screen.getTitle());
		assertEquals(START, screen.getString(R.string.Html23123_webview_content));
		assertEquals(START, lastUrl(screen));
		// open throws when the asset is absent, so this proves the start page ships with the app.
		screen.getAssets().open("Html23123/index.html").close();
		ViewGroup slot = screen.findViewById(R.id.contentAdLayout);
		// The banner slot's first child is the text view from StandInAds.createBanner.
		assertEquals("Ad", ((TextView) slot.getChildAt(0)).getText());
		assertTrue(screen.getActionBar().isShowing());
		// The Up flag stays clear because the launch screen has no reachable parent.
		assertEquals(0, screen.getActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP);
	}

	@Test
	public void navigationPageExtraOpensThatPage() {
		Intent intent = new Intent(screen, Html23123.class)
				.putExtra("com.mellazo.book.ar.albdayhwalnhayh.NAVIGATION_PAGE", "/page.html");
		assertEquals(PAGE, lastUrl(Robolectric.buildActivity(Html23123.class, intent).setup().get()));
	}

	@Test
	public void recreatingRestoresTheWebViewState() {
		shadowOf(screen.webView).pushEntryToHistory(START);
		shadowOf(screen.webView).pushEntryToHistory(PAGE);
		// Recreating saves and restores the web view, so the history's current item is PAGE and
		// PAGE is loaded again.
		controller.recreate();
		WebView view = controller.get().webView;
		assertEquals(PAGE, view.copyBackForwardList().getCurrentItem().getUrl());
		assertEquals(PAGE, shadowOf(view).getLastLoadedUrl());
	}

	@Test
	public void refreshShowsLoadingAndLoadsCurrentPageOrReloads() {
		shadowOf(screen).clickMenuItem(R.id.refresh);
		// Nothing has started through the client yet, so refresh calls reload.
		assertEquals(1, shadowOf(screen.webView).getReloadInvocations());
		assertEquals("Refresh", screen.refreshItem.getTitle());
		client(screen).onPageStarted(screen.webView, PAGE, null);
		// While a page is loading the refresh item shows a progress bar as its action view;
		// finishing removes it.
		assertTrue(screen.refreshItem.getActionView() instanceof ProgressBar);
		client(screen).onPageFinished(screen.webView, PAGE);
		assertNull(screen.refreshItem.getActionView());
		shadowOf(screen).clickMenuItem(R.id.refresh);
		// Once the client has seen PAGE start, refresh loads PAGE by URL.
		assertEquals(PAGE, lastUrl(screen));
	}

	@Test
	public void backStepsThroughHistoryThenCloses() {
		shadowOf(screen.webView).pushEntryToHistory(START);
		shadowOf(screen.webView).pushEntryToHistory(PAGE);
		KeyEvent down = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
		KeyEvent up = new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK);
		// The first back press steps from PAGE to START; with no earlier entry the second press
		// finishes the screen.
		screen.dispatchKeyEvent(down);
		screen.dispatchKeyEvent(up);
		assertEquals(1, shadowOf(screen.webView).getGoBackInvocations());
		assertFalse(screen.isFinishing());
		screen.dispatchKeyEvent(down);
		screen.dispatchKeyEvent(up);
		assertTrue(screen.isFinishing());
	}

	@Test
	public void loadErrorOfShownPageBlanksAndOffersRetry() {
		WebViewClient client = client(screen);
		client.onPageStarted(screen.webView, PAGE, null);
		// An error for a URL other than the page that started, such as an image, raises no dialog.
		client.onReceivedError(screen.webView, -2, "", "http://example.com/image.png");
		assertNull(ShadowAlertDialog.getLatestAlertDialog());
		client.onReceivedError(screen.webView, -2, "", PAGE);
		// An error for the shown page blanks the view and offers a retry dialog.
		assertEquals("about:blank", lastUrl(screen));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("No Internet connection", shadowOf(dialog).getTitle());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The retry is posted, so the main looper must run before PAGE is loaded again.
		ShadowLooper.idleMainLooper();
		assertEquals(PAGE, lastUrl(screen));
		client.onReceivedError(screen.webView, -2, "", PAGE);
		dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertFalse(dialog.isShowing());
		client.onPageFinished(screen.webView, "about:blank");
		// Once the blank page finishes, the web view's history is cleared.
		assertTrue(shadowOf(screen.webView).wasClearHistoryCalled());
		controller.pause();
		client.onReceivedError(screen.webView, -2, "", PAGE);
		// While paused, an error shows no new dialog, so the latest dialog is still the earlier
		// one.
		assertSame(dialog, ShadowAlertDialog.getLatestAlertDialog());
	}

	@Test
	public void downloadOpensInViewerElseAsUrl() {
		String url = "http://example.com/book.pdf";
		// The arguments are URL, user agent, content disposition, MIME type and length; the first
		// attempt opens a viewer typed application/pdf.
		shadowOf(screen.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 1);
		Intent viewer = shadowOf(screen).getNextStartedActivity();
		assertEquals("application/pdf", viewer.getType());
		assertEquals(url, viewer.getDataString());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		installBrowser();
		shadowOf(screen.webView).getDownloadListener().onDownloadStart(url, "", "", "application/pdf", 1);
		Intent opened = shadowOf(screen).getNextStartedActivity();
		// When no viewer takes the typed intent, the URL is opened without a type, here by the
		// test browser.
		assertNull(opened.getType());
		assertEquals(url, opened.getDataString());
	}

	@Test
	public void locationIsDeniedWhenOffAndAnsweredOnceByPermissionResults() throws Exception {
		// Geolocation is off, so the first prompt is denied at once.
		shadowOf(screen.webView).getWebChromeClient().onGeolocationPermissionsShowPrompt("o", answer);
		WebChromeClient chrome = geolocationOn();
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
		// With location already granted the prompt is allowed without asking.
		chrome.onGeolocationPermissionsShowPrompt("o", answer);
		shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(LOCATION);
		// With permission denied each prompt requests code 1; results both granted give true, one
		// denied gives false, an empty array gives false, and the repeated result adds nothing,
		// giving false, true, true, false, false.
		for(int[] result : new int[][] { { 0, 0 }, { 0, -1 }, {} }) {
			chrome.onGeolocationPermissionsShowPrompt("o", answer);
			assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
			screen.onRequestPermissionsResult(1, LOCATION, result);
			screen.onRequestPermissionsResult(1, LOCATION, result);
		}
		assertEquals(List.of(false, true, true, false, false), answers);
	}

	@Test
	public void locationRationaleAsksOnOkAndDeniesOnCancelOrDismiss() throws Exception {
		WebChromeClient chrome = geolocationOn();
		// When a rationale is due, a dialog explains first and only its positive button requests
		// the permission, with no answer yet.
		shadowOf(screen.getPackageManager()).setShouldShowRequestPermissionRationale(LOCATION[0], true);
		chrome.onGeolocationPermissionsShowPrompt("o", answer);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(screen.getString(R.string.location_permission_request), shadowOf(dialog).getMessage());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		ShadowLooper.idleMainLooper();
		assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
		chrome.onGeolocationPermissionsShowPrompt("o", answer);
		// The negative button and cancelling the dialog each deny, adding the two false answers.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		ShadowLooper.idleMainLooper();
		chrome.onGeolocationPermissionsShowPrompt("o", answer);
		ShadowAlertDialog.getLatestAlertDialog().cancel();
		ShadowLooper.idleMainLooper();
		assertEquals(List.of(false, false), answers);
	}

	@Test
	public void databaseOverQuotaGetsTwiceItsEstimate() {
		long[] quota = { 0 };
		// The arguments are URL, database id, current quota, estimated size, total quota and
		// updater; an estimate of 5000 gives a quota of 10000.
		shadowOf(screen.webView).getWebChromeClient().onExceededDatabaseQuota("", "", 0, 5000, 0, q -> quota[0] = q);
		assertEquals(10000, quota[0]);
	}

	@Test
	public void deadRendererDropsTheWebViewAndLaterCallsSkipIt() {
		WebView view = screen.webView;
		// Returning true marks the renderer loss handled; the view is destroyed and the field set
		// to null.
		assertTrue(client(screen).onRenderProcessGone(view, null));
		assertTrue(shadowOf(view).wasDestroyCalled());
		assertNull(screen.webView);
		// Refresh, pause, resume and back then run without a web view, and back finishes the
		// screen.
		shadowOf(screen).clickMenuItem(R.id.refresh);
		controller.pause().resume();
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertTrue(screen.isFinishing());
	}

	@Test
	public void pauseAndResumeReachTheWebView() {
		// Resuming in setup reached the web view, and pausing the screen pauses it too.
		assertTrue(shadowOf(screen.webView).wasOnResumeCalled());
		assertFalse(shadowOf(screen.webView).wasOnPauseCalled());
		controller.pause();
		assertTrue(shadowOf(screen.webView).wasOnPauseCalled());
	}

	@Test
	public void rootRecordsTextureLimitsFromHardwareCanvasOnFirstDraw() {
		// The screen's root layout is the first child of the content frame.
		MaxTextureSizeLinearLayout root = (MaxTextureSizeLinearLayout) ((ViewGroup) screen.findViewById(android.R.id.content)).getChildAt(0);
		assertFalse(root.willNotDraw());
		TextureLimits.maxBitmapWidth = 7;
		TextureLimits.maxBitmapHeight = 7;
		// A software canvas leaves the recorded limits at 7 yet still turns drawing off.
		root.onDraw(new Canvas());
		assertEquals(7, TextureLimits.maxBitmapWidth);
		assertTrue(root.willNotDraw());
		// Called directly, onDraw bypasses willNotDraw, and a hardware canvas's limits of 4096 by
		// 2048 are stored.
		root.onDraw(new Canvas() {
			@Override
			public boolean isHardwareAccelerated() {
				return true;
			}

			@Override
			public int getMaximumBitmapWidth() {
				return 4096;
			}

			@Override
			public int getMaximumBitmapHeight() {
				return 2048;
			}
		});
		assertEquals(4096, TextureLimits.maxBitmapWidth);
		assertEquals(2048, TextureLimits.maxBitmapHeight);
		assertTrue(root.willNotDraw());
	}
}
