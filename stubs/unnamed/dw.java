package unnamed;

import java.util.List;

/**
 * Stand-in for Lottie's KeyframeAnimation (a keyframe animation whose keyframe and value types
 * may differ), under the obfuscated name dv and GradientColorAnimation extend.
 */
public abstract class dw<K, A> extends dr<K, A> {

    dw(List<? extends ie<K>> keyframes) {
        super(keyframes);
    }
}
