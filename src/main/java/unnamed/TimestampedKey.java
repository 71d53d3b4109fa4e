/*
 * Pairs a string key with a long timestamp, both set once in the constructor and only read
 * afterwards.
 */
package unnamed;

/**
 * <p>带有时间戳的key</p>
 */
public class TimestampedKey {

    private String key;

    private long timestamp;

    /**
     * @param key   key
     * @param timestamp  时间戳
     */
    public TimestampedKey(String key, long timestamp) {
        this.key = key;
        this.timestamp = timestamp;
    }

    public String getKey() {
        return key;
    }

    public long getTimestamp() {
        return timestamp;
    }
}
