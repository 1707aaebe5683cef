/*
 * Stand-in for the Facebook SDK's Graph requests: they answer asynchronously, on the main looper,
 * from an in-memory graph (path to JSON) that a run or test fills. DELETE removes the path; a path
 * that is not there, or no token, answers an error.
 */
package com.facebook;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class GraphRequest {

    public static final Map<String, JSONObject> GRAPH = new HashMap<>();

    public interface Callback {
        void onCompleted(GraphResponse response);
    }

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    public interface GraphJSONArrayCallback {
        void onCompleted(JSONArray objects, GraphResponse response);
    }

    private final AccessToken _accessToken;
    private final String _graphPath;
    private final HttpMethod _httpMethod;
    private final Callback _callback;
    private Bundle _parameters;

    public GraphRequest(AccessToken accessToken, String graphPath, Bundle parameters, HttpMethod httpMethod,
            Callback callback) {
        _accessToken = accessToken;
        _graphPath = graphPath;
        _parameters = parameters;
        _httpMethod = httpMethod;
        _callback = callback;
    }

    public static GraphRequest newGraphPathRequest(AccessToken accessToken, String graphPath, Callback callback) {
        return new GraphRequest(accessToken, graphPath, null, HttpMethod.GET, callback);
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return newGraphPathRequest(accessToken, "me",
                response -> callback.onCompleted(response.getJSONObject(), response));
    }

    public static GraphRequest newMyFriendsRequest(AccessToken accessToken, GraphJSONArrayCallback callback) {
        return newGraphPathRequest(accessToken, "me/friends", response -> callback.onCompleted(
                response.getJSONObject() == null ? null : response.getJSONObject().optJSONArray("data"), response));
    }

    /**
     * The parameters are stored, but execute never reads them, so they change no answer here; the
     * SDK sends them with the request.
     */
    public void setParameters(Bundle parameters) {
        _parameters = parameters;
    }

    private GraphResponse execute() {
        synchronized (GRAPH) {
            JSONObject object = GRAPH.get(_graphPath);
            if (_accessToken == null || object == null) {
                return new GraphResponse(null, new FacebookException("cannot read " + _graphPath));
            }
            if (_httpMethod == HttpMethod.DELETE) {
                GRAPH.remove(_graphPath);
                return new GraphResponse(new JSONObject(Map.of("success", true)), null);
            }
            return new GraphResponse(object, null);
        }
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> _callback.onCompleted(execute()));
    }

    public static void executeBatchAsync(GraphRequestBatch batch) {
        for (GraphRequest request : batch._requests) {
            request.executeAsync();
        }
        // the batch's callbacks come after every request's own
        new Handler(Looper.getMainLooper()).post(() -> batch._callbacks.forEach(callback -> callback.onBatchCompleted(batch)));
    }
}
