/* Stand-in for AndEngine GLES1 (no GL): places a menu scene's items on the camera. */
package org.anddev.andengine.entity.scene.menu.animator;

import org.anddev.andengine.entity.scene.menu.MenuScene;

public interface IMenuAnimator {
	void buildAnimations(MenuScene pMenuScene, float pCameraWidth, float pCameraHeight);
}
