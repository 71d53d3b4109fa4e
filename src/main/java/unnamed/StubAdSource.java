package unnamed;

import android.content.Context;

import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.SceneAdParams;

/**
 * A source registered under a platform name with nothing behind it: it needs no set-up, and
 * AdLoaderFactory gives its positions loaders that only fail.
 */
public class StubAdSource extends AdSource {

    private final String sourceType;

    public StubAdSource(String sourceType) {
        this.sourceType = sourceType;
    }

    @Override
    public String getSourceType() {
        return sourceType;
    }

    @Override
    public boolean isReady() {
        return true;
    }

    @Override
    public void init(Context context, SceneAdParams params) {
    }
}
