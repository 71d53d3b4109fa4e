/*
 * Adapts MediaPlayer to the VideoPlayer interface for looping movie playback. A prepared flag
 * gates start, pause, isPlaying and getDuration; the prepared callback sets it, and reset and
 * release clear it. Calls made before preparation completes are therefore ignored or read as idle.
 * Info events from the player become the Callback's frame-ready and buffering calls. MediaPlayer
 * needs setDataSource before prepareAsync, and start has an effect only after onPrepared has
 * fired.
 */
package unnamed;

import android.media.AudioAttributes;
import android.media.MediaPlayer;
import android.view.Surface;

import java.io.IOException;

/**
 * A VideoPlayer on Android's MediaPlayer.
 */
public class MediaVideoPlayer implements VideoPlayer {

    private final MediaPlayer mediaPlayer = new MediaPlayer();
    private boolean prepared;
    private PreparedListener preparedListener;
    private Callback callback;

    public MediaVideoPlayer() {
        mediaPlayer.setAudioAttributes(new AudioAttributes.Builder()
                .setUsage(AudioAttributes.USAGE_MEDIA)
                .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE).build());
        mediaPlayer.setLooping(true);
        // The listener is registered once here and reads preparedListener when preparation
        // finishes, so a listener set at any time before that point is called.
        mediaPlayer.setOnPreparedListener(mp -> {
            prepared = true;
            if (preparedListener != null) {
                preparedListener.onPrepared();
            }
        });
        mediaPlayer.setOnInfoListener((mp, what, extra) -> {
            if (callback == null) {
                // With no callback attached, returning false reports the event as unhandled; with
                // a callback, every info code, including ones not listed below, is reported as
                // handled.
                return false;
            }
            if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                callback.onFrameReady();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                callback.onBufferingStart();
            } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                callback.onBufferingEnd();
            }
            return true;
        });
    }

    @Override
    public void setVideoSizeListener(VideoSizeListener listener) {
        // The lambda calls the listener directly, so a null listener would fail when a size event
        // arrives; each call replaces the previous size listener.
        mediaPlayer.setOnVideoSizeChangedListener((mp, width, height) -> listener.onVideoSize(width, height));
    }

    @Override
    public void setOnPreparedListener(PreparedListener listener) {
        preparedListener = listener;
    }

    @Override
    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void setVolume(float left, float right) {
        mediaPlayer.setVolume(left, right);
    }

    @Override
    public boolean isPlaying() {
        // Reads false before preparation and after reset or release, without querying the player.
        return prepared && mediaPlayer.isPlaying();
    }

    @Override
    public void reset() {
        // The flag is cleared first, so start, pause and getDuration do nothing until the next
        // preparation completes.
        prepared = false;
        mediaPlayer.reset();
    }

    @Override
    public void setDataSource(String url) throws IOException {
        mediaPlayer.setDataSource(url);
    }

    @Override
    public void prepareAsync() {
        mediaPlayer.prepareAsync();
    }

    @Override
    public void setSurface(Surface surface) {
        mediaPlayer.setSurface(surface);
    }

    @Override
    public void release() {
        // A released MediaPlayer cannot be reused; the cleared flag keeps the gated methods from
        // touching it.
        prepared = false;
        mediaPlayer.release();
    }

    @Override
    public void start() {
        if (prepared) {
            mediaPlayer.start();
        }
    }

    @Override
    public void pause() {
        if (prepared) {
            mediaPlayer.pause();
        }
    }

    @Override
    public long getDuration() {
        // Duration in milliseconds, or 0 while unprepared.
        return prepared ? mediaPlayer.getDuration() : 0;
    }
}
