/*
 * Robolectric tests of analytics on a set-up AppActivity. Each result is read back from the
 * "UMGameAgent" log lines through AppActivityTest.logs, after start() clears what setup logged.
 * Events are compared exactly as written, including the __ct__ value each one carries.
 */
package com.game.pop;

import static com.game.pop.AppActivityTest.logs;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import com.game.api.tracker.EventTracker;
import com.game.api.tracker.EventTrackerGenerator;
import com.game.api.tracker.EventTrackerPrefs;

import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/** The event tracker, the install referrer and UMHelper, as AppActivity sets them going. */
@RunWith(RobolectricTestRunner.class)
public class AnalyticsTest {

    private ActivityController<AppActivity> _controller;

    @Before
    public void start() {
        _controller = Robolectric.buildActivity(AppActivity.class).setup();
        // Cleared after setup, so only a test's own events are compared.
        ShadowLog.clear();
    }

    @Test
    public void trackerSendsSessionAndLevelEvents() {
        EventTracker tracker = EventTrackerGenerator.get(_controller.get());
        // After init the generator hands back the same tracker, even for a null context.
        assertSame(tracker, EventTrackerGenerator.get(null));
        tracker.logLevelEnter(3L);
        tracker.logLevelRetry(3L);
        tracker.logLevelPass(3L, 1200L);
        tracker.logLevelFailed(4L, 10L);
        tracker.logLevelSkip(5L, 0L);
        _controller.pause();
        // The second number becomes __ct__ where one is given, and the level number does
        // otherwise, as level_enter 3 gives __ct__=3; pausing adds the onPause line.
        assertEquals(List.of(
                "onEvent level_enter {__ct__=3, action=enter, label=3}",
                "onEvent level_retry {__ct__=3, action=retry, label=3}",
                "onEvent level_pass {__ct__=1200, action=pass, label=3}",
                "onEvent level_failed {__ct__=10, action=failed, label=4}",
                "onEvent level_skip {__ct__=0, action=skip, label=5}",
                "onPause"), logs("UMGameAgent"));
    }

    @Test
    public void referrerIsDirectUntilSaved() {
        // Until a referrer is saved, the stored value reads as "direct".
        assertEquals("direct", EventTrackerPrefs.getReferrerString(_controller.get()));
        EventTrackerPrefs.saveReferrerString(_controller.get(), "utm_source=friend");
        assertEquals("utm_source=friend", EventTrackerPrefs.getReferrerString(_controller.get()));
    }

    @Test
    public void umHelperSendsWhatItParsed() {
        UMHelper.startLevel("1");
        UMHelper.failLevel("1");
        UMHelper.finishLevel("2");
        UMHelper.pay("coins", "4.99");
        UMHelper.buy("bomb", "3", "20");
        UMHelper.use("bomb", "1", "20");
        UMHelper.setPlayerLevel("7");
        UMHelper.onEvent("share", "");
        UMHelper.onEvent("share", "facebook");
        // buy and use print their third argument as a double, 20.0, and onEvent with an empty
        // label prints the event alone.
        assertEquals(List.of("startLevel 1", "failLevel 1", "finishLevel 2", "pay 4.99 coins 1 100.0 1",
                "buy bomb 3 20.0", "use bomb 1 20.0", "setPlayerLevel 7", "onEvent share",
                "onEvent share facebook"), logs("UMGameAgent"));
    }

    @Test
    public void calcEventParsesTheMapAndDropsABadOne() {
        UMHelper.onCalcEvent("score", "a:1,b:2", "7");
        UMHelper.onCalcEvent("score", "__ct__:1,a:1", "9");
        UMHelper.onCalcEvent("score", "a:1,b", "7");
        // The third argument becomes __ct__ and replaces a __ct__ in the map, as 9 replaces 1;
        // "a:1,b" has a pair without a colon, so nothing is sent for it.
        assertEquals(List.of("onEvent score {__ct__=7, a=1, b=2}", "onEvent score {__ct__=9, a=1}"),
                logs("UMGameAgent"));
    }

    @Test
    public void nonNumericAmountsThrowBeforeSending() {
        // Each call throws while parsing its number, so no line reaches the log.
        assertThrows(NumberFormatException.class, () -> UMHelper.pay("coins", "free"));
        assertThrows(NumberFormatException.class, () -> UMHelper.buy("bomb", "x", "20"));
        assertThrows(NumberFormatException.class, () -> UMHelper.use("bomb", "1", "y"));
        assertEquals(List.of(), logs("UMGameAgent"));
    }
}
