package unnamed;

/**
 * 容量对象: a bus event carrying a type code and an optional value. Posted as is (with the code
 * of what happened and its data) and as the base of IntegerOption, StringOption, EntryListModel
 * and StringCapacityList.
 */
public class CapacityList<T> {

    /** 类型 */
    private int what;
    /** 数据 */
    private T data;

    public CapacityList() {
    }

    /**
     * @param what 类型
     */
    public CapacityList(int what) {
        this.what = what;
    }

    /**
     * @param what 类型
     * @param data 数据
     */
    public CapacityList(int what, T data) {
        this.what = what;
        this.data = data;
    }

    public int getWhat() {
        return what;
    }

    public T getData() {
        return data;
    }
}
