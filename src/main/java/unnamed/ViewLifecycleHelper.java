package unnamed;

import android.view.View;

/**
 * Runs an action when a view is taken off its window.
 */
public class ViewLifecycleHelper {

    /** Runs action once, the first time view is detached from its window. */
    public static void onDetach(View view, Runnable action) {
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                v.removeOnAttachStateChangeListener(this);
                action.run();
            }
        });
    }
}
