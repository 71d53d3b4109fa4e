package unnamed;

/**
 * 网页消息事件, posted on the bus for the open web pages.
 */
public class WebPageMessageEvent extends CapacityList<WebPageMessage> {
    public WebPageMessageEvent(int what, WebPageMessage message) {
        super(what, message);
    }
}
