package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.coin.data.UserInfoBean;
import com.obraren.sceneadsdk.log.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Forwards coin events to a CoinListener. The constructor registers the instance with
 * the default EventBus, so call unregister() when done or it keeps receiving events.
 */
public class SceneAdFacadeEvents {

    /** 上下文 */
    private Context context;
    /** 金币变更监听 */
    private CoinListener listener;

    /**
     * SceneAdFacadeEvents
     * @param context 上下文
     * @param listener 金币监听
     */
    public SceneAdFacadeEvents(Context context, CoinListener listener) {
        this.context = context;
        this.listener = listener;
        EventBus.getDefault().register(this);
    }

    /**
     * Runs on the main thread. A null event or a null listener is ignored, and codes without a
     * case do nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handleEvent(CoinEvent event) {
        if (event == null) {
            return;
        }
        if (listener == null) {
            return;
        }
        int msgCode = event.getWhat();
        LogUtils.logd(null, "SceneAdFacad 收到消息: " + msgCode);
        switch (msgCode) {
            case CoinEvent.USER_INFO:
                UserInfoBean userCoin = event.getData();
                listener.onUserInfo(userCoin);
                break;
            // For codes 12 and 22 the status callback fires before onCoinResult. The event data
            // must be a non-null UserInfoBean here, or getUserCoin() throws.
            case CoinEvent.COIN_CHANGED:
                listener.onCoinChanged();
                userCoin = event.getData();
                listener.onCoinResult(userCoin.getUserCoin());
                break;
            case CoinEvent.TASK_STARTED:
                listener.onTaskStarted();
                break;
            case CoinEvent.TASK_COMPLETED:
                listener.onTaskCompleted();
                userCoin = event.getData();
                listener.onCoinResult(userCoin.getUserCoin());
                break;
            case CoinEvent.TASK_FAILED:
                listener.onTaskFailed();
                break;
            default:
                break;
        }
    }

    /**
     * 请求获取金币
     */
    public void requestCoinRefresh() {
        CoinController.getInstance(context).refreshCoin();
    }


    /**
     * 上报统计事件
     * @param eventType 事件
     * @param id 点位id
     * @param actionParams 拓展字段
     */
    public void reportEvent(int eventType, int id, String actionParams) {
        CoinController.getInstance(context).reportEvent(eventType, id, actionParams, null);
    }

    /**
     * 上报统计事件
     * @param eventType 事件
     * @param id 点位id
     * @param additionParams 拓展字段
     */
    public void reportEventWithoutPayload(int eventType, int id, String additionParams) {
        CoinController.getInstance(context).reportEventWithoutPayload(eventType, id, additionParams);
    }

    /**
     * 注销该实例的事件订阅
     */
    public void unregister() {
        EventBus.getDefault().unregister(this);
    }
}
