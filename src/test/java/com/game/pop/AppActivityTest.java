/*
 * Robolectric tests that start AppActivity with its native methods replaced by ShadowAppActivity,
 * then check what the start left behind: log lines from the stubbed SDKs, bound service
 * connections, recorded native calls and the ad manager's state. Each test builds a fresh activity
 * after the shared call list is emptied, so the calls it sees come only from its own start and
 * actions.
 */
package com.game.pop;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.util.Log;

import com.game.videoad.AppLovinManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

/** The start (README: the app started in Robolectric), and rewarded video through it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ShadowAppActivity.class)
public class AppActivityTest {

    private AppActivity _activity;

    @Before
    public void start() {
        ShadowLog.stream = System.out;
        // The list is static and shared with the shadow, so it must be emptied before the activity
        // starts, or calls from an earlier test would stay in it.
        ShadowAppActivity.calls.clear();
        _activity = Robolectric.buildActivity(AppActivity.class).setup().get();
        // Runs whatever start posted to the main looper, so the asserts see its effects.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only the message text logged under one tag, in logging order, so tests can compare it
     * with plain lists.
     */
    public static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    @Test
    public void startSetsEveryPartGoing() {
        assertTrue(logs("UMGameAgent").containsAll(List.of("init", "onResume")));
        assertEquals(List.of("activateApp com.game.pop"), logs("AppEventsLogger"));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBoundServiceConnections().size());
        assertEquals(List.of("adLoaded"), ShadowAppActivity.calls);
        assertTrue(AppLovinManager.getInstance().isAdReady());
        Log.i("AppActivityTest", "AppActivity started");
    }

    @Test
    public void watchingAnAdRewardsTheGameOnce() {
        AppLovinManager.getInstance().showVideoAd();
        // The order follows the stubbed AppLovin show: playback ends fully watched, the reward
        // reaches the game, then the ad hides.
        assertEquals(List.of("adLoaded", "videoPlaybackEnded true", "watchComplete 0", "adVideoHidden"),
                ShadowAppActivity.calls);
        assertFalse(AppLovinManager.getInstance().isAdReady());

        ShadowAppActivity.calls.clear();
        // No ad is ready now, so a second show reaches none of the native methods.
        AppLovinManager.getInstance().showVideoAd();
        assertEquals(List.of(), ShadowAppActivity.calls);
    }
}
