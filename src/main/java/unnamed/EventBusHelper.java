package unnamed;

/**
 * Another name of SdkEventBus: the same single EventBus.
 */
public final class EventBusHelper extends SdkEventBus {
    private EventBusHelper() {
    }
}
