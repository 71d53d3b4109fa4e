package unnamed;

/**
 * Another name of SdkEventBus: the same single EventBus.
 */
public final class EventBusHolder extends SdkEventBus {
    private EventBusHolder() {
    }
}
