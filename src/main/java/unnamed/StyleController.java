/*
 * Start and stop pair implemented by LockScreenStylePresenter, whose stop drops the listener so
 * late config results are ignored.
 */
package unnamed;

public interface StyleController {

  void start();

  void stop();
}
