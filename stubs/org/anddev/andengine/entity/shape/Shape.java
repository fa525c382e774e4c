/* Stand-in for AndEngine GLES1 (no GL): an entity with a size that can be touched; scale is about its centre. */
package org.anddev.andengine.entity.shape;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.input.touch.TouchEvent;

public abstract class Shape extends Entity implements ITouchArea {
	protected float mWidth;
	protected float mHeight;
	private int mSourceBlend;
	private int mDestinationBlend;

	public Shape(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY);
		this.mWidth = pWidth;
		this.mHeight = pHeight;
	}

	public float getWidth() {
		return this.mWidth;
	}

	public float getHeight() {
		return this.mHeight;
	}

	public float getWidthScaled() {
		return this.mWidth * this.mScaleX;
	}

	public float getHeightScaled() {
		return this.mHeight * this.mScaleY;
	}

	public void setBlendFunction(final int pSourceBlend, final int pDestinationBlend) {
		this.mSourceBlend = pSourceBlend;
		this.mDestinationBlend = pDestinationBlend;
	}

	/**
	 * Tests an upright box scaled about the centre and ignores rotation, while AndEngine tests the
	 * point through the shape's full transform.
	 */
	@Override
	public boolean contains(final float pX, final float pY) {
		final float halfWidth = this.getWidthScaled() / 2;
		final float halfHeight = this.getHeightScaled() / 2;
		final float centerX = this.mX + this.mWidth / 2;
		final float centerY = this.mY + this.mHeight / 2;
		return pX >= centerX - halfWidth && pX <= centerX + halfWidth && pY >= centerY - halfHeight && pY <= centerY + halfHeight;
	}

	@Override
	public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
		return false;
	}
}
