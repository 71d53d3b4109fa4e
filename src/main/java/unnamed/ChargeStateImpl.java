/*
 * In-memory ChargeState where setters store values and getters return them. setBatteryRatio also
 * derives the charge stage, so getChargeStage only reads it.
 */
package unnamed;

/**
 * @desc  锁屏充电状态
 */
final class ChargeStateImpl implements ChargeState {
    /** 是否在充电 */
    private boolean charging = false;
    /** 电量比例 */
    private float ratio = 0;
    /** 充电阶段区间, 0~0.8 | 0.8<1 | 1<= 之内 */
    private int stage;
    /** 电量 */
    private int level = 0;

    /**
     * Stored and returned as given; null is allowed.
     */
    private String tag;

    @Override
    public boolean isCharging() {
        return charging;
    }

    @Override
    public void setCharging(boolean charging) {
        this.charging = charging;
    }

    /**
     * Stage boundaries are 0.8 and 1.0, lower bound inclusive: 0.79 gives 0, 0.8 gives 1, 1.0 or
     * 1.5 gives 2.
     */
    @Override
    public void setBatteryRatio(float ratio) {
        // The stage is set only here, so before the first call it is 0, which matches the initial
        // ratio of 0.
        this.ratio = ratio;
        // Negative ratios fall in stage 0. NaN fails both comparisons and lands in stage 2.
        if(this.ratio < 0.8f){
            this.stage = 0;
        } else if(this.ratio < 1.0f){
            this.stage = 1;
        } else {
            this.stage = 2;
        }
    }

    @Override
    public float getBatteryRatio() {
        return ratio;
    }

    @Override
    public int getChargeStage() {
        return stage;
    }

    @Override
    public void setBatteryLevel(int level) {
        this.level = level;
    }

    @Override
    public int getBatteryLevel() {
        return level;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }

    @Override
    public String getTag() {
        return tag;
    }
}
