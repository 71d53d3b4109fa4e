package unnamed;

/**
 * Another name of SdkEventBus: the same single EventBus.
 */
public final class EventDispatcher extends SdkEventBus {
    private EventDispatcher() {
    }
}
