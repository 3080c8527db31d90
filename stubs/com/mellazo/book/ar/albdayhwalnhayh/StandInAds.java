/*
 * Stand-in for the ad service, not an ad network: a plain banner view, and an interstitial whose ad
 * is a plain dialog.
 */
package com.mellazo.book.ar.albdayhwalnhayh;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

public class StandInAds {
    /** A banner: the word Ad on a solid colour. */
    public static View createBanner(Context context) {
        TextView banner = new TextView(context);
        banner.setText("Ad");
        banner.setTextColor(Color.WHITE);
        banner.setBackgroundColor(Color.rgb(0x55, 0x55, 0x99));
        banner.setGravity(Gravity.CENTER);
        banner.setMinHeight(120);
        return banner;
    }

    /** An interstitial on one screen, loaded at once, whose ad is a dialog. */
    public static class Interstitial extends InterstitialHelperBase {
        private final Activity activity;
        private final int state;
        private boolean loaded;

        public Interstitial(Activity activity, int state) {
            this.activity = activity;
            this.state = state;
            load();
        }

        @Override
        protected boolean isLoaded() {
            return loaded;
        }

        @Override
        protected int getState() {
            return state;
        }

        @Override
        protected boolean hasError() {
            return false;
        }

        /** Shows the ad when it is ready. */
        @Override
        protected boolean isReadyToShow() {
            if(!isLoaded() || !adsEnabled || !canShowOn(activity)) {
                return false;
            }
            AlertDialog ad = new AlertDialog.Builder(activity).setMessage("Ad").create();
            ad.setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {
                    onShown();
                }
            });
            ad.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    onDismissed();
                }
            });
            ad.show();
            return true;
        }

        @Override
        protected boolean canShowOn(Activity activity) {
            return !activity.isFinishing();
        }

        @Override
        protected void load() {
            loaded = true;
        }
    }
}
