/*
 * Lays out a CustomMenuScene's rows as one centred block. It first sums each row's tallest item
 * plus one spacing to get the block height, then walks the rows from the top, centring each row
 * across the camera and each item vertically within its row.
 */
package brileza.brileza;

import java.util.ArrayList;

import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.animator.IMenuAnimator;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

/**
 * Places a CustomMenuScene's rows: each row's items side by side, rows under each other, the
 * whole centred on the camera.
 */
public class CustomMenuAnimator implements IMenuAnimator
{
	private final float mSpacing;

	public CustomMenuAnimator(final float pSpacing)
	{
		this.mSpacing = pSpacing;
	}

	@Override
	public void buildAnimations(final MenuScene pMenuScene, final float pCameraWidth, final float pCameraHeight)
	{
		final ArrayList<ArrayList<IMenuItem>> rows = ((CustomMenuScene) pMenuScene).getRows();
		float totalHeight = 0;
		for (final ArrayList<IMenuItem> row : rows)
		{
			totalHeight += rowHeight(row) + this.mSpacing;
		}
		// totalHeight holds one spacing too many, so it is added back here. Rows 50 and 40 high,
		// spacing 10 and camera height 480 give a total of 110 and y = (480 - 110 + 10) / 2 = 190,
		// so the 100-high block spans 190 to 290.
		float y = (pCameraHeight - totalHeight + this.mSpacing) / 2;
		for (final ArrayList<IMenuItem> row : rows)
		{
			// Starting at minus one spacing leaves n - 1 gaps for n items.
			float rowWidth = -this.mSpacing;
			for (final IMenuItem item : row)
			{
				rowWidth += item.getWidth() + this.mSpacing;
			}
			final float rowHeight = rowHeight(row);
			float x = (pCameraWidth - rowWidth) / 2;
			for (final IMenuItem item : row)
			{
				item.setPosition(x, y + (rowHeight - item.getHeight()) / 2);
				x += item.getWidth() + this.mSpacing;
			}
			y += rowHeight + this.mSpacing;
		}
	}

	private static float rowHeight(final ArrayList<IMenuItem> pRow)
	{
		float height = 0;
		for (final IMenuItem item : pRow)
		{
			height = Math.max(height, item.getHeight());
		}
		return height;
	}
}
