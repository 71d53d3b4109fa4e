package unnamed;

/**
 * An entry carried as the data of an EntryListModel event. Nothing reads its content.
 */
public class ListEntry {
}
