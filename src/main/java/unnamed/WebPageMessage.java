package unnamed;

/**
 * 网页消息: a message for the SDK's web pages.
 */
public class WebPageMessage {
    private final String type;
    private final String msg;

    public WebPageMessage(String type, String msg) {
        this.type = type;
        this.msg = msg;
    }

    public String getType() {
        return type;
    }

    public String getMsg() {
        return msg;
    }
}
