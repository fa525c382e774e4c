/* Stand-in for AndEngine GLES1 (no sound made): a sound effect. */
package org.anddev.andengine.audio.sound;

public class Sound {
	public void play() {
	}
}
