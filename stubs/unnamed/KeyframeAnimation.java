package unnamed;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Stand-in for Lottie's KeyframeAnimation (a keyframe animation whose keyframe and value types
 * are the same), which IntegerKeyframeAnimation and GradientColorAnimation extend. The real one is
 * package-private in Lottie; see BaseKeyframeAnimation.
 */
public abstract class KeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {

    KeyframeAnimation(List<? extends Keyframe<T>> keyframes) {
        super(keyframes);
    }
}
