/* Stand-in for AndEngine GLES1 (no GL): a change to an entity over time, run by the entity until finished. */
package org.anddev.andengine.entity.modifier;

import org.anddev.andengine.entity.Entity;

public interface IEntityModifier {
	void onUpdate(float pSecondsElapsed, Entity pEntity);

	boolean isFinished();
}
