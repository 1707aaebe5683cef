/*
 * Robolectric shadow that replaces AppActivity's static native methods with recorders: each call
 * appends its name and arguments, joined by spaces, to the shared static calls list, which tests
 * compare and must empty themselves.
 */
package com.game.pop;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;

/** Records what AppActivity hands to the game's native side. */
@Implements(AppActivity.class)
public class ShadowAppActivity extends ShadowActivity {
    /**
     * Nothing here clears it; entries pile up across activities until a test clears the list.
     */
    public static final List<String> calls = new ArrayList<>();

    @Implementation
    protected static void nativeBuyItemFinished(String SKU, String orderId, String payload) {
        calls.add("buyItemFinished " + SKU + " " + orderId + " " + payload);
    }

    @Implementation
    protected static void nativeWatchComplete(int remainTime) {
        calls.add("watchComplete " + remainTime);
    }

    @Implementation
    protected static void nativeAdLoaded() {
        calls.add("adLoaded");
    }

    @Implementation
    protected static void nativeVideoPlaybackEnded(boolean isComplete) {
        calls.add("videoPlaybackEnded " + isComplete);
    }

    @Implementation
    protected static void nativeAdVideoHidden() {
        calls.add("adVideoHidden");
    }
}
