/*
 * Integer-valued CapacityList whose type constants mark the app entering foreground or background.
 */
package unnamed;

/**
 * Integer型的容量对象
 */
public class IntegerOption extends CapacityList<Integer> {

    /** 应用回到前台 */
    public static final int TYPE_FOREGROUND = 1;
    /** 应用退到后台 */
    public static final int TYPE_BACKGROUND = 2;

    /**
     * @param type 类型
     */
    public IntegerOption(int type) {
        super(type);
    }

}
