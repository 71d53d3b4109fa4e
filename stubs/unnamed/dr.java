package unnamed;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Lottie's keyframe animation base (BaseKeyframeAnimation), under the obfuscated
 * name that ed, dv and GradientColorAnimation extend. The real base cannot be extended from this
 * package (package-private constructor and value method), so the progress and current-keyframe
 * work is done here; keyframe timing comes from the real Keyframe (see ie).
 */
public abstract class dr<K, A> {

    /** Notified when the progress changes. */
    public interface AnimationListener {
        void a();
    }

    /** Hands a keyframe value on to a real LottieValueCallback. */
    public static class ValueCallback {

        private final LottieValueCallback callback;

        public ValueCallback(LottieValueCallback<?> callback) {
            this.callback = callback;
        }

        @SuppressWarnings("unchecked")
        public <R> R a(float startFrame, float endFrame, Object startValue, Object endValue,
                float linearKeyframeProgress, float interpolatedKeyframeProgress, float overallProgress) {
            return (R) callback.getValueInternal(startFrame, endFrame, startValue, endValue,
                    linearKeyframeProgress, interpolatedKeyframeProgress, overallProgress);
        }
    }

    final List<AnimationListener> a = new ArrayList<>(1);
    ValueCallback c;

    private final List<? extends ie<K>> keyframes;
    private float progress = 0f;
    private ie<K> currentKeyframe;

    dr(List<? extends ie<K>> keyframes) {
        this.keyframes = keyframes;
    }

    /** Sets the overall progress, kept within the keyframes' range. */
    public void a(float progress) {
        if (keyframes.isEmpty()) {
            return;
        }
        float start = keyframes.get(0).getStartProgress();
        float end = keyframes.get(keyframes.size() - 1).getEndProgress();
        if (progress < start) {
            progress = start;
        } else if (progress > end) {
            progress = end;
        }
        if (progress == this.progress) {
            return;
        }
        this.progress = progress;
        for (int i = 0; i < a.size(); i++) {
            a.get(i).a();
        }
    }

    /** The keyframe that holds the current progress. */
    ie<K> c() {
        if (currentKeyframe != null && currentKeyframe.containsProgress(progress)) {
            return currentKeyframe;
        }
        ie<K> keyframe = keyframes.get(keyframes.size() - 1);
        if (progress < keyframe.getStartProgress()) {
            for (int i = keyframes.size() - 1; i >= 0; i--) {
                keyframe = keyframes.get(i);
                if (keyframe.containsProgress(progress)) {
                    break;
                }
            }
        }
        currentKeyframe = keyframe;
        return keyframe;
    }

    /** Linear progress within the current keyframe; 0 for a static keyframe. */
    float d() {
        ie<K> keyframe = c();
        if (keyframe.isStatic()) {
            return 0f;
        }
        return (progress - keyframe.getStartProgress())
                / (keyframe.getEndProgress() - keyframe.getStartProgress());
    }

    /** Progress within the current keyframe through its interpolator. */
    float e() {
        ie<K> keyframe = c();
        if (keyframe.isStatic()) {
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(d());
    }

    public A g() {
        return a(c(), e());
    }

    public float h() {
        return progress;
    }

    abstract A a(ie<K> keyframe, float keyframeProgress);
}
