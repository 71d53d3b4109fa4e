package unnamed;

/**
 * 微信登录回调: the WeChat user who authorised the login.
 */
public interface WxLoginCallback {
    void onWxLoginAuthorizeResult(WxUserInfo wxUserInfo);
}
