/* Stand-in for AppLovin's SDK (ads are not served here): an ad. */
package com.applovin.sdk;

public interface AppLovinAd {
}
