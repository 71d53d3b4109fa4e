package unnamed;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.Collections;

/**
 * Point value built from two float animations, one for x and one for y.
 */
public class SplitDimensionPathKeyframeAnimation extends BaseKeyframeAnimation<PointF, PointF> {

  private final PointF point = new PointF();
  private final BaseKeyframeAnimation<Float, Float> xAnimation;
  private final BaseKeyframeAnimation<Float, Float> yAnimation;

  public SplitDimensionPathKeyframeAnimation(BaseKeyframeAnimation<Float, Float> xAnimation, BaseKeyframeAnimation<Float, Float> yAnimation) {
    super(Collections.emptyList());
    this.xAnimation = xAnimation;
    this.yAnimation = yAnimation;

    setProgress(getProgress());
  }

  @Override
  public void setProgress(float progress) {
    xAnimation.setProgress(progress);
    yAnimation.setProgress(progress);
    point.set(xAnimation.getValue(), yAnimation.getValue());
    for (int i  = 0; i < listeners.size(); i++) {
      listeners.get(i).onValueChanged();
    }
  }

  @Override
  public PointF getValue() {
    return getPoint();
  }

  public PointF getPoint() {
    return getPoint(null, 0);
  }

  @Override
  PointF getValue(Keyframe<PointF> keyframe, float keyframeProgress) {
    return getPoint(keyframe, keyframeProgress);
  }

  /**
   * Always returns the same PointF instance, so a caller holding it sees later updates.
   */
  PointF getPoint(Keyframe<PointF> keyframe, float keyframeProgress) {
    return point;
  }
}
