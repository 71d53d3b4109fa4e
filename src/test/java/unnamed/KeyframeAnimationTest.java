package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.value.LottieRelativeIntegerValueCallback;
import com.airbnb.lottie.value.LottieValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class KeyframeAnimationTest {

    /** A composition of frames 0..60. */
    private final LottieComposition composition = LottieCompositionFactory.fromJsonStringSync(
            "{\"v\":\"5.5.0\",\"fr\":30,\"ip\":0,\"op\":60,\"w\":10,\"h\":10,\"layers\":[]}", null).getValue();

    private <T> ie<T> keyframe(T start, T end, float startFrame, float endFrame) {
        return new ie<>(composition, start, end, new LinearInterpolator(), startFrame, endFrame);
    }

    private float at(float frame) {
        return frame / composition.getDurationFrames();
    }

    @Test
    public void integerAnimationInterpolatesAndPrefersTheCallbackValue() {
        dv anim = new dv(Arrays.asList(keyframe(10, 20, 0, 30), keyframe(20, 60, 30, 60)));
        int[] changes = {0};
        anim.a.add((dr.AnimationListener) () -> changes[0]++);

        anim.a(at(15));
        assertEquals(15, anim.i());
        anim.a(at(45));
        assertEquals(40, anim.g());
        assertEquals(2, changes[0]);

        LottieRelativeIntegerValueCallback offset = new LottieRelativeIntegerValueCallback();
        offset.setValue(5);
        anim.c = new dr.ValueCallback(offset);
        assertEquals(45, anim.i());
        anim.c = new dr.ValueCallback(new LottieValueCallback<Integer>());
        assertEquals(40, anim.i());
    }

    @Test
    public void splitDimensionPointFollowsBothAnimationsAndNotifies() {
        dr<Float, Float> x = floats(keyframe(0f, 100f, 0, 60));
        dr<Float, Float> y = floats(keyframe(50f, 10f, 0, 60));
        ed point = new ed(x, y);
        int[] changes = {0};
        point.a.add(() -> changes[0]++);

        point.a(at(30));
        PointF value = point.g();
        assertEquals(50f, value.x, 0.001f);
        assertEquals(30f, value.y, 0.001f);
        assertEquals(1, changes[0]);

        point.a(at(60));
        assertSame(value, point.g());
        assertEquals(100f, value.x, 0.001f);
        assertEquals(10f, value.y, 0.001f);
    }

    private static dr<Float, Float> floats(ie<Float> keyframe) {
        return new dw<Float, Float>(Collections.singletonList(keyframe)) {
            @Override
            Float a(ie<Float> k, float progress) {
                return k.a + (k.b - k.a) * progress;
            }
        };
    }

    @Test
    public void gradientInterpolatesPositionsAndColors() {
        fl start = new fl(new float[] {0f, 0.5f}, new int[] {Color.RED, Color.GREEN});
        fl end = new fl(new float[] {0.5f, 1f}, new int[] {Color.RED, Color.BLUE});
        GradientColorAnimation anim = new GradientColorAnimation(
                Collections.singletonList(keyframe(start, end, 0, 60)));

        anim.a(at(30));
        fl gradient = anim.g();
        assertArrayEquals(new float[] {0.25f, 0.75f}, gradient.getPositions(), 0.001f);
        assertEquals(Color.RED, gradient.getColors()[0]);
        anim.a(at(60));
        assertSame(gradient, anim.g());
        assertEquals(Color.BLUE, gradient.getColors()[1]);
    }
}
