/* Stand-in for AndEngine GLES1 (no GL): runs the frames on the main looper's clock and hands touches to the HUD and scene. */
package org.anddev.andengine.engine;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.CopyOnWriteArrayList;

import org.anddev.andengine.audio.music.MusicManager;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.FontManager;
import org.anddev.andengine.opengl.texture.TextureManager;

public class Engine {
	private static final long FRAME_MILLISECONDS = 16;

	private final EngineOptions mEngineOptions;
	private final TextureManager mTextureManager = new TextureManager();
	private final FontManager mFontManager = new FontManager();
	private final MusicManager mMusicManager = new MusicManager();
	private final SoundManager mSoundManager = new SoundManager();
	private final CopyOnWriteArrayList<IUpdateHandler> mUpdateHandlers = new CopyOnWriteArrayList<IUpdateHandler>();
	private final ConcurrentLinkedQueue<Runnable> mUpdateThreadRunnables = new ConcurrentLinkedQueue<Runnable>();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final Runnable mFrame = new Runnable() {
		public void run() {
			onFrame();
		}
	};
	private Scene mScene;
	private boolean mRunning;
	private long mLastFrameMillis;

	public Engine(final EngineOptions pEngineOptions) {
		this.mEngineOptions = pEngineOptions;
	}

	public Camera getCamera() { return this.mEngineOptions.getCamera(); }
	public Scene getScene() { return this.mScene; }
	public void setScene(final Scene pScene) { this.mScene = pScene; }
	public TextureManager getTextureManager() { return this.mTextureManager; }
	public FontManager getFontManager() { return this.mFontManager; }
	public MusicManager getMusicManager() { return this.mMusicManager; }
	public SoundManager getSoundManager() { return this.mSoundManager; }
	public void registerUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.add(pUpdateHandler); }
	public void unregisterUpdateHandler(final IUpdateHandler pUpdateHandler) { this.mUpdateHandlers.remove(pUpdateHandler); }
	public void runOnUpdateThread(final Runnable pRunnable) { this.mUpdateThreadRunnables.add(pRunnable); }

	public void start() {
		if (!this.mRunning) {
			this.mRunning = true;
			this.mLastFrameMillis = SystemClock.uptimeMillis();
			this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
		}
	}

	public void stop() {
		this.mRunning = false;
		this.mHandler.removeCallbacks(this.mFrame);
	}

	/** Called by the view with a MotionEvent action and a point in camera coordinates. */
	public void onTouch(final int pAction, final float pX, final float pY) {
		if (this.mEngineOptions.getTouchOptions().isRunOnUpdateThread()) {
			this.runOnUpdateThread(new Runnable() {
				public void run() {
					onTouchEvent(pAction, pX, pY);
				}
			});
		} else {
			this.onTouchEvent(pAction, pX, pY);
		}
	}

	private void onTouchEvent(final int pAction, final float pX, final float pY) {
		final Camera camera = this.getCamera();
		if (camera.hasHUD() && camera.getHUD().onSceneTouchEvent(new TouchEvent(pAction, pX, pY))) {
			return;
		}
		if (this.mScene != null) {
			this.mScene.onSceneTouchEvent(new TouchEvent(pAction, pX + camera.getMinX(), pY + camera.getMinY()));
		}
	}

	/**
	 * Frames run as main-looper posts every 16 ms, so they advance only while a test idles that
	 * looper; AndEngine runs them on its own update thread.
	 */
	private void onFrame() {
		this.mHandler.postDelayed(this.mFrame, FRAME_MILLISECONDS);
		final long now = SystemClock.uptimeMillis();
		final float secondsElapsed = (now - this.mLastFrameMillis) / 1000f;
		this.mLastFrameMillis = now;
		/* Runnables and touches queued before this frame; ones queued now wait for the next. */
		for (int i = this.mUpdateThreadRunnables.size(); i > 0; i--) {
			this.mUpdateThreadRunnables.poll().run();
		}
		for (final IUpdateHandler updateHandler : this.mUpdateHandlers) {
			updateHandler.onUpdate(secondsElapsed);
		}
		if (this.mScene != null) {
			this.mScene.onUpdate(secondsElapsed);
		}
		this.getCamera().onUpdate(secondsElapsed);
	}
}
