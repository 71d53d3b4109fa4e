/*
 * Keyframe animations are driven through keyframes built on a 60-frame composition, with progress
 * set as a frame divided by the duration in frames. Each test checks the interpolated value at
 * chosen frames and how many listener notifications arrive. It also checks whether the returned
 * object is reused between calls.
 */
package unnamed;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.graphics.Color;
import android.graphics.PointF;
import android.view.animation.LinearInterpolator;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;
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

    /**
     * Every keyframe uses a linear interpolator, so its value at any frame is a straight-line mix
     * of the start and end values.
     */
    private <T> Keyframe<T> keyframe(T start, T end, float startFrame, float endFrame) {
        return new Keyframe<>(composition, start, end, new LinearInterpolator(), startFrame, endFrame);
    }

    /**
     * Turns a frame into overall progress; for example, frame 15 of 60 gives 0.25.
     */
    private float at(float frame) {
        return frame / composition.getDurationFrames();
    }

    @Test
    public void integerAnimationInterpolatesAndPrefersTheCallbackValue() {
        IntegerKeyframeAnimation anim = new IntegerKeyframeAnimation(Arrays.asList(keyframe(10, 20, 0, 30), keyframe(20, 60, 30, 60)));
        int[] changes = {0};
        anim.listeners.add(() -> changes[0]++);

        // Frame 15 is halfway through the first keyframe, so the value is 10 + (20 - 10) × 0.5 =
        // 15. Frame 45 is halfway through the second, giving 20 + (60 - 20) × 0.5 = 40.
        anim.setProgress(at(15));
        assertEquals(15, anim.getIntValue());
        anim.setProgress(at(45));
        assertEquals(40, (int) anim.getValue());
        // Two progress changes produce two notifications.
        assertEquals(2, changes[0]);

        // The relative callback adds its value to the interpolated one, so 40 + 5 = 45. A plain
        // callback with no value set gives back the interpolated 40.
        LottieRelativeIntegerValueCallback offset = new LottieRelativeIntegerValueCallback();
        offset.setValue(5);
        anim.valueCallback = offset;
        assertEquals(45, anim.getIntValue());
        anim.valueCallback = new LottieValueCallback<>();
        assertEquals(40, anim.getIntValue());
    }

    @Test
    public void splitDimensionPointFollowsBothAnimationsAndNotifies() {
        BaseKeyframeAnimation<Float, Float> x = floats(keyframe(0f, 100f, 0, 60));
        BaseKeyframeAnimation<Float, Float> y = floats(keyframe(50f, 10f, 0, 60));
        SplitDimensionPathKeyframeAnimation point = new SplitDimensionPathKeyframeAnimation(x, y);
        int[] changes = {0};
        point.listeners.add(() -> changes[0]++);

        // At frame 30 each axis is halfway: x = 0 + 100 × 0.5 = 50 and y = 50 + (10 - 50) × 0.5 =
        // 30. Only one notification arrives, even though both axes moved.
        point.setProgress(at(30));
        PointF value = point.getValue();
        assertEquals(50f, value.x, 0.001f);
        assertEquals(30f, value.y, 0.001f);
        assertEquals(1, changes[0]);

        point.setProgress(at(60));
        // The same PointF comes back and is updated in place, so the earlier reference already
        // holds the new values.
        assertSame(value, point.getValue());
        assertEquals(100f, value.x, 0.001f);
        assertEquals(10f, value.y, 0.001f);
    }

    private static BaseKeyframeAnimation<Float, Float> floats(Keyframe<Float> keyframe) {
        return new KeyframeAnimation<Float>(Collections.singletonList(keyframe)) {
            @Override
            Float getValue(Keyframe<Float> k, float progress) {
                // Blends start and end linearly by the keyframe's progress.
                return k.startValue + (k.endValue - k.startValue) * progress;
            }
        };
    }

    @Test
    public void gradientInterpolatesPositionsAndColors() {
        GradientColor start = new GradientColor(new float[] {0f, 0.5f}, new int[] {Color.RED, Color.GREEN});
        GradientColor end = new GradientColor(new float[] {0.5f, 1f}, new int[] {Color.RED, Color.BLUE});
        GradientColorAnimation anim = new GradientColorAnimation(
                Collections.singletonList(keyframe(start, end, 0, 60)));

        // Halfway between the two position arrays, 0 to 0.5 gives 0.25 and 0.5 to 1 gives 0.75.
        // The first colour is red at both ends, so it stays red.
        anim.setProgress(at(30));
        GradientColor gradient = anim.getValue();
        assertArrayEquals(new float[] {0.25f, 0.75f}, gradient.getPositions(), 0.001f);
        assertEquals(Color.RED, gradient.getColors()[0]);
        anim.setProgress(at(60));
        // The gradient object is reused, and at frame 60 its second colour has reached blue.
        assertSame(gradient, anim.getValue());
        assertEquals(Color.BLUE, gradient.getColors()[1]);
    }
}
