package unnamed;

/**
 * String型的容量对象
 */
public class StringOption extends CapacityList<String>{

    /** 默认类型 */
    public static final int TYPE_DEFAULT = 1;

    /**
     * @param type 类型
     * @param defValue 默认值
     */
    public StringOption(int type, String defValue) {
        // Passes the type and default value to CapacityList unchanged.
        super(type, defValue);
    }

}
