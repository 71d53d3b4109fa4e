package unnamed;

import com.airbnb.lottie.model.content.GradientColor;

/**
 * Stand-in for Lottie's GradientColor under its obfuscated name; the real one does the work.
 */
public class fl extends GradientColor {

    public fl(float[] positions, int[] colors) {
        super(positions, colors);
    }

    public int c() {
        return getSize();
    }

    public void a(fl start, fl end, float progress) {
        lerp(start, end, progress);
    }
}
