/*
 * Immutable pair of cache flags, created only through Builder. Each Builder setter records one
 * flag and returns the builder for chaining, and build copies both flags into a new instance; a
 * flag left unset is false.
 */
package unnamed;

/**
 * 图片加载选项: whether a loaded image is kept in memory and on disk.
 */
public final class ImageOptions {

    private final boolean cacheInMemory;
    private final boolean cacheOnDisk;

    private ImageOptions(Builder builder) {
        cacheInMemory = builder.cacheInMemory;
        cacheOnDisk = builder.cacheOnDisk;
    }

    public static final class Builder {
        private boolean cacheInMemory;
        private boolean cacheOnDisk;

        public Builder cacheInMemory(boolean cacheInMemory) {
            this.cacheInMemory = cacheInMemory;
            return this;
        }

        public Builder cacheOnDisk(boolean cacheOnDisk) {
            this.cacheOnDisk = cacheOnDisk;
            return this;
        }

        public ImageOptions build() {
            return new ImageOptions(this);
        }
    }
}
