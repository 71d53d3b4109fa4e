package unnamed;

import android.view.animation.Interpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.value.Keyframe;

/**
 * Stand-in for Lottie's Keyframe under its obfuscated name: the real Keyframe (timing, static
 * check, int values) with the short field names the keyframe animations read.
 */
public class ie<T> extends Keyframe<T> {

    public final T a;
    public final T b;
    public final float d;
    public final Float e;

    public ie(LottieComposition composition, T startValue, T endValue, Interpolator interpolator,
            float startFrame, Float endFrame) {
        super(composition, startValue, endValue, interpolator, startFrame, endFrame);
        this.a = startValue;
        this.b = endValue;
        this.d = startFrame;
        this.e = endFrame;
    }

    public int h() {
        return getStartValueInt();
    }

    public int i() {
        return getEndValueInt();
    }
}
