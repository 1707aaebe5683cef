/* Stand-in for the Facebook SDK (its servers and screens are not reached here). */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.model.GameRequestContent;

public class GameRequestDialog extends FacebookDialogBase<GameRequestContent, GameRequestDialog.Result> {
    public static final int REQUEST_CODE = 64208;

    public GameRequestDialog(Activity activity) {
        super(activity, "com.facebook.GAME_REQUEST", REQUEST_CODE);
    }

    @Override
    protected Bundle getParameters(GameRequestContent content) {
        return content.getParameters();
    }

    @Override
    protected Result readResult(Bundle extras) {
        return new Result(extras.getString("request_id"));
    }

    /**
     * Holds only the request id; the SDK's result also lists the recipients.
     */
    public static class Result {
        private final String _requestId;

        public Result(String requestId) {
            _requestId = requestId;
        }

        public String getRequestId() {
            return _requestId;
        }
    }
}
