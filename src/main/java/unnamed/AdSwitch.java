package unnamed;

import com.obraren.callshow.base.CallShowApplication;

/**
 * 广告开关: ads run unless the review channel's shield config closed them.
 */
public final class AdSwitch {

    private AdSwitch() {
    }

    public static boolean isAdEnabled() {
        return !AppStateHolder.isAdClosed()
                && !CallShowApplication.getCallShowApplication().isAdvertShield();
    }
}
