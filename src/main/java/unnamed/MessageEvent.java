/*
 * Immutable event for the event bus whose only content is an integer type code.
 */
package unnamed;

/**
 * 页面内部通过事件总线传递的消息，type 区分消息
 */
public class MessageEvent {
    private final int type;

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
