/*
 * Stand-in for AppLovin's rewarded video (ads are not served here): preload loads a placeholder ad;
 * show plays a ready ad through, fully watched and rewarded, after which none is ready.
 */
package com.applovin.adview;

import android.app.Activity;
import android.content.Context;

import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;

import java.util.Collections;

public class AppLovinIncentivizedInterstitial {

    private AppLovinAd _ad;

    public static AppLovinIncentivizedInterstitial create(Context context) {
        return new AppLovinIncentivizedInterstitial();
    }

    public boolean isAdReadyToDisplay() {
        return _ad != null;
    }

    public void preload(AppLovinAdLoadListener listener) {
        _ad = new AppLovinAd() {
        };
        listener.adReceived(_ad);
    }

    public void show(Activity activity, AppLovinAdRewardListener rewardListener,
            AppLovinAdVideoPlaybackListener playbackListener, AppLovinAdDisplayListener displayListener) {
        AppLovinAd ad = _ad;
        if (ad == null) {
            return;
        }
        _ad = null;
        // All callbacks run before show returns; the SDK calls them as its video plays.
        displayListener.adDisplayed(ad);
        playbackListener.videoPlaybackBegan(ad);
        playbackListener.videoPlaybackEnded(ad, 100, true);
        rewardListener.userRewardVerified(ad, Collections.<String, String>emptyMap());
        displayListener.adHidden(ad);
    }
}
