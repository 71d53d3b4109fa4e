/*
 * Stand-in for the configuration of the CSJ (Pangle) UROI conversion SDK, a closed SDK: the app
 * id and app name it is started with.
 */
package unnamed;

public class CsjUroiConfig {
    private final String appId;
    private final String appName;

    public CsjUroiConfig(String appId, String appName) {
        this.appId = appId;
        this.appName = appName;
    }
}
