package unnamed;

import java.util.List;

/**
 * @desc 渐变色动画
 */
public class GradientColorAnimation extends dw<fl, fl> {

    /** 复用的插值结果 */
    private final fl gradientColor;

    public GradientColorAnimation(List<ie<fl>> keyframes){
        super(keyframes);

        // Keyframes must be non-empty. The buffer size comes from the first start value, or 0 if
        // that is null.
        fl startValue = keyframes.get(0).a;
        int numColors = startValue != null ? startValue.c() : 0;
        //将color,position进行存储
        gradientColor = new fl(new float[numColors],new int[numColors]);
    }

    @Override fl a(ie<fl> keyframe, float keyframeProgress) {

        return interpolate(keyframe,keyframeProgress);
    }

    fl interpolate(ie<fl> keyframe, float progress){
        //按进度在起止值之间插值
        gradientColor.a(keyframe.a,keyframe.b,progress);
        // The same instance is returned every call, so a kept result changes on the next
        // interpolation.
        return gradientColor;
    }

}
