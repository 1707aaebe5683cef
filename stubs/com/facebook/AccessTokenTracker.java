/* Stand-in for the Facebook SDK (its servers and screens are not reached here). */
package com.facebook;

public abstract class AccessTokenTracker {
    private boolean _tracking = true;

    protected abstract void onCurrentAccessTokenChanged(AccessToken oldAccessToken, AccessToken currentAccessToken);

    public boolean isTracking() {
        return _tracking;
    }

    public void stopTracking() {
        _tracking = false;
    }
}
