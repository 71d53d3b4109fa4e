package unnamed;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The keys of ad sources learnt while running (source name -> its keys), for
 * SourceManager.initDynamicSources.
 */
public class AdSourceKeyStore {

    private static final AdSourceKeyStore INSTANCE = new AdSourceKeyStore();

    private final Map<String, List<String>> sourceKeys = new HashMap<>();

    public static AdSourceKeyStore getInstance() {
        return INSTANCE;
    }

    public synchronized void putSourceKeys(String sourceType, List<String> keys) {
        sourceKeys.put(sourceType, keys);
    }

    /** A copy of the keys known so far. */
    public synchronized Map<String, List<String>> getSourceKeys() {
        return new HashMap<>(sourceKeys);
    }
}
