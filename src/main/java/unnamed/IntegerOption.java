package unnamed;

/**
 * Integer型的容量对象
 */
public class IntegerOption extends CapacityList<Integer> {

    /** 类型一 */
    public static final int TYPE_FIRST = 1;
    /** 类型二 */
    public static final int TYPE_SECOND = 2;

    /**
     * @param type 类型
     */
    public IntegerOption(int type) {
        // Passes only the type, so CapacityList gets no default value.
        super(type);
    }

}
