/*
 * Wraps an AppLovin rewarded interstitial as a singleton video ad and turns its listener events
 * into the inherited callbacks and VideoAdCallback calls. onCreate must run first: it initializes
 * the SDK and creates the interstitial, and until then isAdReady returns false and preload does
 * nothing. preload and showVideoAd both post their work to the activity's UI thread. A successful
 * preload reports adLoaded, and a shown ad reports reward, cancellation, playback end and hiding.
 */
package com.game.videoad;

import android.app.Activity;

import com.applovin.adview.AppLovinIncentivizedInterstitial;
import com.applovin.sdk.AppLovinAd;
import com.applovin.sdk.AppLovinAdDisplayListener;
import com.applovin.sdk.AppLovinAdLoadListener;
import com.applovin.sdk.AppLovinAdRewardListener;
import com.applovin.sdk.AppLovinAdVideoPlaybackListener;
import com.applovin.sdk.AppLovinSdk;

import java.util.Map;

public class AppLovinManager extends AbstractVideoAd {
	/**
	 * The holder class is initialized on the first getInstance call, which creates the single
	 * instance lazily without explicit locking.
	 */
	private static class AppLovinManagerHolder {
		public static final AppLovinManager INSTANCE = new AppLovinManager();
	}

	public static AppLovinManager getInstance() {
		return AppLovinManagerHolder.INSTANCE;
	}

	/**
	 * Null until onCreate; each use in this class is preceded by a null check.
	 */
	private AppLovinIncentivizedInterstitial _myIncentInter;

	private AppLovinManager() {
	}


	@Override
	public void onCreate(final Activity activity,String ID,String Secret,final VideoAdCallback callBack) {
		super.onCreate(activity,ID,Secret,callBack);
		AppLovinSdk.initializeSdk(activity);
		_myIncentInter = AppLovinIncentivizedInterstitial.create(_activity);
	}

	@Override
	public boolean isAdReady()
	{
		return	 _myIncentInter != null && _myIncentInter.isAdReadyToDisplay();
	}

	/**
	 * 广告显示的调用
	 */
	@Override
	public void showVideoAd()
	{
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Readiness is checked again on the UI thread; when not ready it returns without
				// calling any callback.
				if( isAdReady())
				{
					System.out.println("is ready true");
				} else {
					System.out.println("is ready false");
					return;
				}
				AppLovinAdDisplayListener adDisplayListener = new AppLovinAdDisplayListener() {
					@Override
					public void adDisplayed(AppLovinAd appLovinAd) {
						System.out.println("adDisplayed");
					}
					@Override
					public void adHidden(AppLovinAd appLovinAd) {
						_callBack.adVideoHidden();
						System.out.println("adHidden");
					}
				};
				AppLovinAdVideoPlaybackListener adVideoPlaybackListener = new AppLovinAdVideoPlaybackListener() {
					@Override
					public void videoPlaybackBegan(AppLovinAd appLovinAd) {

					}

					@Override
					public void videoPlaybackEnded(AppLovinAd appLovinAd, double percentViewed, boolean fullyWatched) {
						// Forwards the SDK's fully-watched flag; the viewed percentage is not
						// passed on.
						_callBack.videoPlaybackEnded(fullyWatched);
					}
				};
				//reward监听
				AppLovinAdRewardListener adRewardListener  = new AppLovinAdRewardListener() {
					// Only a verified reward reports watchComplete; over-quota and rejected
					// results are just logged and report nothing.
					@Override
					public void userRewardVerified(AppLovinAd appLovinAd, Map map) {
						System.err.println("user reward verified");
						watchComplete();
					}

					@Override
					public void userOverQuota(AppLovinAd appLovinAd, Map map) {
						System.err.println("user over quota");

					}

					@Override
					public void userRewardRejected(AppLovinAd appLovinAd, Map map) {
						System.err.println("user rejected");

					}

					@Override
					public void validationRequestFailed(AppLovinAd appLovinAd, int responseCode) {
						// The response code only selects the logged message; every failure ends in
						// watchCancelled.
						if( responseCode == -500)
						{
							System.err.println("server time out");
						}
						else if( responseCode == -600)
						{
							System.err.println("user close video");
						}
						else
						{
							System.err.println("wait abit");
						}
						watchCancelled();
					}

					// Declining to view also counts as a cancelled watch.
					@Override
					public void userDeclinedToViewAd(AppLovinAd appLovinAd) {
						System.err.println("user decline to view ad");
						watchCancelled();
					}
				};
				_myIncentInter.show(_activity, adRewardListener, adVideoPlaybackListener, adDisplayListener);

			}
		});
	}

	/**
	 * 预先装载广告
	 */
	@Override
	public void preload() {
		_activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skipped when onCreate has not yet created the interstitial.
				if( _myIncentInter !=  null) {
					_myIncentInter.preload(new AppLovinAdLoadListener() {
						@Override
						public void adReceived(AppLovinAd appLovinAd) {
							System.err.println("ad received");
							adLoaded();
						}

						@Override
						public void failedToReceiveAd(int errorCode) {
							// Load failures are only logged; nothing is reported and no retry is
							// made here.
							System.err.println("fail to receive ad errorcode = " + errorCode);
						}
					});
				}
			}
		});
	}
}
