/* Stand-in for AndEngine GLES1 (no sound made): a sound manager. */
package org.anddev.andengine.audio.sound;

public class SoundManager {
}
