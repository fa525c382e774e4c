package brileza.brileza;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;

/**
 * A physics world that never steps by more than 1 / pStepsPerSecond at a time: a longer update
 * is split into several steps of at most that length.
 */
public class MaxStepPhysicsWorld extends PhysicsWorld {
	private final float mMaxStepLength;

	public MaxStepPhysicsWorld(final int pStepsPerSecond, final Vector2 pGravity, final boolean pAllowSleep) {
		super(pGravity, pAllowSleep);
		this.mMaxStepLength = 1.0f / pStepsPerSecond;
	}

	@Override
	protected void step(float pSecondsElapsed) {
		while(pSecondsElapsed > this.mMaxStepLength) {
			super.step(this.mMaxStepLength);
			pSecondsElapsed -= this.mMaxStepLength;
		}
		super.step(pSecondsElapsed);
	}
}
