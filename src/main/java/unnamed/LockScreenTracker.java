package unnamed;

/**
 * @desc 行为数据埋点上报
 */
public interface LockScreenTracker {

    /** 上报埋点事件 */
    void logEvent(String event);

    /** 上报带时长的埋点事件 */
    void logEventWithDuration(String event,long duration);
}
