/* Stand-in for AndEngine GLES1 (no sound made): the engine's music manager. */
package org.anddev.andengine.audio.music;

public class MusicManager {
}
