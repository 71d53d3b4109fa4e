package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * SDK 事件总线: the one EventBus instance of the app (EventBus.getDefault()).
 */
public class SdkEventBus {

    private SdkEventBus() {
    }

    public static EventBus getDefault() {
        return EventBus.getDefault();
    }

    public static EventBus getInstance() {
        return EventBus.getDefault();
    }

    /** Registers subscriber once; a second call for the same subscriber does nothing. */
    public static void register(Object subscriber) {
        if (!EventBus.getDefault().isRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public static void unregister(Object subscriber) {
        EventBus.getDefault().unregister(subscriber);
    }
}
