/*
 * Yields the integer value of a Lottie keyframe animation at its current progress. getValue and
 * the no-argument getIntValue both end in getIntValue(keyframe, progress), which asks the value
 * callback first and otherwise interpolates linearly between the keyframe's start and end values.
 */
package unnamed;

import com.airbnb.lottie.utils.MiscUtils;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class IntegerKeyframeAnimation extends KeyframeAnimation<Integer> {

	
	public IntegerKeyframeAnimation(List<Keyframe<Integer>> keyframes) {
		super(keyframes);
	}
	
	Integer getIntegerValue(Keyframe<Integer> keyframe, float keyframeProgress) {
		return getIntValue(keyframe, keyframeProgress);
	}

	/**
	 * Both keyframe end values must be present, else IllegalStateException. A non-null result from
	 * the value callback wins over the MiscUtils.lerp fallback.
	 */
	int getIntValue(Keyframe<Integer> keyframe, float progress) {

		if (keyframe.startValue == null || keyframe.endValue == null) {
			throw new IllegalStateException("Missing values for keyframe.");
		}

		if (valueCallback != null) {
			Integer value = valueCallback.getValueInternal(keyframe.startFrame,
					keyframe.endFrame.floatValue(),
					keyframe.startValue,
					keyframe.endValue,
					progress,
					getLinearCurrentKeyframeProgress(),
					getProgress());
			if (value != null) {
				return value;
			}
		}
		// For example, start 10, end 30 and progress 0.25 give 15.
		return MiscUtils.lerp(keyframe.getStartValueInt(), keyframe.getEndValueInt(), progress);
	}

	
	public int getIntValue() {
		// Passes the interpolated (eased) progress of the current keyframe, while the callback
		// above also receives the linear progress and the overall progress.
		return getIntValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
	}

	@Override
	Integer getValue(Keyframe<Integer> keyframe, float keyframeProgress) {
		return getIntegerValue(keyframe, keyframeProgress);
	}
}
