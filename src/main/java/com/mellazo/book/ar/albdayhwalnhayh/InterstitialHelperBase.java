/*
 * Base for interstitial ad helpers that holds one pending action and runs it at the moment the
 * subclass's state selects. show stores the action and may run it at once; onShown and
 * onDismissed, called by subclasses, run it later. Each path tells AdBannerLoader the interstitial
 * has finished. The class also keeps static audio fields that AudioServiceReceiver updates.
 */
package com.mellazo.book.ar.albdayhwalnhayh;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

public abstract class InterstitialHelperBase {
    boolean adsEnabled = true;

    private Runnable pendingAction;

    protected abstract boolean isLoaded();
    protected abstract int getState();
    protected abstract boolean hasError();
    protected abstract boolean isReadyToShow();
    protected abstract boolean canShowOn(Activity activity);
    protected abstract void load();

    protected final void onShown() {
        // For the ON_SHOWN and ON_SHOWN_OR_DISMISSED states the action runs once the ad is
        // displayed.
        if(getState() == AdState.ON_SHOWN || getState() == AdState.ON_SHOWN_OR_DISMISSED) {
            runPendingAction();
        }
        AdBannerLoader.onInterstitialFinished();
    }

    protected final void onDismissed() {
        // Only ON_SHOWN_OR_DISMISSED runs the action here; onShown has already handled ON_SHOWN.
        if(getState() == AdState.ON_SHOWN_OR_DISMISSED) {
            runPendingAction();
        }
        AdBannerLoader.onInterstitialFinished();
    }

    private void runPendingAction() {
        if(pendingAction != null) {
            pendingAction.run();
            // Cleared after running, so a later callback does not repeat the action.
            pendingAction = null;
        }
    }

    /**
     * Does not display an ad itself. IMMEDIATE runs the action at once, and a helper that is not
     * ready or is in AFTER_REQUEST also runs it here. The return value is the readiness, e.g. not
     * ready gives false, and the action has already run.
     */
    public final boolean show(Runnable action) {
        this.pendingAction = action;
        if(getState() == AdState.IMMEDIATE) {
            runPendingAction();
            AdBannerLoader.onInterstitialFinished();
        }
        boolean ready = isReadyToShow();
        if(!ready || getState() == AdState.AFTER_REQUEST) {
            runPendingAction();
            AdBannerLoader.onInterstitialFinished();
        }
        return ready;
    }

    public String getDefaultId() {
        return "developer_forgot_about_this_one";
    }

    // Audio monitoring
    static AudioItem currentAudio;
    /**
     * While true, the next Paused broadcast stores its item in currentAudio and clears this flag.
     */
    static boolean awaitingAudio;
    static Context appContext;
    static LocalBroadcastManager localBroadcastManager;
    static AudioServiceReceiver audioReceiver;

    public static class AudioServiceReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if(intent == null) {
                return;
            }
            String action = intent.getAction();
            if("".equals(action)) {
                // Get state
                String stateString = intent.getStringExtra("");
                // valueOf throws if the extra is missing or is not a PlaybackState name.
                AudioPlayer.PlaybackState state = AudioPlayer.PlaybackState.valueOf(
                        stateString);
                switch(state) {
                    case Paused:
                        if(awaitingAudio) {
                            AudioItem item =
                                intent.getParcelableExtra(
                                    "");
                            currentAudio = item;
                            awaitingAudio = false;
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
