/*
 * Package-private pair for adding and removing broadcast receivers on a Context, implemented by
 * ScreenEventReceiver.
 */
package unnamed;

import android.content.Context;

interface ReceiverRegistrar {

  void register(Context context);

  void unregister(Context context);
}
