/*
 * A CapacityList of ListEntry items whose constructors only forward their arguments to
 * CapacityList.
 */
package unnamed;

public class EntryListModel extends CapacityList<ListEntry> {

    public static final int TYPE_DEFAULT = 0;

    public EntryListModel(){
        super();
    }

    public EntryListModel(int capacity) {
        super(capacity);
    }

    public EntryListModel(int capacity, ListEntry data) {
        super(capacity, data);
    }
}
