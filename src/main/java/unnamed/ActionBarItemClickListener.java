/*
 * Single-method callback receiving the position of a clicked item.
 */
package unnamed;

public interface ActionBarItemClickListener {
    void onItemClick(int position);
}
