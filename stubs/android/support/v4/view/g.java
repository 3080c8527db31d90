/*
 * Stand-in for the support library's menu-item helper under the name the app calls; no registry
 * serves it. b shows the refresh item's loading state, a spinner as its action view; a drops it.
 */
package android.support.v4.view;

import android.view.MenuItem;

import com.mellazo.book.ar.albdayhwalnhayh.R;

public class g {
    public static void a(MenuItem item) {
        item.setActionView(null);
    }

    public static void b(MenuItem item) {
        item.setActionView(R.layout.refresh_progress);
    }
}
