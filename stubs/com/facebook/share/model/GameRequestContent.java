/* Stand-in for the Facebook SDK (its servers and screens are not reached here). */
package com.facebook.share.model;

import android.os.Bundle;

public class GameRequestContent {
    public enum ActionType {
        SEND, ASKFOR
    }

    private final Bundle _parameters;

    private GameRequestContent(Bundle parameters) {
        _parameters = parameters;
    }

    public Bundle getParameters() {
        return _parameters;
    }

    public static class Builder {
        private final Bundle _parameters = new Bundle();

        public Builder setMessage(String message) {
            _parameters.putString("message", message);
            return this;
        }

        public Builder setTo(String to) {
            _parameters.putString("to", to);
            return this;
        }

        public Builder setActionType(ActionType actionType) {
            _parameters.putString("action_type", actionType.name());
            return this;
        }

        public Builder setObjectId(String objectId) {
            _parameters.putString("object_id", objectId);
            return this;
        }

        public GameRequestContent build() {
            // The content shares the builder's Bundle, so setters called after build still change
            // it; the SDK copies the fields.
            return new GameRequestContent(_parameters);
        }
    }
}
