/* Stand-in for the Facebook SDK (its servers and screens are not reached here). */
package com.facebook;

public abstract class ProfileTracker {
    private boolean _tracking = true;

    protected abstract void onCurrentProfileChanged(Profile oldProfile, Profile currentProfile);

    public void stopTracking() {
        _tracking = false;
    }
}
