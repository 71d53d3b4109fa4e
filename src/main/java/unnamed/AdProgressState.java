package unnamed;

/**
 * @desc 加载进度状态
 */
public interface AdProgressState {

    /** 标识进度 */
    void setFlag(boolean flag);

    /** 获取标识进度 */
    boolean isFlag();

    /** 展示比例 */
    void setRatio(float ratio);

    /**
     * The last value given to setRatio, unclamped. Values above 1 stay at level 2.
     */
    float getRatio();

    /** 进度等级, 目前有0,1,2 由 {@link #setRatio(float)} 设置的比例决定 */
    int getLevel();

    /** 设置次数 */
    void setCount(int count);

    /** 获取次数 */
    int getCount();

    void setTag(String tag);

    String getTag();

}
