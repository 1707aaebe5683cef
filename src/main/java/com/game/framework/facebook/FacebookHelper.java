/*
 * Bridges a Cocos2d-x game to the Facebook Android SDK for login, logout, link sharing, and
 * sending, fetching and deleting game requests. Game code calls the static entry points, which hop
 * onto the Android UI thread and forward to the singleton. SDK results come back through callbacks
 * registered on one shared CallbackManager and are posted to the GL thread, where they reach
 * either an installed custom handler or the native methods. init must run before any entry point,
 * and the activity must forward onActivityResult and its lifecycle calls. A plain login and a
 * login made for a pending share use the same login callback, told apart by _isLoginForShare.
 */
package com.game.framework.facebook;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import com.facebook.AccessToken;
import com.facebook.AccessTokenTracker;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.ProfileTracker;
import com.facebook.appevents.AppEventsLogger;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.share.Sharer;
import com.facebook.share.model.GameRequestContent;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.GameRequestDialog;
import com.facebook.share.widget.ShareDialog;

import java.util.Arrays;
import java.util.List;

import org.cocos2dx.lib.Cocos2dxActivity;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Singleton whose state lives on the one instance, except the activity, which is static so the
 * static entry points can reach it.
 */
public class FacebookHelper {
    /**
     * Result codes passed to onShare and onGameRequestPost, which hand them on unchanged to the
     * handler or native side.
     */
    private static final int RESULT_SUCCESS = 0;
    private static final int RESULT_FAILED = 1;
    private static final int RESULT_CANCELLED = 2;
    /**
     * Graph API names, used both to ask for fields and to read them back from the returned JSON.
     */
    private static final String FIELDS = "fields";
    private static final String ID = "id";
    private static final String NAME = "name";
    private static final String PICTURE = "picture";

    /**
     * Read permissions asked for on every login that has to show the login screen.
     */
    private List<String> _commonLoginPermissions = Arrays.asList(
            "public_profile",
            "user_friends"
    );

    /**
     * Private so that the holder's instance is the only one.
     */
    private FacebookHelper() {
    }

    /**
     * Passes false so that a successful login fetches the user and friends instead of resuming a
     * share.
     */
    public static void login() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().facebookLoginForRead(false);
            }
        });
    }

    public static void logout() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().facebookLogout();
            }
        });
    }

    /**
     * Shows the share dialog with no login check; the outcome arrives later through onShare.
     */
    public static void share(final String name, final String caption, final String description, final String link, final String pic) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().postShareDialog(name, caption, description, link, pic);
            }
        });
    }

    /**
     * 这种login-on-demand的方法调用，每次分享之前要assure android当前登陆了fb
     */
    public static void shareWithLogin(final String name, final String caption, final String description, final String link, final String pic) {
        // The token check, and any login it triggers, run on the UI thread like the other entry
        // points.
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().postShareDialogWithLogin(name, caption, description, link, pic);
            }
        });
    }

    /**
     * Opens the game request dialog with the SEND action; the outcome arrives through
     * onGameRequestPost.
     */
    public static void sendObject(final String message, final String to, final String objectId) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().postFacebookGameRequest(message, to, objectId, GameRequestContent.ActionType.SEND);
            }
        });
    }

    /**
     * Same as sendObject but with the ASKFOR action.
     */
    public static void askForObject(final String message, final String to, final String objectId) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().postFacebookGameRequest(message, to, objectId, GameRequestContent.ActionType.ASKFOR);
            }
        });
    }

    /**
     * Result arrives later through onGameRequestFetched.
     */
    public static void fetchGameRequests() {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().fetchFacebookGameRequests();
            }
        });
    }

    /**
     * Result arrives later through onRequestDeleted, together with the same requestId.
     */
    public static void deleteRequest(final String requestId) {
        _activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                FacebookHelper.getInstance().deleteFacebookRequest(requestId);
            }
        });
    }

    /**
     * Native callbacks, called here only from inside runOnGLThread, so native code receives them
     * on its render thread.
     */
    public static native void nativeOnLogin(boolean success);

    public static native void nativeOnLogout(boolean success);

    public static native void nativeSetToken(String token);

    public static native void nativeSetUser(String userId, String name, String pictureUrl);

    /**
     * Three parallel arrays: index i of each describes the same friend.
     */
    public static native void nativeSetFriends(String[] friendIds, String[] friendNames, String[] friendPictureUrls);

    public static native void nativeOnShare(int result);

    public static native void nativeOnGameRequestPost(int result);

    public static native void nativeOnGameRequestFetched(String requests);

    public static native void nativeOnRequestDeleted(String requestId, boolean success);

    /**
     * Unlike the other callbacks, this one has no custom handler path.
     */
    public static native void nativeSetAllFriends(String[] friendIds, String[] friendNames, String[] friendPictureUrls);

    /**
     * A non-null handler takes over every callback except setAllFriends. It is read when each
     * posted task runs, not when the task is posted, so setting it back to null restores the
     * natives for later results.
     */
    public void setFacebookHelperCustomHandler(FacebookHelperCustomHandler facebookHelperCustomHandler) {
        _facebookHelperCustomHandler = facebookHelperCustomHandler;
    }

    /**
     * Holder idiom: the instance is built on the first call, and the JVM's class initialisation
     * keeps that single.
     */
    public static FacebookHelper getInstance() {
        return FacebookHelper.FacebookHelperHolder.INSTANCE;
    }

    /**
     * Each relay below follows this pattern: post to the GL thread, then call the handler if one
     * is set, otherwise the native method.
     */
    private void onLogin(final boolean success) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(null != _facebookHelperCustomHandler) {
                    _facebookHelperCustomHandler.onLogin(success);
                }else {
                    nativeOnLogin(success);
                }
            }
        });
    }

    private void onLogout(final boolean success) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(null != _facebookHelperCustomHandler) {
                    _facebookHelperCustomHandler.onLogout(success);
                }else {
                    nativeOnLogout(success);
                }

            }
        });
    }

    private void onShare(final int resultCode) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(null != _facebookHelperCustomHandler) {
                    _facebookHelperCustomHandler.onShare(resultCode);
                }else {
                    nativeOnShare(resultCode);
                }

            }
        });
    }

    private void onGameRequestPost(final int resultCode) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(null != _facebookHelperCustomHandler) {
                    _facebookHelperCustomHandler.onGameRequestPost(resultCode);
                }else {
                    nativeOnGameRequestPost(resultCode);
                }
            }
        });
    }

    private void onGameRequestFetched(final String data) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(null != _facebookHelperCustomHandler) {
                    _facebookHelperCustomHandler.onGameRequestFetched(data);
                }else {
                    nativeOnGameRequestFetched(data);
                }
            }
        });
    }

    private void onRequestDeleted(final String requestId, final boolean success) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(null != _facebookHelperCustomHandler) {
                    _facebookHelperCustomHandler.onRequestDeleted(requestId,success);
                }else {
                    nativeOnRequestDeleted(requestId, success);
                }

            }
        });
    }

    private void setToken(final String token) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(null != _facebookHelperCustomHandler) {
                    _facebookHelperCustomHandler.setToken(token);
                }else {
                    nativeSetToken(token);
                }

            }
        });
    }

    /**
     * The JSON is read inside the GL task. A missing id or name becomes "" through optString; for
     * example {"id":"7","name":"Ann"} with no picture gives ("7","Ann","").
     */
    private void setUser(final JSONObject user) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                String pictureUrl = getPictureUrl(user);
                String id = user.optString(ID);
                String name = user.optString(NAME);
                if(null != _facebookHelperCustomHandler) {
                    _facebookHelperCustomHandler.setUser(id,name,pictureUrl);
                }else {
                    nativeSetUser(id, name, pictureUrl);
                }

            }
        });
    }

    /**
     * The arrays are passed through as built by resolveFriendsInfo.
     */
    private void setFriends(final String[] friendIds, final String[] friendNames, final String[] friendPicUrls) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if(null != _facebookHelperCustomHandler) {
                    _facebookHelperCustomHandler.setFriends(friendIds, friendNames, friendPicUrls);
                }else {
                    nativeSetFriends(friendIds, friendNames, friendPicUrls);
                }

            }
        });
    }

    /**
     * Sends straight to the native side whether or not a custom handler is set.
     */
    private void setAllFriends(final String[] friendIds, final String[] friendNames, final String[] friendPicUrls) {
        _activity.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                nativeSetAllFriends(friendIds, friendNames, friendPicUrls);
            }
        });
    }

    /**
     * Walks picture.data.url, and any missing level leaves the result "". For example
     * {"picture":{"data":{"url":"u"}}} gives "u", while {"picture":{}} gives "".
     */
    private String getPictureUrl(JSONObject user) {
        String pictureUrl = "";
        JSONObject picJsonObject = user.optJSONObject(PICTURE);
        if(picJsonObject != null) {
            JSONObject picDataObject = picJsonObject.optJSONObject("data");
            if(picDataObject != null) {
                pictureUrl = picDataObject.optString("url");
            }
        }

        return pictureUrl;
    }

    /**
     * The SDK is initialised before any other SDK call. A fresh callback manager is created for
     * this activity, so every later dialog and login callback must be registered on it.
     */
    public void init(Cocos2dxActivity activity) {
        FacebookSdk.sdkInitialize(activity.getApplicationContext());
        _activity = activity;
        _callbackManager = CallbackManager.Factory.create();
        // the dialogs registered on an earlier activity's callback manager are built again
        _shareDialog = null;
        _requestDialog = null;
        // A share left waiting from an earlier activity no longer resumes after login.
        _isLoginForShare = false;
        LoginManager.getInstance().registerCallback(_callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(LoginResult result) {
                        // A login made for a share posts the saved share; any other login fetches
                        // the user and friends, which in turn reports the login result.
                        if(_isLoginForShare) {
                            continuePostShare();
                        }else {
                            requestUserAndFriendsInfo();
                        }

                    }

                    @Override
                    public void onCancel() {
                        // Cancelling a login started for a share is reported to the share listener
                        // as RESULT_FAILED, not to the login listener.
                        if(_isLoginForShare) {
                            onShare(RESULT_FAILED);
                        }else {
                            onLogin(false);
                        }
                    }

                    @Override
                    public void onError(FacebookException exception) {
                        if(_isLoginForShare) {
                            onShare(RESULT_FAILED);
                        }else {
                            onLogin(false);
                        }

                    }
                });

        // Both trackers have empty bodies; they are stopped in onDestroy.
        _accessTokenTracker = new AccessTokenTracker() {
            @Override
            protected void onCurrentAccessTokenChanged(AccessToken oldAccessToken,
                                                       AccessToken currentAccessToken) {
            }
        };

        _profileTracker = new ProfileTracker() {
            @Override
            protected void onCurrentProfileChanged(Profile oldProfile,
                                                   Profile currentProfile) {
            }
        };
    }

    private void ensureShareDialog() {
        // The dialog is built lazily and once per init, so its callback is registered a single time
        // on the shared callback manager.
        if(_shareDialog == null) {
            _shareDialog = new ShareDialog(_activity);
            _shareDialog.registerCallback(_callbackManager,
                    new FacebookCallback<Sharer.Result>() {
                        @Override
                        public void onSuccess(Sharer.Result result) {
                            // A successful callback without a post id is reported to the game as
                            // cancelled.
                            if(result.getPostId() != null) {
                                onShare(RESULT_SUCCESS);
                            } else {
                                onShare(RESULT_CANCELLED);
                            }
                        }

                        @Override
                        public void onCancel() {
                            onShare(RESULT_CANCELLED);
                        }

                        @Override
                        public void onError(FacebookException error) {
                            onShare(RESULT_FAILED);
                        }
                    }
            );
        }
    }

    /**
     * The callback maps a result without a request id, or a cancel, to RESULT_CANCELLED, and an
     * error to RESULT_FAILED.
     */
    private void ensureGameRequestDialog() {
        // Built on first use after init, so repeated requests share one callback registration.
        if(_requestDialog == null) {
            _requestDialog = new GameRequestDialog(_activity);
            _requestDialog.registerCallback(_callbackManager,
                    new FacebookCallback<GameRequestDialog.Result>() {
                        @Override
                        public void onSuccess(GameRequestDialog.Result result) {
                            if(result.getRequestId() != null) {
                                onGameRequestPost(RESULT_SUCCESS);
                            } else {
                                onGameRequestPost(RESULT_CANCELLED);
                            }
                        }

                        @Override
                        public void onCancel() {
                            onGameRequestPost(RESULT_CANCELLED);
                        }

                        @Override
                        public void onError(FacebookException error) {
                            onGameRequestPost(RESULT_FAILED);
                        }
                    }
            );
        }
    }

    /**
     * onResume and onPause must be called from the activity's matching lifecycle methods for app
     * activation logging.
     */
    public void onResume() {
        AppEventsLogger.activateApp(_activity);
    }

    public void onPause() {
        AppEventsLogger.deactivateApp(_activity);
    }

    /**
     * Needs init to have run first, since the trackers are created there.
     */
    public void onDestroy() {
        _accessTokenTracker.stopTracking();
        _profileTracker.stopTracking();
    }

    /**
     * Without this forwarding, no login, share or game request callback registered on the manager
     * fires.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        _callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * The saved parameters and the flag are cleared after posting, so a later plain login goes
     * back to fetching user info.
     */
    private void continuePostShare() {
        if(_shareParams != null){
            postShareDialog(_shareParams._name, _shareParams._caption, _shareParams._description, _shareParams._link, _shareParams._picUrl);
            _shareParams = null;
            _isLoginForShare = false;
        }
    }

    /**
     * The flag is stored before either branch, because the login callback reads it only when the
     * login screen returns.
     */
    private void facebookLoginForRead(boolean isLoginForShare) {
        _isLoginForShare = isLoginForShare;
        Profile profile = Profile.getCurrentProfile();
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // reuse the existing session instead of showing the login screen again
        if(profile != null && accessToken != null) {
            requestUserAndFriendsInfo();
        } else {
            LoginManager.getInstance().logInWithReadPermissions(_activity, _commonLoginPermissions);
        }
    }

    /**
     * The SDK logout is local, so success is reported right away.
     */
    private void facebookLogout() {
        LoginManager.getInstance().logOut();
        onLogout(true);
    }

    /**
     * The token reaches the game first, before either Graph request is sent.
     */
    private void requestUserAndFriendsInfo() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        setToken(accessToken.getToken());
        // One-element arrays let the anonymous callbacks store results into final locals that the
        // batch callback reads later.
        final JSONObject[] userResult = new JSONObject[1];
        final JSONArray[] friendsResult = new JSONArray[1];
        GraphRequest meRequest = GraphRequest.newMeRequest(
                accessToken, new GraphRequest.GraphJSONObjectCallback() {
                    @Override
                    public void onCompleted(JSONObject user, GraphResponse response) {
                        userResult[0] = user;
                    }
                });
        Bundle parameters = new Bundle();
        // Joined as "id,name,picture" and used for both requests.
        String requestFields = TextUtils.join(",", new String[] {ID,NAME,PICTURE});
        parameters.putString(FIELDS, requestFields);
        meRequest.setParameters(parameters);
        GraphRequest friendsRequest = GraphRequest.newMyFriendsRequest(
                accessToken,
                new GraphRequest.GraphJSONArrayCallback() {
                    @Override
                    public void onCompleted(JSONArray users, GraphResponse response) {
                        friendsResult[0] = users;
                    }
                });
        Bundle params = new Bundle();
        params.putString(FIELDS, requestFields);
        friendsRequest.setParameters(params);
        /*
         *  执行fb的批处理操作， 一次batch有1个meRequest + 1个friendsRequest，二者callback的先后顺序不确定
		 */
        GraphRequestBatch batch = new GraphRequestBatch(meRequest, friendsRequest);
        // The game hears once, when the whole batch is done: the user, then the friends and success,
        // or a single failure when either request failed.
        batch.addCallback(new GraphRequestBatch.Callback() {
            @Override
            public void onBatchCompleted(GraphRequestBatch completedBatch) {
                // Both results must be present. If either request returned no data, the game gets
                // only onLogin(false) and no user or friends.
                if(userResult[0] != null && friendsResult[0] != null) {
                    setUser(userResult[0]);
                    resolveFriendsInfo(friendsResult[0]);
                } else {
                    onLogin(false);
                }
            }
        });
        GraphRequest.executeBatchAsync(batch);

    }

    /**
     * Builds three arrays of length n from the JSON array. An empty list gives three empty arrays
     * and still reports success.
     */
    private void resolveFriendsInfo(JSONArray users) {
        String[] friendIds = new String[users.length()];
        String[] friendNames = new String[users.length()];
        String[] friendPicUrls = new String[users.length()];
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            friendIds[i] = user.optString(ID);
            friendNames[i] = user.optString(NAME);
            friendPicUrls[i] = getPictureUrl(user);
        }
        // The friends are posted before the login success, so the GL thread runs them in the order
        // token, user, friends, login.
        setFriends(friendIds, friendNames, friendPicUrls);
        onLogin(true);
    }

    /**
     * Same conversion as resolveFriendsInfo, but the result goes to nativeSetAllFriends before the
     * login success is reported.
     */
    private void setAllFriends(JSONArray users) {
        String[] friendIds = new String[users.length()];
        String[] friendNames = new String[users.length()];
        String[] friendPicUrls = new String[users.length()];
        for (int i = 0; i < users.length(); i++) {
            JSONObject user = users.optJSONObject(i);
            friendIds[i] = user.optString(ID);
            friendNames[i] = user.optString(NAME);
            friendPicUrls[i] = getPictureUrl(user);
        }
        setAllFriends(friendIds, friendNames, friendPicUrls);
        onLogin(true);
    }

    /**
     * The dialog is built first so that its callback is registered. If the link dialog cannot be
     * shown, the game gets RESULT_FAILED at once.
     */
    private void postShareDialog(String title, String caption, String description, String link, String pic) {
        ensureShareDialog();
        if(ShareDialog.canShow(ShareLinkContent.class)) {
            ShareLinkContent linkContent = new ShareLinkContent.Builder()
                    .setContentTitle(title)
                    .setContentDescription(description)
                    .setContentUrl(Uri.parse(link))
                    .setImageUrl(Uri.parse(pic))
                    .build();
            _shareDialog.show(linkContent);
        } else {
            onShare(RESULT_FAILED);
        }
    }

    /**
     * With a current token, the share goes straight out; otherwise the arguments are saved and
     * continuePostShare posts them after a successful login.
     */
    private void postShareDialogWithLogin(String title, String caption, String description, String link, String pic) {
        if(AccessToken.getCurrentAccessToken() != null) {
            postShareDialog(title, caption, description, link, pic);
        } else {
            // remember the share so it can be posted once the login succeeds
            _shareParams = new ShareParams(title, caption, description, link, pic);
            // Also set inside facebookLoginForRead; both point the login callback at the share
            // path.
            _isLoginForShare = true;
            facebookLoginForRead(true);
        }
    }

    /**
     * The to string is passed to the builder unchanged. The result arrives through the dialog
     * callback registered in ensureGameRequestDialog.
     */
    private void postFacebookGameRequest(String message, String to, String objectId, GameRequestContent.ActionType actionType) {
        ensureGameRequestDialog();
        GameRequestContent content = new GameRequestContent.Builder()
                .setMessage(message)
                .setTo(to)
                .setActionType(actionType)
                .setObjectId(objectId)
                .build();
        _requestDialog.show(content);
    }

    private void fetchFacebookGameRequests() {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Reads the current user's app requests from the Graph path me/apprequests.
        GraphRequest request = GraphRequest.newGraphPathRequest(
                accessToken, "me/apprequests",
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        JSONObject result = response.getJSONObject();
                        // When the response has no JSON body, the game gets no callback.
                        if(result != null) {
                            onGameRequestFetched(result.toString());
                        }
                    }
                });
        Bundle parameters = new Bundle();
        // Joined as "id,from,action_type,object{id}", so each request carries its sender, its
        // action type and only the object's id.
        String requestFields = TextUtils.join(",", new String[] {ID,"from","action_type","object{id}"});
        parameters.putString(FIELDS, requestFields);
        request.setParameters(parameters);
        request.executeAsync();
    }

    private void deleteFacebookRequest(final String requestId) {
        AccessToken accessToken = AccessToken.getCurrentAccessToken();
        // Sends an HTTP DELETE to the Graph node named by requestId, with no parameters.
        GraphRequest request = new GraphRequest(
                accessToken, requestId, null, HttpMethod.DELETE,
                new GraphRequest.Callback() {
                    @Override
                    public void onCompleted(GraphResponse response) {
                        boolean result = true;
                        // Any Graph error counts as a failure; otherwise the deletion is reported
                        // as succeeded.
                        if(response.getError() != null) {
                            result = false;
                        }
                        onRequestDeleted(requestId, result);
                    }
                });
        request.executeAsync();
    }

    /* static inner classes */
    private static class FacebookHelperHolder {
        /**
         * Created when getInstance first touches this holder class.
         */
        public static final FacebookHelper INSTANCE = new FacebookHelper();
    }

    /**
     * Inner class that holds the share arguments between postShareDialogWithLogin and
     * continuePostShare.
     */
    class ShareParams {
        public String _name;
        public String _caption;
        public String _description;
        public String _link;
        public String _picUrl;

        public ShareParams(String name, String caption, String des, String link, String pic) {
            _name = name;
            _caption = caption;
            _description = des;
            _link = link;
            _picUrl = pic;
        }
    }

    /**
     * Non-null only while a share waits for a login to finish.
     */
    private ShareParams _shareParams;

    /**
     * Null until the first share after each init, then reused.
     */
    private ShareDialog _shareDialog = null;

    /**
     * Null until the first game request after each init, then reused.
     */
    private GameRequestDialog _requestDialog = null;

    /**
     * Chooses between the share path and the user-info path in the login callback.
     */
    private boolean _isLoginForShare = false;

    /**
     * Replaced by each init; the dialogs and the login callback are registered on it.
     */
    private CallbackManager _callbackManager;

    private AccessTokenTracker _accessTokenTracker;

    private ProfileTracker _profileTracker;

    /**
     * Set by init; the entry points and relays post their work through it.
     */
    private static Cocos2dxActivity _activity;

    /**
     * Optional; when null, results go to the native methods.
     */
    private FacebookHelperCustomHandler _facebookHelperCustomHandler;
}
