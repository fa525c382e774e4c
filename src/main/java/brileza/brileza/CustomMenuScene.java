package brileza.brileza;

import java.util.ArrayList;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;

/**
 * A menu scene whose items are added in rows: add puts an item in the current row, br ends it.
 * The label is not shown.
 */
public class CustomMenuScene extends MenuScene
{
	private final ArrayList<ArrayList<IMenuItem>> mRows = new ArrayList<ArrayList<IMenuItem>>();
	private ArrayList<IMenuItem> mRow = new ArrayList<IMenuItem>();

	public CustomMenuScene(final Camera pCamera)
	{
		super(pCamera);
	}

	public CustomMenuScene add(final String pLabel, final IMenuItem pMenuItem)
	{
		addMenuItem(pMenuItem);
		this.mRow.add(pMenuItem);
		return this;
	}

	public CustomMenuScene br()
	{
		this.mRows.add(this.mRow);
		this.mRow = new ArrayList<IMenuItem>();
		return this;
	}

	public ArrayList<ArrayList<IMenuItem>> getRows()
	{
		return this.mRows;
	}
}
