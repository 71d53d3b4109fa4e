/*
 * Callback for AppStartNotifier: supplies the Context it registers with and gets onSelfStart when
 * a start notice resolves to this package.
 */
package unnamed;

import android.content.Context;

public interface NotifierListener {

  void onSelfStart();

  Context getContext();
}
