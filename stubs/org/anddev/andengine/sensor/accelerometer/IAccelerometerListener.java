/* Stand-in for AndEngine GLES1 (no GL): receives accelerometer readings. */
package org.anddev.andengine.sensor.accelerometer;

public interface IAccelerometerListener {
	void onAccelerometerChanged(AccelerometerData pAccelerometerData);
}
