package unnamed;

/**
 * Another name of SdkEventBus: the same single EventBus.
 */
public final class EventBusManager extends SdkEventBus {
    private EventBusManager() {
    }
}
