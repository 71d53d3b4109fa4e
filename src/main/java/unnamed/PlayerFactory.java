package unnamed;

import android.content.Context;

/**
 * Makes the video player. Type 8 (the only one the app asks for) is the system media player.
 */
public final class PlayerFactory {

    public static final int TYPE_MEDIA_PLAYER = 8;

    private PlayerFactory() {
    }

    public static VideoPlayer create(int type, Context context) {
        if (type != TYPE_MEDIA_PLAYER) {
            throw new IllegalArgumentException("no player of type " + type);
        }
        return new MediaVideoPlayer();
    }
}
