package unnamed;

import android.view.Surface;

import java.io.IOException;

/**
 * A video player: load a URL, prepare, play into a Surface, report size, frames and buffering.
 */
public interface VideoPlayer {

    interface VideoSizeListener {
        void onVideoSize(int width, int height);
    }

    interface PreparedListener {
        void onPrepared();
    }

    interface Callback {
        /** The first video frame is on screen. */
        void onFrameReady();

        void onBufferingStart();

        void onBufferingEnd();
    }

    void setVideoSizeListener(VideoSizeListener listener);

    void setOnPreparedListener(PreparedListener listener);

    void setCallback(Callback callback);

    void setVolume(float left, float right);

    boolean isPlaying();

    void reset();

    void setDataSource(String url) throws IOException;

    void prepareAsync();

    void setSurface(Surface surface);

    void release();

    /** Starts a prepared player; before preparation there is nothing to start. */
    void start();

    void pause();

    /** The duration in ms, or 0 before preparation. */
    long getDuration();
}
