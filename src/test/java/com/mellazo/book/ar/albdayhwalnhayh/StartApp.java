/*
 * Finds the launcher entry by asking the package manager for MAIN/LAUNCHER activities in this
 * package, builds that activity by its class name, and prints its title, the web view's last
 * loaded page, each view in the banner slot and each options menu item.
 */
package com.mellazo.book.ar.albdayhwalnhayh;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.Menu;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app as Android does, from the manifest's MAIN/LAUNCHER entry, in Robolectric, and prints
 * what its screen shows. Run by README's start command; kept out of the test run; asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
	@Test
	public void start() throws Exception {
		Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(RuntimeEnvironment.getApplication().getPackageName());
		// The first matching entry is taken; with no launcher entry get(0) throws.
		ResolveInfo entry = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
		// Naming the component makes the intent explicit, like the launcher's own.
		launcher.setClassName(entry.activityInfo.packageName, entry.activityInfo.name);
		// setup() runs through resume, so the page, banner and options menu are in place before
		// printing.
		Activity screen = Robolectric.buildActivity(Class.forName(entry.activityInfo.name).asSubclass(Activity.class), launcher).setup().get();
		System.out.println("Screen: " + entry.activityInfo.name);
		System.out.println("Title: " + screen.getTitle());
		// Expects the launcher screen to have the webView1 web view; otherwise findViewById gives
		// null and shadowOf fails.
		System.out.println("Page: " + shadowOf((WebView) screen.findViewById(R.id.webView1)).getLastLoadedUrl());
		ViewGroup slot = screen.findViewById(R.id.contentAdLayout);
		for(int i = 0; i < slot.getChildCount(); i++) {
			// Each banner child is cast to TextView, so a child of another type throws
			// ClassCastException.
			System.out.println("Banner slot: " + slot.getChildAt(i).getClass().getSimpleName() + " \"" + ((TextView) slot.getChildAt(i)).getText() + "\"");
		}
		Menu menu = shadowOf(screen).getOptionsMenu();
		for(int i = 0; i < menu.size(); i++) {
			System.out.println("Menu item: " + menu.getItem(i).getTitle());
		}
	}
}
