/* Stand-in for AndEngine GLES1 (no GL): called when a timer's time has passed. */
package org.anddev.andengine.engine.handler.timer;

public interface ITimerCallback {
	void onTimePassed(TimerHandler pTimerHandler);
}
