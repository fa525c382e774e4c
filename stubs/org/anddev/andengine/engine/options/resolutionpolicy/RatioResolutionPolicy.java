/* Stand-in for AndEngine GLES1 (no GL): a resolution policy, kept but unused (the view fills the window). */
package org.anddev.andengine.engine.options.resolutionpolicy;

public class RatioResolutionPolicy {
	public RatioResolutionPolicy(final float pWidthRatio, final float pHeightRatio) {
	}
}
