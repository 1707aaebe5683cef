/* Stand-in for the Facebook SDK (its servers and screens are not reached here). */
package com.facebook;

import android.content.Context;

public class FacebookSdk {
    private static Context sApplicationContext;

    public static void sdkInitialize(Context applicationContext) {
        // Only keeps the context; the SDK also reads its app ID from the manifest.
        sApplicationContext = applicationContext;
    }
}
