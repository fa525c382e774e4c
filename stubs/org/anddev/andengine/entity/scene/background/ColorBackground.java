/* Stand-in for AndEngine GLES1 (no GL): a scene's plain background colour (not drawn). */
package org.anddev.andengine.entity.scene.background;

public class ColorBackground {
	public ColorBackground(final float pRed, final float pGreen, final float pBlue) {
	}
}
