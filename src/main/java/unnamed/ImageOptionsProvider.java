package unnamed;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

/**
 * 图片加载选项: the usual options, kept in memory and on disk.
 */
public final class ImageOptionsProvider {

    private ImageOptionsProvider() {
    }

    public static RequestOptions defaultOptions() {
        return new RequestOptions().skipMemoryCache(false).diskCacheStrategy(DiskCacheStrategy.ALL);
    }
}
