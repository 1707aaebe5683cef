/* Stand-in for the Facebook SDK (its servers and screens are not reached here). */
package com.facebook.share.model;

import android.net.Uri;
import android.os.Bundle;

public class ShareLinkContent {
    private final Bundle _parameters;

    private ShareLinkContent(Bundle parameters) {
        _parameters = parameters;
    }

    public Bundle getParameters() {
        return _parameters;
    }

    public static class Builder {
        private final Bundle _parameters = new Bundle();

        public Builder setContentTitle(String title) {
            _parameters.putString("title", title);
            return this;
        }

        public Builder setContentDescription(String description) {
            _parameters.putString("description", description);
            return this;
        }

        public Builder setContentUrl(Uri url) {
            _parameters.putString("link", String.valueOf(url));
            return this;
        }

        public Builder setImageUrl(Uri url) {
            _parameters.putString("picture", String.valueOf(url));
            return this;
        }

        public ShareLinkContent build() {
            // Built content keeps the builder's own Bundle, so later setter calls alter it; the
            // SDK's content holds copies.
            return new ShareLinkContent(_parameters);
        }
    }
}
