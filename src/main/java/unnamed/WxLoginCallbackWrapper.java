package unnamed;

/**
 * Holds the host's WeChat login callback and hands the user info to it.
 */
public class WxLoginCallbackWrapper implements WxLoginCallback {

    private WxLoginCallback callback;

    public void setCallback(WxLoginCallback callback) {
        this.callback = callback;
    }

    public WxLoginCallback getCallback() {
        return callback;
    }

    public void setWxUserInfo(WxUserInfo wxUserInfo) {
        onWxLoginAuthorizeResult(wxUserInfo);
    }

    @Override
    public void onWxLoginAuthorizeResult(WxUserInfo wxUserInfo) {
        if (callback != null) {
            callback.onWxLoginAuthorizeResult(wxUserInfo);
        }
    }
}
