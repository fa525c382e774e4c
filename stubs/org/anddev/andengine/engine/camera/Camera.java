/* Stand-in for AndEngine GLES1 (no GL): the visible part of the world, chasing an entity, with a HUD. */
package org.anddev.andengine.engine.camera;

import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.entity.shape.Shape;

public class Camera {
	protected float mMinX;
	protected float mMaxX;
	protected float mMinY;
	protected float mMaxY;
	private Shape mChaseEntity;
	private HUD mHUD;

	public Camera(final float pX, final float pY, final float pWidth, final float pHeight) {
		this.mMinX = pX;
		this.mMaxX = pX + pWidth;
		this.mMinY = pY;
		this.mMaxY = pY + pHeight;
	}

	public float getMinX() {
		return this.mMinX;
	}

	public float getMinY() {
		return this.mMinY;
	}

	public float getWidth() {
		return this.mMaxX - this.mMinX;
	}

	public float getHeight() {
		return this.mMaxY - this.mMinY;
	}

	public float getCenterX() {
		return (this.mMinX + this.mMaxX) / 2;
	}

	public float getCenterY() {
		return (this.mMinY + this.mMaxY) / 2;
	}

	public void setCenter(final float pCenterX, final float pCenterY) {
		final float dX = pCenterX - this.getCenterX();
		final float dY = pCenterY - this.getCenterY();
		this.mMinX += dX;
		this.mMaxX += dX;
		this.mMinY += dY;
		this.mMaxY += dY;
	}

	public void setChaseEntity(final Shape pChaseEntity) {
		this.mChaseEntity = pChaseEntity;
	}

	public void setHUD(final HUD pHUD) {
		this.mHUD = pHUD;
	}

	public HUD getHUD() {
		return this.mHUD;
	}

	public boolean hasHUD() {
		return this.mHUD != null;
	}

	public void onUpdate(final float pSecondsElapsed) {
		if(this.mChaseEntity != null) {
			// Centres on x + width / 2 and y + height / 2, ignoring scale and parents; AndEngine
			// uses the entity's scene centre.
			this.setCenter(this.mChaseEntity.getX() + this.mChaseEntity.getWidth() / 2, this.mChaseEntity.getY() + this.mChaseEntity.getHeight() / 2);
		}
		if(this.mHUD != null) {
			this.mHUD.onUpdate(pSecondsElapsed);
		}
	}
}
