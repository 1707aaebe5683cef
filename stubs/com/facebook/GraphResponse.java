/* Stand-in for the Facebook SDK (its servers and screens are not reached here). */
package com.facebook;

import org.json.JSONObject;

public class GraphResponse {
    private final JSONObject _jsonObject;
    private final FacebookException _error;

    GraphResponse(JSONObject jsonObject, FacebookException error) {
        _jsonObject = jsonObject;
        _error = error;
    }

    public JSONObject getJSONObject() {
        return _jsonObject;
    }

    public FacebookException getError() {
        return _error;
    }
}
