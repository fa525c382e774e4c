package brileza.brileza;

import java.util.Random;

import org.anddev.andengine.engine.camera.Camera;

/**
 * A camera that can shake: each frame of a shake moves its centre by a random offset, and the
 * centre goes back where it stood when the shake ends.
 */
public class ShakeCamera extends Camera
{
	private final Random mRandom = new Random();
	private boolean mShaking;
	private float mDuration, mIntensity, mElapsed;
	private float mCenterX, mCenterY;

	public ShakeCamera(final float pX, final float pY, final float pWidth, final float pHeight)
	{
		super(pX, pY, pWidth, pHeight);
	}

	public void shake(final float pDuration, final float pIntensity)
	{
		// A shake during a shake keeps the centre from before the first one.
		if (!this.mShaking)
		{
			this.mCenterX = getCenterX();
			this.mCenterY = getCenterY();
			this.mShaking = true;
		}
		this.mDuration = pDuration;
		this.mIntensity = pIntensity;
		this.mElapsed = 0;
	}

	@Override
	public void onUpdate(final float pSecondsElapsed)
	{
		super.onUpdate(pSecondsElapsed);
		if (!this.mShaking)
		{
			return;
		}
		this.mElapsed += pSecondsElapsed;
		if (this.mElapsed >= this.mDuration)
		{
			this.mShaking = false;
			setCenter(this.mCenterX, this.mCenterY);
		}
		else
		{
			setCenter(this.mCenterX + (this.mRandom.nextFloat() * 2 - 1) * this.mIntensity,
					this.mCenterY + (this.mRandom.nextFloat() * 2 - 1) * this.mIntensity);
		}
	}
}
