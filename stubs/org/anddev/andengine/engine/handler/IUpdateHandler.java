/* Stand-in for AndEngine GLES1 (no GL): something updated once a frame with the seconds that passed. */
package org.anddev.andengine.engine.handler;

public interface IUpdateHandler {
	void onUpdate(float pSecondsElapsed);

	void reset();
}
