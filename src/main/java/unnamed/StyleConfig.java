package unnamed;

/**
 * The home style switch: in home style the first theme of a details list is the one the home
 * page already offers to set, so its set-show button is kept out of sight.
 */
public final class StyleConfig {

    public static final String KEY_HOME_STYLE = "key_home_style";

    private StyleConfig() {
    }

    public static boolean isHomeStyle() {
        return PreferenceStore.getBoolean(KEY_HOME_STYLE, false);
    }
}
