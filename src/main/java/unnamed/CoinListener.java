/*
 * Callback contract for coin data, user info, coin changes and the start, completion or failure of
 * a task, letting callers react to each separately.
 */
package unnamed;

import com.obraren.sceneadsdk.coin.data.CoinBean;
import com.obraren.sceneadsdk.coin.data.UserInfoBean;

public interface CoinListener {

    /**
     * 获取到金币数据
     * @param coinBean
     */
    void onCoinResult(CoinBean coinBean);

    /**
     * 获取到用户信息
     * @param userInfoBean
     */
    void onUserInfo(UserInfoBean userInfoBean);

    /**
     * 金币数据发生变化
     */
    void onCoinChanged();

    /**
     * 任务进行中
     */
    void onTaskStarted();

    /**
     * 任务完成
     */
    void onTaskCompleted();

    /**
     * 任务失败
     */
    void onTaskFailed();
}
