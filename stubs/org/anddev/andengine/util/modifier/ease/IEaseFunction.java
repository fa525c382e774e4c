/* Stand-in for AndEngine GLES1 (no GL): maps the time passed to the eased share (0..1) of a change. */
package org.anddev.andengine.util.modifier.ease;

public interface IEaseFunction {
	float getPercentage(float pSecondsElapsed, float pDuration);
}
