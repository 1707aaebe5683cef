/*
 * Stand-in for the Facebook SDK: hands an activity result to the callback registered for its
 * request code. RESULT_OK is success (the result read from the extras; none read is an error),
 * RESULT_CANCELED cancel, anything else an error.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;
import java.util.function.BiConsumer;

public class CallbackManager {

    public static class Factory {
        public static CallbackManager create() {
            return new CallbackManager();
        }
    }

    public interface ResultReader<RESULT> {
        RESULT read(Bundle extras);
    }

    private final Map<Integer, BiConsumer<Integer, Intent>> _callbacks = new HashMap<>();

    public <RESULT> void registerCallback(int requestCode, FacebookCallback<RESULT> callback,
            ResultReader<RESULT> reader) {
        _callbacks.put(requestCode, (resultCode, data) -> {
            Bundle extras = data == null || data.getExtras() == null ? new Bundle() : data.getExtras();
            RESULT result = resultCode == Activity.RESULT_OK ? reader.read(extras) : null;
            if (result != null) {
                callback.onSuccess(result);
            } else if (resultCode == Activity.RESULT_CANCELED) {
                callback.onCancel();
            } else {
                callback.onError(new FacebookException("result code " + resultCode));
            }
        });
    }

    public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        BiConsumer<Integer, Intent> callback = _callbacks.get(requestCode);
        if (callback == null) {
            return false;
        }
        callback.accept(resultCode, data);
        return true;
    }
}
