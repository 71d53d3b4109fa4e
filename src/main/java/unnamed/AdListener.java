package unnamed;

/**
 * The IAdListener adapter under the name some callers use; see AdListenerAdapter.
 */
public class AdListener extends AdListenerAdapter {
}
