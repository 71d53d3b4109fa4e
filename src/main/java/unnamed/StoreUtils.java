package unnamed;

/**
 * The store-review look: the "nature" style of the theme pages or the plain hidden style.
 */
public final class StoreUtils {

    public static final String KEY_NATURE_STYLE = "key_nature_style";

    private StoreUtils() {
    }

    public static boolean isNatureStyle() {
        return PreferenceStore.getBoolean(KEY_NATURE_STYLE, false);
    }
}
