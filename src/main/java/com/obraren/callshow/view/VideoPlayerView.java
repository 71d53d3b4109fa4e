/*
 * A view that wraps a VideoPlayer created by PlayerFactory and renders it onto a CallTextureView.
 * initViews creates the player and wires the surface, video size and frame and buffering
 * callbacks. setTheme or setThemeAt then resets the player, applies the shared mute flag and
 * prepares the video asynchronously. When preparation ends, the prepared listener runs, then the
 * load-complete callback, and playback starts if play was requested. userHidden blocks play and
 * pause until setResumeOnPrepare resets it, and ScreenLock is acquired on loads and pauses and
 * released in release.
 */
package com.obraren.callshow.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;
import android.widget.ImageView;

import com.obraren.callshow.R;
import com.obraren.callshow.base.base.BaseConstraintLayout;
import com.obraren.callshow.base.bean.ThemeData;
import com.obraren.callshow.media.CallTextureView;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import unnamed.PathUtils;
import unnamed.VideoPlayer;
import unnamed.PlayerFactory;
import unnamed.ScreenLock;
import unnamed.Logger;

public class VideoPlayerView extends BaseConstraintLayout {

    /**
     * Created in initViews; setIsMute, setTheme, resetPlayer, play and release use it without a
     * null check, so they must not run before initViews.
     */
    private VideoPlayer player;
    private CallTextureView textureView;
    private Surface videoSurface;

    private ThemeData themeData;

    public interface PreparedListener {
        void onPrepared();
    }

    public interface PlaybackListener {
        void onPlayStart();

        void onFirstFrame(int position);

        void onPlayPause();

        void onBuffering(int position);
        void onBufferingEnd(int position);
    }

    private List<PlaybackListener> listeners = new ArrayList<>();

    /**
     * Set by play and cleared by pause; onPlayerPrepared reads it, so a play request made before
     * preparation ends starts playback once the player is ready.
     */
    private boolean playWhenReady;

    /**
     * When true, play and pause return at once; setUserHidden and setResumeOnPrepare are the only
     * writers.
     */
    private boolean userHidden;
    private PreparedListener preparedListener;
    private Runnable loadCompleteCallback;
    private static final String TAG = "VideoPlayerView";

    private ImageView coverView;

    private int pendingIndex;

    /**
     * 外部传递的当前view索引
     */
    private int position;

    public void setIsMute(boolean isMute) {
        // Volume 0 mutes both channels, and 1 restores full volume.
        if (isMute) {
            player.setVolume(0, 0);
        } else {
            player.setVolume(1, 1);
        }
    }

    public boolean isPlayingTheme(ThemeData data) {
        // Objects.equals makes two nulls match, so with no theme bound this compares only the
        // player's playing state.
        return Objects.equals(data, themeData) && player != null && player.isPlaying();
    }

    public void setTheme(ThemeData themeData) {
        this.themeData = themeData;

        String path = themeData.getVideoPath();
        // With an empty path the theme is stored but the player is neither reset nor loaded, so
        // the previous video stays in it.
        if (TextUtils.isEmpty(path)) {
            return;
        }

        acquireFocus();

        String url = PathUtils.toUrl(path);
        // The reset must come before setDataSource because the media player accepts a new source
        // only from its idle state; mute is reapplied because the reset clears the volume setting.
        player.reset();
        setIsMute(VideoItemView.isMuted());
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();

            // When setting the source or preparing throws, the load-complete callback still runs,
            // so callers waiting for the load are not left pending.
            runLoadComplete();
        }
    }

    /**
     * 带索引位置
     */
    public void setThemeAt(ThemeData themeData, int idx) {
        // Same flow as setTheme, but it also stores the index that the frame and buffering
        // callbacks report to listeners.
        this.themeData = themeData;
        this.position = idx;

        String path = themeData.getVideoPath();
        if (TextUtils.isEmpty(path)) {
            return;
        }

        acquireFocus();

        String url = PathUtils.toUrl(path);
        player.reset();
        setIsMute(VideoItemView.isMuted());
        try {
            player.setDataSource(url);
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();

            runLoadComplete();
        }
    }

    public void resetPlayer() {
        player.reset();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_video_player;
    }

    public VideoPlayerView(Context context) {
        super(context);
    }

    public VideoPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public VideoPlayerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void initViews(Context mContext, AttributeSet attrs) {
        textureView = findViewById(R.id.video_player_textureview);

        player = PlayerFactory.create(PlayerFactory.TYPE_MEDIA_PLAYER, mContext);
        // Each reported video size is forwarded to the texture view.
        player.setVideoSizeListener((width, height) -> applyVideoSize(width, height));

        textureView.setSurfaceTextureListener(getSurfaceTextureListener());

        player.setOnPreparedListener(() -> onPlayerPrepared());

        // Each player event is sent to every registered listener, with the position stored at the
        // time of the event.
        player.setCallback(new VideoPlayer.Callback() {
            @Override
            public void onFrameReady() {
                for (PlaybackListener listener : VideoPlayerView.this.listeners) {
                    listener.onFirstFrame(position);
                }
            }

            @Override
            public void onBufferingStart() {
                for (PlaybackListener listener : VideoPlayerView.this.listeners) {
                    listener.onBuffering(position);
                }
            }

            @Override
            public void onBufferingEnd() {
                for (PlaybackListener listener : VideoPlayerView.this.listeners) {
                    listener.onBufferingEnd(position);
                }
            }
        });
    }

    private void applyVideoSize(int w, int h) {
        textureView.setVideoSize(w, h);
    }

    /**
     * Order: the prepared listener runs, then the load-complete callback, then playback starts
     * only when play was requested earlier.
     */
    private void onPlayerPrepared() {
        if (null != preparedListener) {
            preparedListener.onPrepared();
        }

        runLoadComplete();
        if (playWhenReady) {
            play();
        }
    }

    private void runLoadComplete() {
        if (null != loadCompleteCallback) {
            loadCompleteCallback.run();
        }
    }

    public void setLoadCompleteListener(Runnable callback) {
        this.loadCompleteCallback = callback;
    }

    /**
     * Stores the callback exactly as setLoadCompleteListener does.
     */
    public void bindLoadCallback(Runnable callback, ImageView coverView) {
        this.loadCompleteCallback = callback;
    }

    private TextureView.SurfaceTextureListener getSurfaceTextureListener() {
        return new TextureView.SurfaceTextureListener() {
            @Override
            public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
                Logger.d(TAG, "onSurfaceTextureAvailable");

                try {
                    // A Surface is created around the new texture and handed to the player so the
                    // video renders into this view.
                    videoSurface = new Surface(surface);
                    player.setSurface(videoSurface);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
            }

            @Override
            public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
                Logger.d(TAG, "onSurfaceTextureDestroyed");
                // The player may already be released here; the surface is released either way.
                try {
                    player.setSurface(null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                videoSurface.release();

                // Returning true lets the TextureView release the SurfaceTexture itself after this
                // callback.
                return true;
            }

            @Override
            public void onSurfaceTextureUpdated(SurfaceTexture surface) {
            }
        };
    }

    public void release() {
        // Releases the player and the screen lock together, so the view cannot play again
        // afterward.
        player.release();

        ScreenLock.release();
    }

    public void play() {
        if (userHidden) {
            return;
        }

        playWhenReady = true;

        if (!player.isPlaying()) {
            player.start();
        }
    }

    /**
     * Stores the given flag, requests playback and starts the player whenever it is not playing,
     * without checking userHidden.
     */
    public void setResumeOnPrepare(boolean userHidden) {
        this.userHidden = userHidden;
        playWhenReady = true;

        if (!player.isPlaying()) {
            player.start();
        }
    }

    public void pause() {
        if (userHidden) {
            return;
        }

        playWhenReady = false;

        // The mute setting is reapplied and the screen lock acquired only when a playing video is
        // actually paused.
        if (player != null && player.isPlaying()) {
            player.pause();

            setIsMute(VideoItemView.isMuted());
            acquireFocus();
        }
    }

    /**
     * Passing true sets userHidden, so the pause that follows, and later play and pause calls, are
     * skipped until setResumeOnPrepare clears it.
     */
    public void setUserHidden(boolean hidden) {
        userHidden = hidden;

        pause();
    }

    /**
     * Computes a centre-crop transform. For example, a 1080x1920 view with 1920x1080 video gives
     * scales 0.5625 and 1.78, so x is stretched by about 3.16 and y by 1, restoring the video's
     * aspect ratio around the view centre.
     */
    private void applyVideoScale(double videoWidth, double videoHeight) {
        int viewWidth = textureView.getWidth();
        int viewHeight = textureView.getHeight();
        int pivotPointX = viewWidth / 2;
        int pivotPointY = viewHeight / 2;
        Matrix matrix = new Matrix();
        double widthScale = (viewWidth * 1.0f) / videoWidth;
        double heightScale = (viewHeight * 1.0f) / videoHeight;
        double max = Math.max(widthScale, heightScale);
        widthScale = max / widthScale;
        heightScale = max / heightScale;
        matrix.setScale((float)widthScale, (float)heightScale, pivotPointX, pivotPointY);
        textureView.setTransform(matrix);
    }

    @Override
    public void onClick(int id) {
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }


    private void acquireFocus() {
        ScreenLock.acquire();
    }

    public long getDuration() {
        if (player != null) {
            // Returns 0 when no player exists.
            return player.getDuration();
        }

        return 0;
    }

    public void addListener(PlaybackListener listener) {
        // The list is an ArrayList, so the same listener added twice is called twice, and
        // removeListener drops one copy per call.
        listeners.add(listener);
    }

    public void removeListener(PlaybackListener listener) {
        listeners.remove(listener);
    }

    public void clearListeners() {
        listeners.clear();
    }

    public void setOnVideoPrepared(PreparedListener listener) {
        preparedListener = listener;
    }
}
