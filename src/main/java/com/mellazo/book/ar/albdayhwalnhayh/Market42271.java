/*
 * Opens the store link held in a string resource, choosing the store from the build type that
 * IntentUtils reports. Each branch passes a primary link and a fallback link to
 * IntentUtils.openWithFallback.
 */
package com.mellazo.book.ar.albdayhwalnhayh;

import android.content.Context;
import android.widget.Toast;

public class Market42271 {
	public void runIntent(Context context) {
		String link = context.getApplicationContext().getResources().getString(R.string.Market42271_sublink);
		if(IntentUtils.isAmazonBuild()) {
            String productAsin = IntentUtils.getAmazonProductId(link);
            // An empty product id gives a toast and opens nothing.
            if(productAsin.length() > 0) {
                IntentUtils.openWithFallback(
                        context,
                        "amzn://apps/" + productAsin,
                        "http://www.amazon.com/gp/mas/dl/" + productAsin);
            } else {
                Toast.makeText(context, R.string.unable_to_open_market_link, Toast.LENGTH_SHORT).show();
            }
		} else if(IntentUtils.isAlternateStoreBuild()) {
            String searchTerm = IntentUtils.getAlternateStoreLink(context, link);
            // A null or empty result opens nothing and shows no toast.
            if(searchTerm != null && !searchTerm.equals("")) {
                IntentUtils.openWithFallback(context, searchTerm, searchTerm);
            }
		} else {
			String url = "market://" + link;
			String fullLink = link;
			if(!link.startsWith("details?") && !link.startsWith("developer?")) {
				fullLink = (link.startsWith("dev?")) ? "https://play.google.com/store/apps/" + link : "http://play.google.com/store/" + link;
			} else {
				fullLink = "http://play.google.com/store/apps/" + link;
			}
			IntentUtils.openWithFallback(context, url, fullLink);
		}
	}
}
