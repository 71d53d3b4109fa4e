package unnamed;

import com.obraren.sceneadsdk.coin.data.UserInfoBean;

/**
 * 金币奖励回调: the user's coin state after a reward, or why it failed.
 */
public interface CoinRewardCallback {

    void onSuccess(UserInfoBean result);

    void onFail(String errorMessage);
}
