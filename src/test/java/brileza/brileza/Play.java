/*
 * Helpers that drive the app under Robolectric as a player would, and reach into its objects.
 * launch adds an accelerometer to the shadow sensor manager before building the activity, so that
 * tilt's events, sent through the same manager, reach the listeners the activity registers. run,
 * until and tap advance time only by idling the main looper, where the engine's frames are posted.
 * get and set work on fields by name through field.
 */
package brileza.brileza;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.time.Duration;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSensor;

/** Drives the app as a user would: launches, taps on the game's view, tilts, and lets the looper's clock run. */
final class Play {
	private Play() {
	}

	static <T extends Activity> T launch(final Class<T> pClass) {
		// Added before setup(), which runs the activity's create and resume, so an accelerometer
		// is already there when the activity asks for one.
		shadowOf(sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		return Robolectric.buildActivity(pClass).setup().get();
	}

	static SensorManager sensorManager() {
		return (SensorManager) RuntimeEnvironment.getApplication().getSystemService(Context.SENSOR_SERVICE);
	}

	static void run(final double pSeconds) {
		// Seconds become whole milliseconds by truncation: 1 / 60.0 s idles 16 ms, not 16.67.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis((long) (pSeconds * 1000)));
	}

	/** Runs the clock until the condition holds (threads such as the tips' may need real time too). */
	static boolean until(final double pSeconds, final java.util.function.BooleanSupplier pCondition) {
		// Runs at most pSeconds × 60 steps, e.g. 120 for 2 s, each idling 16 ms and sleeping 2 ms
		// of real time; the check after the loop lets a condition met on the final step still
		// count.
		for (int i = 0; i < pSeconds * 60 && !pCondition.getAsBoolean(); i++) {
			run(1 / 60.0);
			try {
				Thread.sleep(2);
			} catch (final InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		return pCondition.getAsBoolean();
	}

	/** A tap (down, up) at camera coordinates on an 800 x 480 camera, then one frame. */
	static void tap(final Activity pActivity, final float pCameraX, final float pCameraY) {
		final View view = ((ViewGroup) pActivity.findViewById(android.R.id.content)).getChildAt(0);
		// Camera coordinates become view pixels: on a 1600 x 960 view, camera x 400 becomes 800.
		final float x = pCameraX * view.getWidth() / 800f;
		final float y = pCameraY * view.getHeight() / 480f;
		final long time = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, x, y, 0));
		run(0.05);
	}

	static void tilt(final float pX, final float pY) {
		shadowOf(sensorManager()).sendSensorEventToListeners(SensorEventBuilder.newBuilder()
				.setSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER)).setValues(new float[] { pX, pY, 0 }).build());
	}

	static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	static String message(final AlertDialog pDialog) {
		return String.valueOf(shadowOf(pDialog).getMessage());
	}

	@SuppressWarnings("unchecked")
	static <T> T get(final Object pObject, final String pName) {
		try {
			return (T) field(pObject.getClass(), pName).get(pObject);
		} catch (final IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	static void set(final Object pObject, final String pName, final Object pValue) {
		try {
			field(pObject.getClass(), pName).set(pObject, pValue);
		} catch (final IllegalAccessException e) {
			throw new AssertionError(e);
		}
	}

	private static Field field(final Class<?> pClass, final String pName) {
		// Goes from the object's class up to Object, so inherited fields are found; a subclass
		// field hides a same-named one above it, and a name found nowhere fails the test.
		for (Class<?> c = pClass; c != null; c = c.getSuperclass()) {
			try {
				final Field field = c.getDeclaredField(pName);
				field.setAccessible(true);
				return field;
			} catch (final NoSuchFieldException e) {
				// look in the superclass
			}
		}
		throw new AssertionError("no field " + pName);
	}
}
