package unnamed;

import java.util.List;

public class dv extends dw {

	
	public dv(List keyframes) {
		super(keyframes);
	}
	
	Integer b(ie<Integer> keyframe, float keyframeProgress) {
		return c(keyframe, keyframeProgress);
	}

	/**
	 * Both keyframe end values must be present, else IllegalStateException. A non-null result from
	 * c wins over the ib.a fallback.
	 */
	int c(ie<Integer> keyframe, float progress) {

		if (keyframe.a == null || keyframe.b == null) {
			throw new IllegalStateException("Missing values for keyframe.");
		}

		if (c != null) {
			Integer value = c.a(keyframe.d,
					keyframe.e.floatValue(),
					keyframe.a,
					keyframe.b,
					progress,
					d(),
					h());
			if (value != null) {
				return value;
			}
		}
		return ib.a(keyframe.h(), keyframe.i(), progress);
	}

	
	public int i() {
		return c(c(), e());
	}

	@Override
	Object a(ie keyframe, float keyframeProgress) {
		return b(keyframe, keyframeProgress);
	}
}
