package com.game.framework.facebook;

/**
 * Receives FacebookHelper's results in place of the native callbacks when it is set. Each call
 * comes on the GL thread and mirrors the native method of the same name.
 */
public interface FacebookHelperCustomHandler {
    void onLogin(boolean success);

    void onLogout(boolean success);

    /**
     * 0 means posted, 2 cancelled, 1 failed.
     */
    void onShare(int result);

    /**
     * Same codes as onShare.
     */
    void onGameRequestPost(int result);

    /**
     * The requests come as raw JSON text.
     */
    void onGameRequestFetched(String requests);

    void onRequestDeleted(String requestId, boolean success);

    void setToken(String token);

    void setUser(String userId, String name, String pictureUrl);

    void setFriends(String[] friendIds, String[] friendNames, String[] friendPictureUrls);
}
