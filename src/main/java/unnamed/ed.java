package unnamed;

import android.graphics.PointF;

import java.util.Collections;

/**
 * Point value built from two float animations, one for x and one for y.
 */
public class ed extends dr<PointF, PointF> {

  private final PointF d = new PointF();
  private final dr<Float, Float> e;
  private final dr<Float, Float> f;

  public ed(dr<Float, Float> xAnimation, dr<Float, Float> yAnimation) {
    super(Collections.emptyList());
    this.e = xAnimation;
    this.f = yAnimation;

    a(h());
  }

  @Override
  public void a(float progress) {
    e.a(progress);
    f.a(progress);
    d.set(e.g(), f.g());
    for (int i  = 0; i < a.size(); i++) {
      a.get(i).a();
    }
  }

  @Override
  public PointF g() {
    return i();
  }

  public PointF i() {
    return b(null, 0);
  }

  @Override
  PointF a(ie<PointF> keyframe, float keyframeProgress) {
    return b(keyframe, keyframeProgress);
  }

  /**
   * Always returns the same PointF instance, so a caller holding it sees later updates.
   */
  PointF b(ie<PointF> keyframe, float keyframeProgress) {
    return d;
  }
}
