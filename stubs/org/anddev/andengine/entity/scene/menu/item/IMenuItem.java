/* Stand-in for AndEngine GLES1 (no GL): a touchable menu entry with an id. */
package org.anddev.andengine.entity.scene.menu.item;

import org.anddev.andengine.entity.scene.Scene.ITouchArea;

public interface IMenuItem extends ITouchArea {
	int getID();

	float getWidth();

	float getHeight();

	void setPosition(float pX, float pY);
}
