/* Stand-in for AndEngine GLES1 (no GL): a scene's plain background colour, kept. */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
	private final float[] mColor;

	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
		this.mColor = new float[] { pRed, pGreen, pBlue };
	}
}
