/* Stand-in for AndEngine GLES1 (no GL): a camera kept inside its bounds when they are enabled. */
package org.anddev.andengine.engine.camera;

public class BoundCamera extends Camera {
	private boolean mBoundsEnabled;
	private float mBoundsMinX;
	private float mBoundsMaxX;
	private float mBoundsMinY;
	private float mBoundsMaxY;

	public BoundCamera(final float pX, final float pY, final float pWidth, final float pHeight) {
		super(pX, pY, pWidth, pHeight);
	}

	public void setBounds(final float pBoundMinX, final float pBoundMaxX, final float pBoundMinY, final float pBoundMaxY) {
		this.mBoundsMinX = pBoundMinX;
		this.mBoundsMaxX = pBoundMaxX;
		this.mBoundsMinY = pBoundMinY;
		this.mBoundsMaxY = pBoundMaxY;
	}

	public void setBoundsEnabled(final boolean pBoundsEnabled) {
		this.mBoundsEnabled = pBoundsEnabled;
	}

	@Override
	public void setCenter(final float pCenterX, final float pCenterY) {
		super.setCenter(pCenterX, pCenterY);
		if(this.mBoundsEnabled) {
			final float halfWidth = this.getWidth() / 2;
			final float halfHeight = this.getHeight() / 2;
			// Bounds narrower than the camera align its minimum edges with theirs here; AndEngine
			// centres it on the bounds.
			super.setCenter(Math.max(this.mBoundsMinX + halfWidth, Math.min(this.mBoundsMaxX - halfWidth, this.getCenterX())),
					Math.max(this.mBoundsMinY + halfHeight, Math.min(this.mBoundsMaxY - halfHeight, this.getCenterY())));
		}
	}
}
