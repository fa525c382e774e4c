/* Stand-in for AndEngine GLES1 (no GL): keeps the loaded textures. */
package org.anddev.andengine.opengl.texture;

import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

public class TextureManager {
	private final Set<Texture> mTexturesLoaded = new CopyOnWriteArraySet<Texture>();

	public boolean loadTexture(final Texture pTexture) {
		return this.mTexturesLoaded.add(pTexture);
	}
}
