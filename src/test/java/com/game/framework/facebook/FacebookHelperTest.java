/*
 * Robolectric tests that drive Facebook logins, shares and game requests through FacebookHelper on
 * a real AppActivity, with Graph answers set per path in GraphRequest.GRAPH. A dynamic proxy, set
 * as the custom handler, records each callback as its name and arguments, so results can be
 * compared as strings. Facebook screens are answered by hand through answer(), and takeCalls()
 * idles the main looper before collecting what arrived.
 */
package com.game.framework.facebook;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.GraphRequest;
import com.facebook.login.LoginManager;
import com.game.pop.AppActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** Facebook's jobs through FacebookHelper as AppActivity sets it going, results read from a handler. */
@RunWith(RobolectricTestRunner.class)
public class FacebookHelperTest {

    /**
     * Cy has no picture, so the third picture list ends in an empty string; the login result comes
     * last, after the token, user and friends.
     */
    private static final List<String> USER_AND_FRIENDS = List.of("setToken [tok]",
            "setUser [1, Ann, http://pic/1]", "setFriends [[2, 3], [Bob, Cy], [http://pic/2, ]]", "onLogin [true]");

    private final List<String> _calls = new ArrayList<>();
    private ActivityController<AppActivity> _controller;

    @Before
    public void start() throws Exception {
        // Logging out first keeps a token from an earlier test from skipping the login screen.
        LoginManager.getInstance().logOut();
        GraphRequest.GRAPH.clear();
        GraphRequest.GRAPH.put("me", new JSONObject("{id:'1',name:'Ann',picture:{data:{url:'http://pic/1'}}}"));
        GraphRequest.GRAPH.put("me/friends", new JSONObject(
                "{data:[{id:'2',name:'Bob',picture:{data:{url:'http://pic/2'}}},{id:'3',name:'Cy'}]}"));
        GraphRequest.GRAPH.put("me/apprequests", new JSONObject("{data:[{id:'r1',from:{id:'2'}}]}"));
        GraphRequest.GRAPH.put("r1", new JSONObject("{id:'r1'}"));
        // setup runs onCreate, which calls FacebookHelper's init, so the handler is set after it.
        _controller = Robolectric.buildActivity(AppActivity.class).setup();
        FacebookHelper.getInstance().setFacebookHelperCustomHandler((FacebookHelperCustomHandler) Proxy.newProxyInstance(
                FacebookHelperCustomHandler.class.getClassLoader(), new Class<?>[] {FacebookHelperCustomHandler.class},
                (proxy, method, args) -> {
                    // deepToString prints the String arrays of setFriends element by element;
                    // every handler method returns void, so returning null is enough.
                    _calls.add(method.getName() + " " + Arrays.deepToString(args));
                    return null;
                }));
    }

    /** Answers the screen started last as Facebook would, with extras given as name, value pairs. */
    private Intent answer(int resultCode, String... extras) {
        Intent started = shadowOf(_controller.get()).getNextStartedActivityForResult().intent;
        Intent data = new Intent();
        // Extras come as name, value pairs, so an odd count would index past the end.
        for (int i = 0; i < extras.length; i += 2) {
            data.putExtra(extras[i], extras[i + 1]);
        }
        shadowOf(_controller.get()).receiveResult(started, resultCode, data);
        // Idling runs the work the result posted before the caller reads any calls.
        shadowOf(Looper.getMainLooper()).idle();
        return started;
    }

    private List<String> takeCalls() {
        shadowOf(Looper.getMainLooper()).idle();
        List<String> calls = new ArrayList<>(_calls);
        // Clearing lets each step assert only what it caused.
        _calls.clear();
        return calls;
    }

    @Test
    public void loginGivesTokenUserAndFriendsThenLogoutClears() {
        FacebookHelper.login();
        // The login screen is answered with a token and a user id, as a successful login would be.
        assertEquals("com.facebook.LOGIN",
                answer(Activity.RESULT_OK, "access_token", "tok", "user_id", "1", "name", "Ann").getAction());
        assertEquals(USER_AND_FRIENDS, takeCalls());

        FacebookHelper.login();
        // With a token already held, no screen starts, yet the same sequence is reported again.
        assertNull(shadowOf(_controller.get()).getNextStartedActivityForResult());
        assertEquals(USER_AND_FRIENDS, takeCalls());

        FacebookHelper.logout();
        assertEquals(List.of("onLogout [true]"), takeCalls());
        assertNull(AccessToken.getCurrentAccessToken());

        FacebookHelper.login();
        answer(Activity.RESULT_CANCELED);
        // A cancelled login reports failure and gives no token.
        assertEquals(List.of("onLogin [false]"), takeCalls());

        GraphRequest.GRAPH.remove("me");
        FacebookHelper.login();
        answer(Activity.RESULT_OK, "access_token", "tok", "user_id", "1", "name", "Ann");
        // Without a "me" answer the token still arrives but the user fetch fails, so no user or
        // friends are set and login reports false.
        assertEquals(List.of("setToken [tok]", "onLogin [false]"), takeCalls());
    }

    @Test
    public void shareReportsPostedCancelledOrFailed() {
        // A current token lets share open its dialog without logging in first.
        AccessToken.setCurrentAccessToken(new AccessToken("tok"));
        FacebookHelper.share("Pop", "", "Beat me", "http://game/pop", "http://game/pic");
        assertEquals("http://game/pop", answer(Activity.RESULT_OK, "post_id", "p1").getStringExtra("link"));
        FacebookHelper.share("Pop", "", "Beat me", "http://game/pop", "http://game/pic");
        answer(Activity.RESULT_OK);
        FacebookHelper.share("Pop", "", "Beat me", "http://game/pop", "http://game/pic");
        answer(Activity.RESULT_CANCELED);
        FacebookHelper.share("Pop", "", "Beat me", "http://game/pop", "http://game/pic");
        answer(Activity.RESULT_FIRST_USER);
        // The results map as follows: OK with post_id gives 0, OK without it gives 2, cancelled
        // gives 2, and RESULT_FIRST_USER gives 1.
        assertEquals(List.of("onShare [0]", "onShare [2]", "onShare [2]", "onShare [1]"), takeCalls());
    }

    @Test
    public void shareWithLoginLogsInFirstThenShares() {
        FacebookHelper.shareWithLogin("Pop", "", "Beat me", "http://game/pop", "http://game/pic");
        // The login screen is answered first; the share screen opens only after it.
        answer(Activity.RESULT_OK, "access_token", "tok", "user_id", "1", "name", "Ann");
        assertEquals("com.facebook.SHARE", answer(Activity.RESULT_OK, "post_id", "p1").getAction());
        assertEquals(List.of("onShare [0]"), takeCalls());

        LoginManager.getInstance().logOut();
        FacebookHelper.shareWithLogin("Pop", "", "Beat me", "http://game/pop", "http://game/pic");
        answer(Activity.RESULT_CANCELED);
        // A cancelled login under shareWithLogin reports the share as 1, and no share screen
        // follows.
        assertEquals(List.of("onShare [1]"), takeCalls());
    }

    @Test
    public void gameRequestsAreSentAskedFetchedAndDeleted() {
        AccessToken.setCurrentAccessToken(new AccessToken("tok"));
        FacebookHelper.sendObject("Have a life", "2", "life");
        // The dialog's intent names SEND or ASKFOR in action_type.
        assertEquals("SEND", answer(Activity.RESULT_OK, "request_id", "r2").getStringExtra("action_type"));
        FacebookHelper.askForObject("Send me a life", "2", "life");
        assertEquals("ASKFOR", answer(Activity.RESULT_CANCELED).getStringExtra("action_type"));
        FacebookHelper.sendObject("Have a life", "2", "life");
        answer(Activity.RESULT_FIRST_USER);
        // Same mapping as for share: posted gives 0, cancelled gives 2, RESULT_FIRST_USER gives 1.
        assertEquals(List.of("onGameRequestPost [0]", "onGameRequestPost [2]", "onGameRequestPost [1]"), takeCalls());

        FacebookHelper.fetchGameRequests();
        // The fetched requests arrive as the Graph JSON text, unchanged.
        assertEquals(List.of("onGameRequestFetched [{\"data\":[{\"id\":\"r1\",\"from\":{\"id\":\"2\"}}]}]"), takeCalls());
        FacebookHelper.deleteRequest("r1");
        FacebookHelper.deleteRequest("r1");
        // Deleting r1 a second time reports false.
        assertEquals(List.of("onRequestDeleted [r1, true]", "onRequestDeleted [r1, false]"), takeCalls());
    }

    @Test
    public void withoutAHandlerTheNativesTakeResultsAndDestroyStopsTrackers() throws Exception {
        // With the handler cleared, results go to the native methods and the proxy records
        // nothing.
        FacebookHelper.getInstance().setFacebookHelperCustomHandler(null);
        FacebookHelper.logout();
        assertEquals(List.of(), takeCalls());

        _controller.pause().stop().destroy();
        // Destroying the activity must stop FacebookHelper's token tracker, which is read here by
        // reflection.
        Field tracker = FacebookHelper.class.getDeclaredField("_accessTokenTracker");
        tracker.setAccessible(true);
        assertFalse(((AccessTokenTracker) tracker.get(FacebookHelper.getInstance())).isTracking());
    }
}
