package unnamed;

/**
 * @desc 充电状态: whether the device is charging and how full its battery is
 */
public interface ChargeState {

    /** 是否在充电 */
    void setCharging(boolean charging);

    /** 是否在充电 */
    boolean isCharging();

    /** 电量比例 (level / scale) */
    void setBatteryRatio(float ratio);

    /**
     * The last value given to setBatteryRatio, unclamped. Values above 1 stay at stage 2.
     */
    float getBatteryRatio();

    /** 充电阶段, 目前有0,1,2 由 {@link #setBatteryRatio(float)} 设置的比例决定 */
    int getChargeStage();

    /** 设置电量 */
    void setBatteryLevel(int level);

    /** 获取电量 */
    int getBatteryLevel();

    void setTag(String tag);

    String getTag();

}
