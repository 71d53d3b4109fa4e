package unnamed;

import com.airbnb.lottie.animation.keyframe.BaseKeyframeAnimation.AnimationListener;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Lottie's keyframe animation base (BaseKeyframeAnimation), which the keyframe
 * animations of this package extend. The real base cannot be extended from this package
 * (package-private constructor and value method), so the progress and current-keyframe work is
 * done here; keyframe timing comes from the real Keyframe, and the listeners and value callback
 * are the real Lottie types.
 */
public abstract class BaseKeyframeAnimation<K, A> {

    final List<AnimationListener> listeners = new ArrayList<>(1);
    LottieValueCallback<A> valueCallback;

    private final List<? extends Keyframe<K>> keyframes;
    private float progress = 0f;
    private Keyframe<K> currentKeyframe;

    BaseKeyframeAnimation(List<? extends Keyframe<K>> keyframes) {
        this.keyframes = keyframes;
    }

    /** Sets the overall progress, kept within the keyframes' range. */
    public void setProgress(float progress) {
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
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    /** The keyframe that holds the current progress. */
    Keyframe<K> getCurrentKeyframe() {
        if (currentKeyframe != null && currentKeyframe.containsProgress(progress)) {
            return currentKeyframe;
        }
        Keyframe<K> keyframe = keyframes.get(keyframes.size() - 1);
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
    float getLinearCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        return (progress - keyframe.getStartProgress())
                / (keyframe.getEndProgress() - keyframe.getStartProgress());
    }

    /** Progress within the current keyframe through its interpolator. */
    float getInterpolatedCurrentKeyframeProgress() {
        Keyframe<K> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        return keyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
    }

    public A getValue() {
        return getValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
    }

    public float getProgress() {
        return progress;
    }

    abstract A getValue(Keyframe<K> keyframe, float keyframeProgress);
}
