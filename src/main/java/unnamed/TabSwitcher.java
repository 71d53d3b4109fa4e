package unnamed;

import org.greenrobot.eventbus.EventBus;

/**
 * Asks the main screen to show (10) or hide (11) its tab bar while the recommend feed previews a
 * theme; the request goes out on the event bus as a CommandEvent.
 */
public final class TabSwitcher {

    private TabSwitcher() {
    }

    public static void switchTo(int what) {
        EventBus.getDefault().post(new CommandEvent(what));
    }
}
