/* Stand-in for AndEngine GLES1 (no GL): a scene laid over the camera, touched in camera coordinates. */
package org.anddev.andengine.engine.camera.hud;

import org.anddev.andengine.entity.scene.Scene;

public class HUD extends Scene {
}
