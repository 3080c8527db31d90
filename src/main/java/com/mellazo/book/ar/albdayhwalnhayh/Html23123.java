/*
 * Shows bundled HTML pages in a WebView inside a toolbar activity, and sends links with non-web
 * schemes to other apps. ArchiveWebViewClient routes each navigation by scheme in handleUrl and
 * records the last routed URI in lastUri. When the main page fails to load, showRetryDialog swaps
 * it for about:blank, and about:blank replays lastUri. currentUrl, set in onPageStarted, is what
 * refresh and retry reload, while loadingPage and refreshItem drive the toolbar spinner.
 * pendingGeoCallback and pendingGeoOrigin carry a geolocation prompt across the runtime permission
 * request until onRequestPermissionsResult answers it.
 */
package com.mellazo.book.ar.albdayhwalnhayh;

import android.annotation.TargetApi;
import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.DownloadListener;
import android.webkit.GeolocationPermissions;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebStorage;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Toast;

import java.lang.reflect.InvocationTargetException;

public class Html23123 extends AndromoActivity
{
	/**
	 * Both entries are checked together and requested together under request code 1, which
	 * onRequestPermissionsResult matches.
	 */
	private static String[] locationPermissions = new String[] { "android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION" };
	WebView webView;
	/**
	 * Last URL whose load started, excluding about:blank; showRetryDialog reacts only to errors
	 * for this URL.
	 */
	private String currentUrl;
	/**
	 * Null until onCreateOptionsMenu runs, so each use checks for null because page callbacks can
	 * fire before the menu exists.
	 */
	MenuItem refreshItem;
	/**
	 * True between onResume and onPause; the retry dialog is only built while it is true.
	 */
	private boolean resumed;
	private static AndromoActivity.ReachabilityChecker reachabilityChecker = new AndromoActivity.ReachabilityChecker();
	/**
	 * -1 means not yet resolved; onCreate replaces it with the theme color once.
	 */
	int themeColor = -1;
	private int lastIndex = -1;
	/**
	 * When false, sms and smsto go through openExternalUri and unmatched URLs load in the view;
	 * when true, every URI not matched earlier is converted by IntentFactory.toExternalUri and
	 * opened outside unless it is a web URI.
	 */
	private boolean externalHandling = false;
	/**
	 * Set in onPageStarted and cleared in onPageFinished; onCreateOptionsMenu reads it to show the
	 * spinner if a load began before the menu existed.
	 */
	private boolean loadingPage = false;
	/**
	 * When false, every geolocation prompt from a page is denied at once.
	 */
	private boolean geolocationEnabled = false;
	/**
	 * Drives the five zoom and viewport settings applied in onCreate.
	 */
	private boolean zoomEnabled = true;
	/**
	 * Held from the prompt until a permission result arrives, and cleared only in
	 * onRequestPermissionsResult.
	 */
	private GeolocationPermissions.Callback pendingGeoCallback = null;
	private String pendingGeoOrigin = null;

	/**
	 * Calls a public no-argument WebView method by name through reflection; a missing method or an
	 * exception thrown inside it is swallowed, so the call then does nothing.
	 */
	private void invokeWebViewMethod(String methodName) {
		if(this.webView != null) {
			try {
				WebView.class.getMethod(methodName).invoke(this.webView);
			} catch(NoSuchMethodException e) {
			} catch(IllegalAccessException e) {
			} catch(InvocationTargetException e) {
			}
		}
	}

	final class ArchiveWebViewClient extends WebViewClient {
		/**
		 * Replay target for the about:blank branch, written by every branch that consumes or
		 * passes on a URL.
		 */
		String lastUri = "";
		@Override
		@TargetApi(Build.VERSION_CODES.N)
		public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
			// Both shouldOverrideUrlLoading overloads end in handleUrl, so routing is the same on
			// every API level.
			return handleUrl(view, request.getUrl());
		}
		@Override
		public boolean shouldOverrideUrlLoading(WebView view, String url) {
			// A null or empty URL is consumed (true is returned), so the view loads nothing.
			if(url == null || url.equals("")) {
				lastUri = url;
				return true;
			}
			Uri uri = Uri.parse(url);
			return this.handleUrl(view, uri);
		}
		/**
		 * Returns true when the URL is consumed here and false to let the WebView load it; checks
		 * run in order and the first match wins, e.g. "mailto:x" with externalHandling false skips
		 * the app, tel and sms checks, starts ACTION_VIEW and returns true.
		 */
		private boolean handleUrl(WebView view, Uri uri) {
			String scheme = uri.getScheme();
			String uriString = uri.toString();
            if(UriUtils.isAppUri(uri)) {
            	// The URI is consumed even when no app opens it, so the view never tries to load
            	// it; the toast names it instead.
            	if(!IntentUtils.openAppUri(Html23123.this, uri)) {
            		Toast.makeText(getApplicationContext(), Html23123.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayString(uri)), 
            				Toast.LENGTH_SHORT).show();
            	}
            	lastUri = uri.toString();
            	return true;
            }
            if("tel".equals(scheme)) {
            	// The number taken from the opaque part is rebuilt into a new URI, and ACTION_DIAL
            	// only opens the dialer with it filled in.
            	uri = IntentFactory.buildUri(
            			UriUtils.getOpaquePart(uri),
                        5432);
            	startIntentWithFallback(Intent.ACTION_DIAL, uri, R.string.dialer_not_available);
                return true;
            }
            if(!externalHandling) {
                if("sms".equals(scheme) || "smsto".equals(scheme)) {
                    uri = IntentFactory.buildUri(
                        uri,
                        5432);

                    openExternalUri(uri, scheme);
                    return true;
                }
            }
            // The mailto, geo, market and vnd.youtube branches consume the URL whether or not an
            // app starts; startIntentWithFallback shows the toast on failure.
            if("mailto".equals(scheme)) {
            	startIntentWithFallback(Intent.ACTION_VIEW,
                        IntentFactory.buildUri(uri, 5418),
            				R.string.no_email_clients_configured);
				return true;
            }
            if("geo".equals(scheme)) {
            	startIntentWithFallback(Intent.ACTION_VIEW,
                        IntentFactory.buildUri(uri, 5418),
            			R.string.no_app_found_to_open_map_location);
            	return true;
            }
            if("market".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW,
                        IntentFactory.buildUri(uri, 5432),
                        R.string.no_app_found_to_open_market_link);
            	return true;
            }
            if("vnd.youtube".equals(scheme)) {
                startIntentWithFallback(Intent.ACTION_VIEW,
                        IntentFactory.buildUri(uri, 5383),
                        R.string.no_app_found_to_open_url);
            	return true;
            }
            if(externalHandling) {
            	String newUri = null;
            	Uri intentUri = null;
            	try {
                    // In external mode web URIs still load in the view; every other URI is
                    // converted and opened outside.
                    if(UriUtils.isWebUri(uri)) {
                        lastUri = uriString;
                        return false;
                    }
            		intentUri = IntentFactory.toExternalUri(uri);
            		newUri = intentUri.toString();
            		try {
            			// A missing handler only gives a toast, and the converted URI still
            			// becomes lastUri.
            			IntentUtils.openUrl(view.getContext(), newUri);
            		} catch(ActivityNotFoundException ex) {
            			Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
            		}
                    lastUri = newUri;
                    return true;
            	} catch(Exception ex) {
            		// Any other failure shows the error message below
            	}
            	String errorMessage;
            	if(UriUtils.isWebUri(uri)) {
            		errorMessage = Html23123.this.getString(R.string.failed_to_open_url, UriUtils.formatForDisplay(UriUtils.getDisplayString(uri)));
            	} else if(intentUri != null) {
            		errorMessage = Html23123.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayString(intentUri));
            		Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            		lastUri = newUri;
            		return true;
            	} else {
            		errorMessage = Html23123.this.getString(R.string.failed_to_open_url, UriUtils.getDisplayString(uri));
            	}
            	Toast.makeText(getApplicationContext(), errorMessage, Toast.LENGTH_SHORT).show();
            	lastUri = uriString;
            	return true;
            }
            // The asset webkit directory loads in the view without changing lastUri.
            if("file:///android_asset/webkit/".equals(uriString)) {
            	return false;
            }
            else if("about:blank".equalsIgnoreCase(uriString)) {
            	// Hand the last URL to its external handler again, or reload it in the web view
            	Uri parsedLastUri = Uri.parse(this.lastUri);
            	boolean isExternal = false;
            	if(parsedLastUri != null) {
                    String lastScheme = parsedLastUri.getScheme();
                    boolean isAndromo = "andromo".equals(lastScheme);
                    // If lastUri used one of these outside schemes, re-routing it reopens that
                    // app; otherwise the view reloads lastUri, so the blank placeholder is
                    // replaced.
                    isExternal = isAndromo
                            || "tel".equals(lastScheme)
                            || "mailto".equals(lastScheme)
                            || "geo".equals(lastScheme)
                            || "market".equals(lastScheme)
                            || "vnd.youtube".equals(lastScheme)
                            || "sms".equals(lastScheme)
                            || "smsto".equals(lastScheme);
                }
            	if(isExternal) {
            		this.handleUrl(view, parsedLastUri);
            	} else {
        			view.loadUrl(this.lastUri);
            	}
                return true;
            }
            // Any other URL is recorded and left for the WebView to load.
            lastUri = uriString;
            return false;
		}
		
		/**
		 * The caller consumes the URL whatever this returns; a failed intent ends in a toast.
		 */
		private boolean openExternalUri(Uri uri, String scheme) {
			lastUri = uri.toString();
			try {
				Intent intent = IntentUtils.createSmsIntent(uri, scheme);
				startActivity(intent);
				return true;
			} catch(Exception ex) {
				Toast.makeText(getApplicationContext(), R.string.no_app_found_to_open_url, Toast.LENGTH_SHORT).show();
				return false;
			}
		}
		
		/**
		 * lastUri is set before launching, so even a failed launch becomes the replay target; an
		 * altErrorId of 0 suppresses the toast.
		 */
		private boolean startIntentWithFallback(String action, Uri uri, int altErrorId) {
			lastUri = uri.toString();
			try {
				Intent intent = new Intent(action, uri);
				startActivity(intent);
				return true;
			} catch(Exception ex) {
				if(altErrorId != 0) {
					Toast.makeText(getApplicationContext(), altErrorId, Toast.LENGTH_SHORT).show();
				}
				return false;
			}
		}
		
		@Override
		public WebResourceResponse shouldInterceptRequest(WebView view, String url) {
			return super.shouldInterceptRequest(view, url);
		}

		@Override
		public void onLoadResource(WebView view, String url) {
		}

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			// Skipping about:blank keeps the URL that failed in currentUrl, so refresh and retry
			// reload the real page rather than the placeholder.
			if(!url.equals("about:blank")) {
				currentUrl = url;
			}
			Html23123.this.loadingPage = true;
			updateRefreshItem();
		}

		@Override
		public void onPageFinished(WebView view, String url) {
			// Clears the spinner set by updateRefreshItem.
			Html23123.this.loadingPage = false;
			if(refreshItem != null) {
				MenuItemCompat.setActionView(refreshItem, null);
			}
			// Writes cookies to storage after each page finishes.
			CookieSyncManager.getInstance().sync();
			if(url.equals("about:blank")) {
				// Clearing history on the placeholder makes canGoBack false, so Back then goes to
				// onKeyDown's super call and leaves the activity.
				view.clearHistory();
			}
		}

		@Override
		public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
		    showRetryDialog(view, failingUrl);
		}

        @Override
        @TargetApi(Build.VERSION_CODES.N)
        public void onReceivedError(WebView view, WebResourceRequest request, WebResourceError error) {
		    String failingUrl = request.getUrl().toString();
		    showRetryDialog(view, failingUrl);
        }

		private void showRetryDialog(final WebView view, String failingUrl) {
            // Only a failure of the main page's URL acts; a failing image or script at another URL
            // is ignored. For example, if currentUrl is a page in assets and that page fails, the
            // view goes blank and the dialog appears.
            if(currentUrl != null && currentUrl.equals(failingUrl)) {
                view.loadUrl("about:blank");
                // When paused or finishing, the page is still blanked but no dialog is shown.
                if(resumed && !isFinishing()) {
                    AlertDialog.Builder alert = new AlertDialog.Builder(Html23123.this);
                    alert.setTitle("No Internet connection");
                    alert.setMessage("Please check your connection and try again.");

                    alert.setPositiveButton("Retry", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if(currentUrl != null) {
                                // currentUrl still holds the failed page, because onPageStarted
                                // ignored the about:blank load.
                                view.loadUrl(currentUrl);
                            }
                        }
                    });
                    alert.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    });
                    alert.create().show();
                }
            }
        }

		@Override
		public boolean onRenderProcessGone(WebView view, RenderProcessGoneDetail detail) {
			// After the view is destroyed and nulled, the null checks in refresh, Back, pause,
			// resume and state saving skip it; returning true keeps the app process alive.
			if(Html23123.this.webView != null) {
				Html23123.this.webView.destroy();
				Html23123.this.webView = null;
			}
			return true;
		}
		
	}

	final class ArchiveChromeClient extends WebChromeClient {

        @Override
        public void onExceededDatabaseQuota(String url,
                                            String databaseIdentifier,
                                            long currentQuota,
                                            long estimatedSize,
                                            long totalUsedQuota,
                                            WebStorage.QuotaUpdater quotaUpdater) {

            // The new quota is twice the page's estimate, e.g. an estimate of 5 MB gives a 10 MB
            // quota.
            long newMaxSize = estimatedSize * 2;

            // set the new quota
            quotaUpdater.updateQuota(newMaxSize);
        }

        @Override
        public void onGeolocationPermissionsShowPrompt(String origin, GeolocationPermissions.Callback callback) {
            if(Html23123.this.geolocationEnabled) {
                // With both permissions already granted, the page gets location at once, and false
                // means the answer is not remembered.
                if(ContextCompat.checkSelfPermission(Html23123.this, locationPermissions[0]) == PackageManager.PERMISSION_GRANTED
                        && ContextCompat.checkSelfPermission(Html23123.this, locationPermissions[1]) == PackageManager.PERMISSION_GRANTED) {
                    callback.invoke(origin, true, false);
                    return;
                }
                // Stored so the asynchronous permission result can answer this same prompt.
                pendingGeoCallback = callback;
                pendingGeoOrigin = origin;
                if(ActivityCompat.shouldShowRequestPermissionRationale(Html23123.this, locationPermissions[0])
                        || ActivityCompat.shouldShowRequestPermissionRationale(Html23123.this, locationPermissions[1])) {
                    // Display a rationale
                    String rationale = getString(R.string.location_permission_request);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            switch(which) {
                                case DialogInterface.BUTTON_POSITIVE:
                                    // Ask for permission
                                    ActivityCompat.requestPermissions(Html23123.this, locationPermissions, 1);
                                    break;
                                case DialogInterface.BUTTON_NEGATIVE:
                                    // Declining the rationale denies the page without asking the
                                    // system.
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                    break;
                            }
                        }
                    };
                    AlertDialog.Builder builder = new AlertDialog.Builder(Html23123.this)
                            .setMessage(rationale)
                            .setPositiveButton(android.R.string.ok, listener)
                            .setNegativeButton(android.R.string.cancel, listener)
                            .setOnCancelListener(new DialogInterface.OnCancelListener() {
                                @Override
                                public void onCancel(DialogInterface dialog) {
                                    pendingGeoCallback.invoke(pendingGeoOrigin, false, false);
                                }
                            });
                    builder.create().show();
                } else {
                    // Ask for permission
                    ActivityCompat.requestPermissions(Html23123.this, locationPermissions, 1);
                }
            } else {
                // Denied
                callback.invoke(origin, false, false);
            }
        }
	}

	@Override
	protected String getActivityTitleForAnalytics() {
		return this.getString(R.string.Html23123_activity_title);
	}

	@Override
	protected String getActivityTypeForAnalytics() {
		return "HTML Archive";
	}

	@Override
	protected boolean getHandleCustomWindowColor() {
		return false;
	}

	@Override
	protected boolean isParentReachable() {
		return reachabilityChecker.isReachable(this, "material");
	}

	@Override
	protected boolean isDetailActivity() {
		return false;
	}

	@Override
	protected boolean isToolbarEnabled() {
		return true;
	}

	@Override
	public String[] getParentClassNamesArray() {
		// Class names of the activities that can act as this screen's parent, read from a resource
		// array.
		return this.getResources().getStringArray(R.array.activity_000_classes);
	}

	@Override
	public void onCreate(Bundle savedInstanceState)  {
		// Clients and settings are installed before any load below, so the first navigation is
		// already routed and tracked.
		super.onCreate(savedInstanceState);
		if(themeColor == -1) {
			themeColor = ThemeResolver.getThemeColor(this);
		}
        this.setToolbarTitle(R.string.Html23123_activity_title);
        // Created here before any callback or lifecycle method calls
        // CookieSyncManager.getInstance.
        CookieSyncManager.createInstance(this);
		this.webView = findViewById(R.id.webView1);
        this.webView.setWebChromeClient(new ArchiveChromeClient());
		if(this.geolocationEnabled) {
			this.webView.getSettings().setGeolocationEnabled(true);
		}
		this.webView.setWebViewClient(new ArchiveWebViewClient());
		this.webView.getSettings().setJavaScriptEnabled(true);
		this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		this.webView.getSettings().setLightTouchEnabled(true);
		this.webView.getSettings().setDatabaseEnabled(true);
        // Web databases are stored under the app's own data directory.
        this.webView.getSettings().setDatabasePath("/data/data/" + getPackageName() + "/databases/");
        this.webView.getSettings().setDomStorageEnabled(true);
        // Allow Cookies
        CookieManager.getInstance().setAcceptCookie(true);
        CookieManager.getInstance().setAcceptFileSchemeCookies(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // On Lollipop and later the view accepts mixed content in compatibility mode and takes
            // third-party cookies.
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
            CookieManager.getInstance().setAcceptThirdPartyCookies(webView, true);
        }
		
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ECLAIR_MR1) {
        	this.webView.getSettings().setPluginState(WebSettings.PluginState.ON);
        }
        // When zoomEnabled is set, pinch zoom works without on-screen buttons and pages start
        // zoomed out to fit a wide viewport.
        this.webView.getSettings().setBuiltInZoomControls(zoomEnabled);
        this.webView.getSettings().setDisplayZoomControls(false);
        this.webView.getSettings().setSupportZoom(zoomEnabled);
        this.webView.getSettings().setLoadWithOverviewMode(zoomEnabled);
        this.webView.getSettings().setUseWideViewPort(zoomEnabled);
        
		// Downloads go first to an app for the URL and MIME type; if none exists,
		// IntentUtils.openUrl gets the URL instead.
		this.webView.setDownloadListener(new DownloadListener() { 
		    @Override 
		    public void onDownloadStart(String url, String userAgent, 
		                                String contentDisposition, String mimetype, 
		                                long contentLength) { 
		        Intent i = new Intent(Intent.ACTION_VIEW); 
		        i.setDataAndType(Uri.parse(url), mimetype); 
		        try {
                    startActivity(i);
                } catch(ActivityNotFoundException ex) {
                    IntentUtils.openUrl(Html23123.this.webView.getContext(), url);
                }
		    } 
		});
		String navigationPage = "";
		Intent intent = getIntent();
		if(intent != null) {
			navigationPage = intent.getStringExtra("com.mellazo.book.ar.albdayhwalnhayh.NAVIGATION_PAGE");
		}
		if(navigationPage != null && !navigationPage.equals("")) {
			navigationPage = "file:///android_asset/Html23123" + navigationPage;
			this.webView.loadUrl(navigationPage);
		} else if(savedInstanceState != null) {
			this.webView.restoreState(savedInstanceState);
		} else {
			this.webView.loadUrl(this.getString(R.string.Html23123_webview_content));
		}

		AdBannerLoader.loadBanner(
				this,
				findViewById(R.id.contentAdLayout),
				AdConfig.Placement.CONTENT);
	}

	@Override
	protected void setContentView() {
		this.setContentView(R.layout.webview_main);
	}
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.webview_options_menu, menu);
        // If a page was already loading, the spinner is restored here.
        refreshItem = menu.findItem(R.id.refresh);
        if(loadingPage) {
        	updateRefreshItem();
        }
        return super.onCreateOptionsMenu(menu);
	}

	/**
	 * onPageFinished undoes this by setting the action view back to null.
	 */
	protected final void updateRefreshItem() {
		if(refreshItem != null) {
        	MenuItemCompat.setActionView(refreshItem, R.layout.refresh_progress);
        }
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
	    switch (item.getItemId()) {
	        case R.id.refresh:
	        	if(webView != null) {
		        	// currentUrl is preferred over reload() because after an error the view shows
		        	// about:blank, and reload would only reload the placeholder.
		        	if(currentUrl != null) {
		        		webView.loadUrl(currentUrl);
		        	} else {
			        	webView.reload();
		        	}
	            }
	        	return true;
	        default:
	            return super.onOptionsItemSelected(item);
	    }
	}
	
	@Override 
	public boolean onKeyDown(int keyCode, KeyEvent event) { 
	    // Back steps through WebView history first and leaves the activity only when there is
	    // none.
	    if ((keyCode == KeyEvent.KEYCODE_BACK) && webView != null && webView.canGoBack()) { 
	    	webView.goBack(); 
	        return true; 
	    } 
	    return super.onKeyDown(keyCode, event); 
	} 
	
	@Override
	public void onDelayedAdLoad() {
		super.onDelayedAdLoad();
		// Same banner load as at the end of onCreate, repeated when the base class signals a
		// delayed ad load.
		AdBannerLoader.loadBanner(
				this,
				findViewById(R.id.contentAdLayout),
				AdConfig.Placement.CONTENT);
	}
	

	@Override
	public void onPause() {
		super.onPause();
		// Pauses the view, stops cookie syncing and clears resumed so no retry dialog appears
		// while paused; onResume reverses all three.
		this.invokeWebViewMethod("onPause");
		CookieSyncManager.getInstance().stopSync();
		resumed = false;
	}

	@Override
	public void onResume() {
		super.onResume();
		this.invokeWebViewMethod("onResume");
		CookieSyncManager.getInstance().startSync();
		resumed = true;
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}
	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	@Override
	public void onSaveInstanceState(Bundle outState)  {
		super.onSaveInstanceState(outState);
		if(this.webView != null) {
			// Paired with restoreState in onCreate, which uses it only when no navigation extra
			// was passed.
			this.webView.saveState(outState);
		}
	}

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only request code 1 with a pending prompt is answered here; every other result goes to
        // the base class.
        if(requestCode == 1 && this.pendingGeoCallback != null && this.pendingGeoOrigin != null) {
            boolean allowLoc = true;
            // An empty result array counts as denial, and one refusal denies, e.g. [GRANTED,
            // DENIED] gives false.
            if(grantResults.length > 0) {
                for(int r : grantResults) {
                    if(r != PackageManager.PERMISSION_GRANTED) {
                        allowLoc = false;
                        break;
                    }
                }
            } else {
                allowLoc = false;
            }
            pendingGeoCallback.invoke(pendingGeoOrigin, allowLoc, false);
            // Cleared so a later result cannot answer a prompt that has already been answered.
            pendingGeoCallback = null;
            pendingGeoOrigin = null;
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
