package unnamed;

/**
 * Another name of SdkEventBus: the same single EventBus.
 */
public final class EventBusUtil extends SdkEventBus {
    private EventBusUtil() {
    }
}
