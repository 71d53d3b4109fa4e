/*
 * Animates a gradient: for each frame it blends the keyframe's start and end GradientColor at the
 * given progress into one preallocated instance, sized from the first keyframe's start value.
 */
package unnamed;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * @desc 渐变色动画
 */
public class GradientColorAnimation extends KeyframeAnimation<GradientColor> {

    /** 复用的插值结果 */
    private final GradientColor gradientColor;

    public GradientColorAnimation(List<Keyframe<GradientColor>> keyframes){
        super(keyframes);

        GradientColor startValue = keyframes.get(0).startValue;
        int numColors = startValue != null ? startValue.getSize() : 0;
        //将color,position进行存储
        gradientColor = new GradientColor(new float[numColors],new int[numColors]);
    }

    @Override GradientColor getValue(Keyframe<GradientColor> keyframe, float keyframeProgress) {

        return interpolate(keyframe,keyframeProgress);
    }

    GradientColor interpolate(Keyframe<GradientColor> keyframe, float progress){
        //按进度在起止值之间插值
        gradientColor.lerp(keyframe.startValue,keyframe.endValue,progress);
        // The same object is returned on every call and overwritten by the next one, so a caller
        // that keeps a value must copy it.
        return gradientColor;
    }

}
