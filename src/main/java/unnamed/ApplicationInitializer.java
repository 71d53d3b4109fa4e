/*
 * Contract for setup code that runs against the Application instance.
 */
package unnamed;

import android.app.Application;

public interface ApplicationInitializer {
    void init(Application application);
}
