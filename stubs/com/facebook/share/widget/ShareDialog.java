/* Stand-in for the Facebook SDK (its servers and screens are not reached here). */
package com.facebook.share.widget;

import android.app.Activity;
import android.os.Bundle;

import com.facebook.internal.FacebookDialogBase;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;

public class ShareDialog extends FacebookDialogBase<ShareLinkContent, Sharer.Result> {
    public static final int REQUEST_CODE = 64207;

    public ShareDialog(Activity activity) {
        super(activity, "com.facebook.SHARE", REQUEST_CODE);
    }

    /**
     * Only link content shows here; the SDK can also show photos and other kinds.
     */
    public static boolean canShow(Class<?> contentType) {
        return ShareLinkContent.class.equals(contentType);
    }

    @Override
    protected Bundle getParameters(ShareLinkContent content) {
        return content.getParameters();
    }

    @Override
    protected Sharer.Result readResult(Bundle extras) {
        return new Sharer.Result(extras.getString("post_id"));
    }
}
