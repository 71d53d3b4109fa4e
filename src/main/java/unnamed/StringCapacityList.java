/*
 * CapacityList specialised to String elements, passing both the default and the maxSize
 * constructors straight through.
 */
package unnamed;

public class StringCapacityList extends CapacityList<String> {

  public static final int TYPE_DEFAULT = 1;

  public StringCapacityList() {
    super();
  }

  public StringCapacityList(int maxSize) {
    super(maxSize);
  }

}
