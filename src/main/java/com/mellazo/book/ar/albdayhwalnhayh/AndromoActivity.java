package com.mellazo.book.ar.albdayhwalnhayh;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Base of the app's screens: sets the screen's layout, shows the title bar when the screen asks for
 * it, and the Up arrow only when a parent screen can be reached.
 */
public abstract class AndromoActivity extends Activity {
	protected abstract String getActivityTitleForAnalytics();
	protected abstract String getActivityTypeForAnalytics();
	protected abstract boolean getHandleCustomWindowColor();
	protected abstract boolean isParentReachable();
	protected abstract boolean isDetailActivity();
	protected abstract boolean isToolbarEnabled();
	public abstract String[] getParentClassNamesArray();
	protected abstract void setContentView();

	/**
	 * Tells whether a parent screen of the given screen exists in this app.
	 */
	public static class ReachabilityChecker {
		/**
		 * The context is the screen; its getParentClassNamesArray() names the parents. The style
		 * the caller asks for decides nothing here.
		 */
		public boolean isReachable(Context context, String style) {
			for(String className : ((AndromoActivity)context).getParentClassNamesArray()) {
				if(new Intent().setClassName(context, className).resolveActivityInfo(context.getPackageManager(), 0) != null) {
					return true;
				}
			}
			return false;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView();
		ActionBar actionBar = getActionBar();
		if(actionBar != null) {
			if(isToolbarEnabled()) {
				actionBar.show();
				actionBar.setDisplayHomeAsUpEnabled(isParentReachable());
			} else {
				actionBar.hide();
			}
		}
	}

	protected void setToolbarTitle(int titleId) {
		setTitle(titleId);
	}

	/**
	 * Called by AdBannerLoader when an interstitial has finished; screens with a banner load it again.
	 */
	public void onDelayedAdLoad() {
	}
}
