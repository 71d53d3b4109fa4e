/*
 * Stand-in for the closed push service's registration (a JPush-like SDK): the device gets a
 * registration id once the user has agreed to the privacy policy (the push SDK starts only then);
 * before that the id is "".
 */
package unnamed;

import java.util.UUID;

public final class PushConfig {

    private static final String KEY_REGISTRATION_ID = "push_registration_id";

    private PushConfig() {
    }

    public static String getRegistrationId() {
        if (!PreferenceStore.isAgreePolicy()) {
            return "";
        }
        String id = PreferenceStore.getString(KEY_REGISTRATION_ID);
        if (id.isEmpty()) {
            id = UUID.randomUUID().toString().replace("-", "").substring(0, 19);
            PreferenceStore.putString(KEY_REGISTRATION_ID, id);
        }
        return id;
    }
}
