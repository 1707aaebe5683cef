/*
 * Stand-in for the Facebook SDK's dialogs: show starts the dialog's screen for result with the
 * dialog's own request code, and the callback manager hands that result to the registered callback.
 */
package com.facebook.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;

public abstract class FacebookDialogBase<CONTENT, RESULT> {
    private final Activity _activity;
    private final String _action;
    private final int _requestCode;

    protected FacebookDialogBase(Activity activity, String action, int requestCode) {
        _activity = activity;
        _action = action;
        _requestCode = requestCode;
    }

    public void registerCallback(CallbackManager callbackManager, FacebookCallback<RESULT> callback) {
        callbackManager.registerCallback(_requestCode, callback, this::readResult);
    }

    public void show(CONTENT content) {
        _activity.startActivityForResult(new Intent(_action).putExtras(getParameters(content)), _requestCode);
    }

    protected abstract Bundle getParameters(CONTENT content);

    protected abstract RESULT readResult(Bundle extras);
}
