/* Stand-in for AndEngine GLES1 (no GL): an ease-out that bounces on the end value, like a dropped ball. */
package org.anddev.andengine.util.modifier.ease;

public class EaseBounceOut implements IEaseFunction {
	private static final EaseBounceOut INSTANCE = new EaseBounceOut();

	private EaseBounceOut() {
	}

	public static EaseBounceOut getInstance() {
		return INSTANCE;
	}

	@Override
	public float getPercentage(final float pSecondsElapsed, final float pDuration) {
		float t = pSecondsElapsed / pDuration;
		final float offset;
		if(t < 1 / 2.75f) {
			offset = 0;
		} else if(t < 2 / 2.75f) {
			t -= 1.5f / 2.75f;
			offset = 0.75f;
		} else if(t < 2.5f / 2.75f) {
			t -= 2.25f / 2.75f;
			offset = 0.9375f;
		} else {
			t -= 2.625f / 2.75f;
			offset = 0.984375f;
		}
		return 7.5625f * t * t + offset;
	}
}
