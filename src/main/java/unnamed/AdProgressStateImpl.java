package unnamed;

/**
 * @desc  锁屏广告进度信息
 */
final class AdProgressStateImpl implements AdProgressState {
    /** 进度标识 */
    private boolean flag = false;
    /** 进度比例 */
    private float ratio = 0;
    /** 进度等级区间, 0~0.8 | 0.8<1 | 1<= 之内 */
    private int level;
    /** 次数 */
    private int count = 0;

    /**
     * Stored and returned as given; null is allowed.
     */
    private String tag;

    @Override
    public boolean isFlag() {
        return flag;
    }

    @Override
    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    /**
     * Level boundaries are 0.8 and 1.0, lower bound inclusive: 0.79 gives 0, 0.8 gives 1, 1.0 or
     * 1.5 gives 2.
     */
    @Override
    public void setRatio(float ratio) {
        this.ratio = ratio;
        if(this.ratio < 0.8f){
            this.level = 0;
        } else if(this.ratio < 1.0f){
            this.level = 1;
        } else {
            this.level = 2;
        }
    }

    @Override
    public float getRatio() {
        return ratio;
    }

    @Override
    public int getLevel() {
        return level;
    }

    @Override
    public void setCount(int count) {
        this.count = count;
    }

    @Override
    public int getCount() {
        return count;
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
