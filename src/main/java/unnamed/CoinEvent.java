/*
 * Bus event with fixed coin codes. Its data is the UserInfoBean when there is one; the
 * one-argument constructor leaves it null, as for TASK_STARTED and TASK_FAILED.
 */
package unnamed;

import com.obraren.sceneadsdk.coin.data.UserInfoBean;

/**
 * 金币事件: 2 user info, 12 coins changed, 13 task started, 22 task completed, 23 task failed.
 */
public class CoinEvent extends CapacityList<UserInfoBean> {

    public static final int USER_INFO = 2;
    public static final int COIN_CHANGED = 12;
    public static final int TASK_STARTED = 13;
    public static final int TASK_COMPLETED = 22;
    public static final int TASK_FAILED = 23;

    public CoinEvent(int what) {
        super(what);
    }

    public CoinEvent(int what, UserInfoBean data) {
        super(what, data);
    }
}
