package unnamed;

/**
 * 应用事件 on the event bus. CODE_DEVICE_READY (400): the device ids are known, so the start
 * screen may register the device at once.
 */
public class AppEvent {

    public static final int CODE_DEVICE_READY = 400;

    private final int code;

    public AppEvent(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
