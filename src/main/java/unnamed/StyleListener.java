/*
 * Receives an int style code; LockScreenStylePresenter passes 1 when no style is cached.
 */
package unnamed;

public interface StyleListener {

  void applyStyle(int style);
}
