package unnamed;

/**
 * 服务器地址: the base URL of the SDK's services, ending with "/". The system property
 * "callshow.server" (e.g. http://127.0.0.1:PORT) replaces the app's own host when it is set.
 */
public class NetHosts {

    public static final String SERVER_PROPERTY = "callshow.server";
    /** The app's own host (the same host the outside-scene SDK names). */
    private static final String RELEASE_HOST = "https://api.example";

    protected NetHosts() {
    }

    public static String getBaseUrl() {
        String host = System.getProperty(SERVER_PROPERTY);
        if (host == null || host.isEmpty()) {
            host = RELEASE_HOST;
        }
        return host.endsWith("/") ? host : host + "/";
    }
}
