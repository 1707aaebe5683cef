/*
 * Game activity that wires analytics, the event tracker, Facebook, rewarded video and billing into
 * the activity lifecycle. It relays billing and video-ad results to native methods. Each result is
 * reposted with runOnGLThread, so the natives run on the game's GL thread rather than on the
 * caller's.
 */
package com.game.pop;

import android.content.Intent;
import android.os.Bundle;

import com.game.api.tracker.EventTrackerGenerator;
import com.game.billing.PurchaseOfflineActivity;
import com.game.framework.facebook.FacebookHelper;
import com.game.videoad.AppLovinManager;
import com.game.videoad.VideoAdCallback;

/**
 * The game's activity: it sets going analytics, the event tracker, Facebook, rewarded video and
 * billing, and hands their results to the game's native side on the GL thread.
 */
public class AppActivity extends PurchaseOfflineActivity implements VideoAdCallback {

    /**
     * The publisher's Play licence key is not part of this project. No purchase passes the
     * signature check under this placeholder.
     */
    private static final String PLAY_PUBLIC_KEY = "PLAY_PUBLIC_KEY_PLACEHOLDER";

    /**
     * Billing matches buy results by this code; Facebook's results come through the same
     * onActivityResult.
     */
    private static final int PURCHASE_REQUEST_CODE = 10001;

    public AppActivity() {
        // Passes the key and request code up to PurchaseActivity, which checks every purchase
        // signature against that key.
        super(PLAY_PUBLIC_KEY, PURCHASE_REQUEST_CODE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The superclass sets up first, so the helpers below get a created activity.
        super.onCreate(savedInstanceState);
        UMHelper.init(this);
        EventTrackerGenerator.init(this);
        FacebookHelper.getInstance().init(this);
        // the ad network's key and secret are not part of this project
        AppLovinManager.getInstance().onCreate(this, "", "", this);
        // Preloading right after setup lets an ad get ready before the game asks for one.
        AppLovinManager.getInstance().preload();
    }

    @Override
    protected void onResume() {
        super.onResume();
        FacebookHelper.getInstance().onResume();
        EventTrackerGenerator.get(this).start();
    }

    @Override
    protected void onPause() {
        FacebookHelper.getInstance().onPause();
        // The helpers stop before the superclass pauses, mirroring onResume, which starts them
        // after it.
        EventTrackerGenerator.get(this).stop();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Facebook is torn down before the superclass, whose onDestroy unbinds the billing
        // service.
        FacebookHelper.getInstance().onDestroy();
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Billing sees the result first through super and filters it by request code; Facebook is
        // offered every result.
        FacebookHelper.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    /**
     * In BillingTest this is reached only after the verification server accepts the purchase.
     */
    @Override
    protected void buyItemFinished(final String SKU, final String orderId, final String payload) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeBuyItemFinished(SKU, orderId, payload);
            }
        });
    }

    @Override
    public void watchComplete(final int remainTime) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeWatchComplete(remainTime);
            }
        });
    }

    @Override
    public void adLoaded() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeAdLoaded();
            }
        });
    }

    @Override
    public void videoPlaybackEnded(final boolean isComplete) {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeVideoPlaybackEnded(isComplete);
            }
        });
    }

    @Override
    public void adVideoHidden() {
        runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeAdVideoHidden();
            }
        });
    }

    /**
     * Implemented by the game's native library; in this class each is called only from the
     * GL-thread posts above.
     */
    public static native void nativeBuyItemFinished(String SKU, String orderId, String payload);

    public static native void nativeWatchComplete(int remainTime);

    public static native void nativeAdLoaded();

    public static native void nativeVideoPlaybackEnded(boolean isComplete);

    public static native void nativeAdVideoHidden();
}
