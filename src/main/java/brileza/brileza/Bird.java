package brileza.brileza;

import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;

/**
 * Game 2's duck. A flying duck crosses the world and turns at its sides; a falling one drops
 * until it rests on the ground line, and is then fallen.
 */
public class Bird extends AnimatedSprite
{
	private static final float FALL_SPEED = 4;

	private boolean mFlying = true;
	private boolean mFalling;
	private boolean mFallen;
	private boolean mStone;
	private float mXSpeed;

	public Bird(final float pX, final float pY, final float pWidth, final float pHeight, final TiledTextureRegion pTiledTextureRegion)
	{
		super(pX, pY, pWidth, pHeight, pTiledTextureRegion);
	}

	// Called once a frame; gametest2 passes false and the flag changes nothing here.
	public void update(final boolean pFlag)
	{
		if (this.mFalling)
		{
			// Scale is about the centre, so the drawn bottom is y + h / 2 + h * scaleY / 2.
			final float restY = gametest2.ground.getY() - getHeight() / 2 - getHeightScaled() / 2;
			float y = getY() + FALL_SPEED;
			if (y >= restY)
			{
				y = restY;
				this.mFalling = false;
				this.mFlying = false;
				this.mFallen = true;
			}
			setPosition(getX(), y);
		}
		else if (this.mFlying)
		{
			final float x = getX() + this.mXSpeed;
			final float left = x + (getWidth() - getWidthScaled()) / 2;
			if ((this.mXSpeed < 0 && left <= 0)
					|| (this.mXSpeed > 0 && left + getWidthScaled() >= gametest2.Bound_CAMERA_WIDTH))
			{
				this.mXSpeed = -this.mXSpeed;
				getTextureRegion().setFlippedHorizontal(!getTextureRegion().isFlippedHorizontal());
			}
			setPosition(x, getY());
		}
	}

	public void setXSpeed(final float pXSpeed) { this.mXSpeed = pXSpeed; }

	public boolean isFlying() { return this.mFlying; }
	public void setFlying(final boolean pFlying) { this.mFlying = pFlying; }

	public boolean isFalling() { return this.mFalling; }
	public void setFalling(final boolean pFalling) { this.mFalling = pFalling; }

	public boolean isFallen() { return this.mFallen; }
	public void setFallen(final boolean pFallen) { this.mFallen = pFallen; }

	public boolean isStone() { return this.mStone; }
	public void setStone(final boolean pStone) { this.mStone = pStone; }
}
