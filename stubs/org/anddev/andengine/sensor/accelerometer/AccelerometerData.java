/* Stand-in for AndEngine GLES1 (no GL): one accelerometer reading (SensorEvent.values[0..2]). */
package org.anddev.andengine.sensor.accelerometer;

public class AccelerometerData {
	private final float mX;
	private final float mY;
	private final float mZ;

	public AccelerometerData(final float pX, final float pY, final float pZ) {
		this.mX = pX;
		this.mY = pY;
		this.mZ = pZ;
	}

	public float getX() { return this.mX; }
	public float getY() { return this.mY; }
	public float getZ() { return this.mZ; }
}
