/* Stand-in for AndEngine GLES1 (no GL): regions sized from a PNG asset's header, checked to fit their texture. */
package org.anddev.andengine.opengl.texture.region;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;

import org.anddev.andengine.opengl.texture.Texture;

import android.content.Context;

/**
 * No pixels are loaded here. Only the first 24 bytes are read, and width and height are taken as
 * big-endian ints at bytes 16 and 20, where a PNG keeps them. A non-PNG asset therefore gives
 * meaningless sizes.
 */
public class TextureRegionFactory {
	private static String sAssetBasePath = "";

	public static void setAssetBasePath(final String pAssetBasePath) {
		sAssetBasePath = pAssetBasePath;
	}

	public static TextureRegion createFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY) {
		final int[] size = readSize(pTexture, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1]);
	}

	public static TiledTextureRegion createTiledFromAsset(final Texture pTexture, final Context pContext, final String pAssetPath, final int pTexturePositionX, final int pTexturePositionY, final int pTileColumns, final int pTileRows) {
		final int[] size = readSize(pTexture, pContext, pAssetPath, pTexturePositionX, pTexturePositionY);
		return new TiledTextureRegion(pTexture, pTexturePositionX, pTexturePositionY, size[0], size[1], pTileColumns, pTileRows);
	}

	private static int[] readSize(final Texture pTexture, final Context pContext, final String pAssetPath, final int pX, final int pY) {
		final String path = sAssetBasePath + pAssetPath;
		final byte[] header = new byte[24];
		try(final InputStream in = pContext.getAssets().open(path)) {
			new DataInputStream(in).readFully(header);
		} catch(final IOException e) {
			throw new IllegalArgumentException("Failed loading asset: " + path, e);
		}
		final int width = ByteBuffer.wrap(header).getInt(16);
		final int height = ByteBuffer.wrap(header).getInt(20);
		if(pX < 0 || pY < 0 || pX + width > pTexture.getWidth() || pY + height > pTexture.getHeight()) {
			throw new IllegalArgumentException(path + " (" + width + "x" + height + ") does not fit its " + pTexture.getWidth() + "x" + pTexture.getHeight() + " texture at " + pX + "," + pY);
		}
		return new int[] { width, height };
	}
}
