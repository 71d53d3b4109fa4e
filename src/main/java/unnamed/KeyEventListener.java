/*
 * Single-method callback that receives a key code with its KeyEvent and returns a boolean result.
 */
package unnamed;

import android.view.KeyEvent;

public interface KeyEventListener {

  boolean onKeyEvent(int keyCode, KeyEvent event);

}
