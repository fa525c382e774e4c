/* Stand-in for AndEngine GLES1 (no GL): error logging. */
package org.anddev.andengine.util;

import android.util.Log;

public class Debug {
	public static void e(final String pMessage) {
		Log.e("Debug", pMessage);
	}
}
