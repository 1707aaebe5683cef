/* Stand-in for the Facebook SDK (its servers and screens are not reached here). */
package com.facebook;

public class Profile {
    private static Profile sCurrent;

    private final String _id;
    private final String _name;

    public Profile(String id, String name) {
        _id = id;
        _name = name;
    }

    public static Profile getCurrentProfile() {
        return sCurrent;
    }

    public static void setCurrentProfile(Profile profile) {
        // Unlike the SDK, profile trackers are not notified here.
        sCurrent = profile;
    }
}
