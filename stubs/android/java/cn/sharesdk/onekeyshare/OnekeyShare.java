// Stand-in for ShareSDK's OnekeyShare (not served by any registry here): a one-call share. This
// plain version has no platform picker and no network: show() builds the params for the QQ
// platform, lets the customize callback adjust them, and reports onComplete to the listener
// synchronously on the calling thread.
package cn.sharesdk.onekeyshare;

import android.content.Context;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.tencent.qq.QQ;

public class OnekeyShare {

    private String imageUrl;
    private PlatformActionListener callback;
    private ShareContentCustomizeCallback customizeCallback;

    /** Authorize through the web page instead of the client app (no effect here). */
    public void disableSSOWhenAuthorize() {
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setCallback(PlatformActionListener callback) {
        this.callback = callback;
    }

    public void setShareContentCustomizeCallback(ShareContentCustomizeCallback callback) {
        this.customizeCallback = callback;
    }

    public void show(Context context) {
        Platform platform = new QQ();
        Platform.ShareParams params = new Platform.ShareParams();
        params.setImageUrl(imageUrl);
        if (customizeCallback != null) {
            customizeCallback.onShare(platform, params);
        }
        if (callback != null) {
            callback.onComplete(platform, Platform.ACTION_SHARE, new HashMap<String, Object>());
        }
    }
}
