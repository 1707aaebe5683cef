package com.game.videoad;

import android.app.Activity;

import com.game.util.LogUtil;

/**
 * A rewarded video ad network: it keeps the activity and the game's callback, and reports loads
 * and completed watches to that callback.
 */
public abstract class AbstractVideoAd {

    protected Activity _activity;

    protected VideoAdCallback _callBack;

    /**
     * ID and Secret are not kept here; only the activity and callback are.
     */
    public void onCreate(Activity activity, String ID, String Secret, VideoAdCallback callBack) {
        _activity = activity;
        _callBack = callBack;
    }

    public abstract boolean isAdReady();

    public abstract void showVideoAd();

    public abstract void preload();

    protected void adLoaded() {
        // onCreate must run first; until then _callBack is null.
        _callBack.adLoaded();
    }

    /**
     * No quota or timer is kept, so no time remains of a completed watch.
     */
    protected void watchComplete() {
        _callBack.watchComplete(0);
    }

    protected void watchCancelled() {
        // A cancelled watch only logs; the callback hears nothing of it.
        LogUtil.i("VideoAd", "watch cancelled");
    }
}
