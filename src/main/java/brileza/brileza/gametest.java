/*
 * Runs a tilt-controlled ball game on AndEngine with Box2D physics: the player is a ball steered
 * by the accelerometer, while objects launched from the left edge fly across a 1024x480 world that
 * the 800x480 camera follows. The engine callbacks run in order onLoadEngine, onLoadResources,
 * then onLoadScene, which builds the scene, physics world, borders, player, HUD and a per-frame
 * handler that spawns, cleans up, scores and checks for game over. Game over shows a KO sprite and
 * then the menu, whose Continue item calls reset1, which tears the scene down and calls
 * onLoadScene again. Flags shared between the update thread and dialogs on the UI thread decide
 * when the activity finishes.
 */
package brileza.brileza;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Display;
import android.view.KeyEvent;
import android.view.Surface;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef.BodyType;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Random;

import javax.microedition.khronos.opengles.GL10;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.audio.music.MusicFactory;
import org.anddev.andengine.audio.sound.Sound;
import org.anddev.andengine.audio.sound.SoundFactory;
import org.anddev.andengine.audio.sound.SoundManager;
import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.BoundCamera;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.engine.camera.hud.HUD;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.EngineOptions.ScreenOrientation;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.particle.emitter.CircleOutlineParticleEmitter;
import org.anddev.andengine.entity.particle.emitter.IParticleEmitter;
import org.anddev.andengine.entity.particle.initializer.AlphaInitializer;
import org.anddev.andengine.entity.particle.initializer.ColorInitializer;
import org.anddev.andengine.entity.particle.initializer.VelocityInitializer;
import org.anddev.andengine.entity.particle.modifier.AlphaModifier;
import org.anddev.andengine.entity.particle.modifier.ColorModifier;
import org.anddev.andengine.entity.particle.modifier.ExpireModifier;
import org.anddev.andengine.entity.particle.modifier.ScaleModifier;
import org.anddev.andengine.entity.primitive.Rectangle;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.Scene.IOnAreaTouchListener;
import org.anddev.andengine.entity.scene.Scene.IOnSceneTouchListener;
import org.anddev.andengine.entity.scene.Scene.ITouchArea;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsConnector;
import org.anddev.andengine.extension.physics.box2d.PhysicsFactory;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.extension.physics.box2d.util.Vector2Pool;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.opengl.texture.region.TiledTextureRegion;
import org.anddev.andengine.sensor.accelerometer.AccelerometerData;
import org.anddev.andengine.sensor.accelerometer.IAccelerometerListener;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.Debug;
import org.anddev.andengine.util.modifier.ease.EaseBounceOut;
import org.anddev.andengine.util.modifier.ease.EaseStrongOut;

public class gametest extends BaseGameActivity 
implements IAccelerometerListener, IOnSceneTouchListener, IOnAreaTouchListener, MenuScene.IOnMenuItemClickListener{

		/**
		 * World size used for the camera bounds, the borders and the off-screen checks; the
		 * visible camera is only 800 wide, so the camera scrolls to follow the player.
		 */
		public static final int Bound_CAMERA_WIDTH = 1024;
		public static final int Bound_CAMERA_HEIGHT = 480;
		
		private InterstitialAd interstitialAd;
		private static final String FULLAD_UNIT_ID = "YOUR_AD_UNIT_ID";
		public Handler handler = new Handler();
		/**
		 * Live launched objects, in spawn order; the cleanup removes entries from this list
		 * together with their bodies and scene nodes.
		 */
		public ArrayList<Sprite> mEnemySprite;
		/**
		 * toString keys of sprites waiting to be removed; the cleanup compares each entry with
		 * every live sprite's toString, the same value stored under "index" in the body's user
		 * data.
		 */
		public ArrayList<String> mEnemySpriteExpire;
		private CustomMenuScene mMenuScene;
		private HUD hud;
		public Scene mScene;
		private Highscore highscore;
		private int screenOrientation;
		
		public int mScore = 0;
		public int mLife = 2;
		private long topScore = 0;
        private float mDuration = 1.0f;
    	private float mCurrentDuration = 0;
        private Random mRandom = new Random();
    	/**
    	 * Exclusive bound for the random object type: with 7, values 0 to 2 pick the three special
    	 * objects and 3 to 6 give an ordinary enemy, so 4 of 7 launches are enemies.
    	 */
    	public int ran = 7;
    	private float mFirstLauncherInterval = 3; //3 second launch an object at the first launcher

    	/**
    	 * Set once the exit dialog is confirmed; the per-frame handler and the dialog callbacks
    	 * finish the activity as soon as this is true and showSaveDiag is false.
    	 */
    	private boolean showExitDiag = false;
    	/**
    	 * True while the name-entry dialog is pending during an exit, which holds back finish()
    	 * until that dialog is answered.
    	 */
    	private boolean showSaveDiag = false;
    	/**
    	 * Guards showMenu against opening the menu twice; onMenuItemClicked clears it so the menu
    	 * can be opened again.
    	 */
    	private boolean customMenuRun;
    	/**
    	 * Must be true for saveHighscore to do anything; the name dialog's buttons set it back to
    	 * false.
    	 */
    	private boolean SaveDiagNotRun = false;
    	/**
    	 * When true, the scene advances at 5% of real time; see the scene's onManagedUpdate.
    	 */
    	public boolean isSlowMotionActive = false;
    	
    	
    	private Shape ground, roof, left, right;
    	
		private static final int CAMERA_WIDTH = 800;
		private static final int CAMERA_HEIGHT = 480;
		
		private static final int MENU_RESET = 2;
		private static final int MENU_STOP = 1;
		private static final int MENU_SELECT = 3;
		private static final int MENU_CONTINUE = 4;
		
		
		/**
		 * Collision category bits, one bit each: WALL 1, GROUND 2, PLAYER 4, ENEMY 8.
		 */
		private static final short PLAYER = 4;
		private static final short ENEMY = 8;
		private static final short WALL = 1;  
		private static final short GROUND = 2;
		
		/**
		 * Box2D lets two fixtures touch only when each one's category is in the other's mask.
		 * MASKBITS_PLAYER is 8|1|2 = 11. An enemy against a wall gives 8 & 4 = 0, so enemies pass
		 * through the walls and the roof; two enemies give 8 & 6 = 0, so they never touch each
		 * other; enemies still land on the ground (8 & 6 and 2 & 6 are both non-zero).
		 */
		private static final short MASKBITS_PLAYER = ENEMY | WALL | GROUND; 
		private static final short MASKBITS_ENEMY = PLAYER | GROUND;
		private static final short MASKBITS_WALL = PLAYER;
		private static final short MASKBITS_GROUND = PLAYER | ENEMY;

		/**
		 * Arguments are density, elasticity, friction, sensor flag, category, mask and group;
		 * group 0 leaves the choice to category and mask alone. Enemies get elasticity 1, so they
		 * bounce off the ground without losing speed.
		 */
		private static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.0f, 0.2f, 0.5f, false, WALL, MASKBITS_WALL, (short)0);
		private static final FixtureDef GROUND_FIXTURE_DEF = PhysicsFactory.createFixtureDef(0.0f, 0.0f, 0.5f, false, GROUND, MASKBITS_GROUND, (short)0);
		private static final FixtureDef PLAYER_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1f, 0.0f, 0.1f, false, PLAYER, MASKBITS_PLAYER, (short)0); 
		private static final FixtureDef ENEMY_FIXTURE_DEF = PhysicsFactory.createFixtureDef(1.0f, 1.0f, 0.5f, false, ENEMY, MASKBITS_ENEMY, (short)0);


		private Texture mBitmapTextureAtlas, myFontTexture, myFont2Texture;
		private TextureRegion scoreRegion, lifeRegion, topRegion, toperRegion, shadowRegion;
		private TextureRegion mEnemyTextureRegion, mMenuResetTextureRegion,mMenuSelectTextureRegion, 
		mMenuStopTextureRegion, mMenuMainTextRegion,mMenuContinueTextRegion,
		mBombTextureRegion, mRewardTextureRegion, mRewardTextureRegion2, mRewardTextureRegion3, mParticleTextureRegion;
		private TextureRegion mParallaxLayerBack, mParallaxLayerMid ,mKOTextureRegion;
		private TiledTextureRegion mPlayerTextureRegion,mDuckFlyTextureRegion,mSoundonoffTextureRegion,
		blood1TextureRegion,blood2TextureRegion;
		
		private PhysicsWorld mPhysicsWorld;
		private Body mPlayerBody;
		private ChangeableText scoretext,lifetext,topscoretext,topertext,mTip;
		private Sprite mKO;
		private Music backgroundMusic;
		private static Sound sCollision, sBoxSound, sBombSound;
		private float mCleanupTimeElapsed;
		private float mFirstLauncherTimeElapsed;
		private ContactListener mContactListener;
		public Camera mCamera;
		private Font myFont, myFont2;
		private AnimatedSprite mMenuSound,blood1Ani,blood2Ani;
		private AnimatedSprite mPlayer;
		private boolean faceToRight;

		/**
		 * Scratch map reused by the body-building methods; each body keeps a reference to the map
		 * it was given, so a new map is created before each object's keys are written.
		 */
		private HashMap<String, String> userData;
		
		/**
		 * Interstitial calls must run on the UI thread, so both helpers post to it; show is
		 * skipped when no ad has finished loading.
		 */
		public void showInterstitialAds(){
			runOnUiThread(new Runnable(){
				public void run(){
					if (interstitialAd.isLoaded()){
						interstitialAd.show();
					}
				}
			});
		}
		
		public void loadInterstitialAds(){
			runOnUiThread(new Runnable(){
				public void run(){
					interstitialAd.loadAd(new AdRequest.Builder().build());						
				}
			});
		}
		
		@Override
		protected void onCreate(final Bundle pSavedInstanceState) {
			super.onCreate(pSavedInstanceState);
			interstitialAd = new InterstitialAd(this);
			interstitialAd.setAdUnitId(FULLAD_UNIT_ID);
			Display display = ((WindowManager) getSystemService(Activity.WINDOW_SERVICE)).getDefaultDisplay();
			int orientation = display.getOrientation();
			
			if (orientation ==Surface.ROTATION_90 || orientation==Surface.ROTATION_270){
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
			}else{
				screenOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
			}
		}
		
		@Override
		public Engine onLoadEngine() {
			// A BoundCamera is needed because onLoadScene sets its bounds to the 1024x480 world
			// and makes it chase the player.
			this.mCamera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
			// The ratio policy keeps the 800:480 aspect on any screen; sound and music must be
			// enabled here or loadSounds has no managers to use.
			final EngineOptions engineOptions = new EngineOptions(true, ScreenOrientation.LANDSCAPE, new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT), this.mCamera).setNeedsSound(true).setNeedsMusic(true);
			//设置点击精灵时，是否运行在Engine的UpdateThread还是MainThread.<br> UpdateThread时可以回避操作阻塞或卡顿
			engineOptions.getTouchOptions().setRunOnUpdateThread(true);
			return new Engine(engineOptions);
		}
		
		@Override
		public void onLoadResources() {
			TextureRegionFactory.setAssetBasePath("gfx/");
			this.mBitmapTextureAtlas = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// A 4x3 tiled region, so the player animation has 12 frames.
			this.mPlayerTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "player.png", 0, 0, 4, 3);
			this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
			this.mBitmapTextureAtlas = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mEnemyTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "enemy.png", 64, 0);
			this.mBombTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "bomb.png", 256, 0);
			this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
			this.mBitmapTextureAtlas = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mRewardTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "reward1.png", 0, 0);
			this.mRewardTextureRegion2 = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "reward2.png", 128, 0);
			this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
			this.mBitmapTextureAtlas = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mParallaxLayerBack = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "back1.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
			this.mBitmapTextureAtlas = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.scoreRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "c-1.png", 0, 0);
			this.lifeRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "c-4.png", 0, 64);
			this.topRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "c-2.png", 0, 128);
			this.toperRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "c-3.png", 0, 192);
			this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
			this.mBitmapTextureAtlas = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.shadowRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "shadow.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
			// Must run before the music is played at the end of this method, since it creates
			// backgroundMusic.
			loadSounds();
			this.myFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Both fonts come from the same file at size 28; the green one is used for the HUD
			// numbers and the yellow one for the floating tips.
			this.myFont = FontFactory.createFromAsset(this.myFontTexture, this, "font/font.ttf", 28, true, Color.GREEN);
			this.mEngine.getTextureManager().loadTexture(this.myFontTexture);
			this.mEngine.getFontManager().loadFont(this.myFont);
			this.myFont2Texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.myFont2 = FontFactory.createFromAsset(this.myFont2Texture, this, "font/font.ttf", 28, true, Color.YELLOW);
			this.mEngine.getTextureManager().loadTexture(this.myFont2Texture);
			this.mEngine.getFontManager().loadFont(this.myFont2);
			this.mBitmapTextureAtlas = new Texture(512, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mMenuResetTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu_reset.png", 0, 0); 
			this.mMenuStopTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu_stop.png", 0, 128); 
			this.mMenuSelectTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu_select.png", 0, 256); 
			this.mMenuMainTextRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu_main.png", 0, 384);
			this.mMenuContinueTextRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "menu_continue.png", 0, 512);
			this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
			this.mBitmapTextureAtlas = new Texture(128, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			// Two tiles: the sound button shows tile 0 while the music is on and tile 1 while it
			// is off.
			this.mSoundonoffTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "sound.png",0, 0,2, 1);
			this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
			this.mBitmapTextureAtlas = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.blood1TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "blood1.png",0, 0,4, 2);
			this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
			this.mBitmapTextureAtlas = new Texture(1024, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.blood2TextureRegion = TextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "blood2.png",0, 0,3, 2);
			this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
			this.mBitmapTextureAtlas = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mParticleTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "particle16.png", 0, 0);
			this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
			this.mBitmapTextureAtlas = new Texture(512, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
			this.mKOTextureRegion = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "ko.png", 0, 0); 
			this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
			this.mBitmapTextureAtlas = new Texture(512, 512, TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
			this.mDuckFlyTextureRegion = TextureRegionFactory.createTiledFromAsset(this.mBitmapTextureAtlas, this, "duckallframes800.png", 0, 0, 4, 4);
			this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
	        // Starts the looping music here; createHUD later reads isPlaying to choose the sound
	        // button's first tile.
	        this.backgroundMusic.play();   
		}
		
		@Override
		public Scene onLoadScene() {
			
			loadInterstitialAds();
			this.highscore = new Highscore(this);
			this.mEnemySprite = new ArrayList<Sprite>();
			this.mEnemySpriteExpire = new ArrayList<String>();	
			this.showExitDiag = false;
			this.showSaveDiag = false;
			this.customMenuRun = false;
			this.SaveDiagNotRun = false;
			this.isSlowMotionActive = false;
			mFirstLauncherInterval = 3;
			mDuration = 1.0f;
			mCurrentDuration = 0;
			topScore = 0;
	        mScore = 0;
	        mLife = 3;
	        faceToRight = true;
	        createMenuScene();
	        this.mEngine.registerUpdateHandler(new FPSLogger());
	        // Two layers: the first child holds the background, borders and launched objects, the
	        // last child holds the player, blood and particles, so those draw on top.
	        this.mScene = new Scene(2){
	        		@Override
	        		protected void onManagedUpdate(float pSecondsElapsed) {
						if (isSlowMotionActive) {
							// Scaling the elapsed time slows everything registered on this scene,
							// including the physics world and the timers, e.g. a 16 ms frame
							// advances the scene by only 0.8 ms. Handlers registered on the engine
							// still run at real time.
							super.onManagedUpdate(pSecondsElapsed *0.05f);
						} else {
							super.onManagedUpdate(pSecondsElapsed);
						}        			
	        		}
	        };
	        this.mScene.setOnSceneTouchListener(this);
	    	// Gravity points down the y axis because AndEngine's y grows downward.
	    	this.mPhysicsWorld = new MaxStepPhysicsWorld(16, new Vector2(0, SensorManager.GRAVITY_EARTH), true);
			((BoundCamera)mCamera).setBounds(0, Bound_CAMERA_WIDTH, 0, Bound_CAMERA_HEIGHT);
			((BoundCamera)mCamera).setBoundsEnabled(true);
			this.mScene.getFirstChild().attachChild(new Sprite(0, 0, this.mParallaxLayerBack));
			initRacetrackBorders();
			// The player starts at (400, 160), inside the world and above the ground at y 416.
			this.mPlayerBody = addBall(400, 160);
			this.mContactListener = new WorldContact(this);
	        this.mPhysicsWorld.setContactListener(this.mContactListener);
	        // The camera follows the player but stays within the world bounds set above.
	        mCamera.setChaseEntity(mPlayer);
			// The world is stepped by the scene, so pausing the scene with a modal menu or slowing
			// it also pauses or slows the physics.
			this.mScene.registerUpdateHandler(this.mPhysicsWorld);
			
			this.mScene.setOnAreaTouchListener(this);
			createHUD();
			
			this.mScene.registerUpdateHandler(new IUpdateHandler() {
				@Override
				public void reset() { }
				@Override
				public void onUpdate(float pSecondsElapsed) {
					gametest.this.mCleanupTimeElapsed += pSecondsElapsed;
					if(gametest.this.mCleanupTimeElapsed >= 1) {
						gametest.this.cleanupEnemySprite();
						gametest.this.mCleanupTimeElapsed = 0;
					}
					gametest.this.mFirstLauncherTimeElapsed += pSecondsElapsed;
					if(gametest.this.mFirstLauncherTimeElapsed >= gametest.this.mFirstLauncherInterval) {
						gametest.this.launchObjectFromFirstLauncher();
						gametest.this.mFirstLauncherTimeElapsed = 0;
					}

					gametest.this.mCurrentDuration += pSecondsElapsed;
					if (gametest.this.mCurrentDuration > gametest.this.mDuration)
					{
						gametest.this.mCurrentDuration = 0;
						mScore++;
					}
					// The HUD numbers are redrawn every frame from the counters and from entry 0
					// of the high-score table.
					scoretext.setText(String.valueOf(mScore));
					lifetext.setText(String.valueOf(mLife));
					topscoretext.setText(String.valueOf(highscore.getScore(0)));
					topertext.setText(String.valueOf(highscore.getName(0)));
					
					// Leaving the world horizontally ends the game at once by zeroing the lives.
					if (mPlayer.getX()<0 || mPlayer.getX()>Bound_CAMERA_WIDTH){
						mLife = 0;
					}
					// Once per game over: showKO has made the KO visible before the next frame's check.
					if (mLife<=0 && !mKO.isVisible()){
						showKO();
						// The menu appears 2 s after the KO starts; showMenu ignores the call if
						// the menu is already open.
						mKO.registerUpdateHandler(new TimerHandler(2, new ITimerCallback(){
							@Override
							public void onTimePassed(final TimerHandler pTimerHandler){
								showMenu();								
							}
										
						}));
					}
					
					// Finishes the activity once the exit was confirmed and no name dialog is
					// pending; this catches the case where the dialog callbacks returned before
					// the name was entered.
					if (gametest.this.showExitDiag && !gametest.this.showSaveDiag) {
						finish();				
					}
					
					// Keeps the latest blood animation pinned beside the player while it plays.
					if (blood1Ani!=null){
						blood1Ani.setPosition(mPlayer.getX()+mPlayer.getWidth()/2+10, mPlayer.getY()-20);
					}
				}
			});
			return this.mScene;
		}
		
		@Override
		public void onLoadComplete() {
		}
		
		@Override
		public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final ITouchArea pTouchArea, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
			// Claims only the press so that the touched area receives the rest of the gesture;
			// other actions go on to other handlers.
			if(pSceneTouchEvent.isActionDown()) {
				return true;
			}
			return false;
		}
		
		@Override
		public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent) {
			return false;
		}
		
		@Override
		public void onAccelerometerChanged(final AccelerometerData pAccelerometerData) {
			Vector2 velocity;
			if (screenOrientation == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT){
				velocity = Vector2Pool.obtain(-pAccelerometerData.getX()*4, SensorManager.GRAVITY_EARTH);
				if (-pAccelerometerData.getX()>0) faceToRight = true;
				else faceToRight = false;
			}else
			{				
				velocity = Vector2Pool.obtain(pAccelerometerData.getY()*4, SensorManager.GRAVITY_EARTH);
				if (pAccelerometerData.getY()>0) faceToRight = true;
				else faceToRight = false;
			}
			if (faceToRight){
				// The sprite faces right by flipping the texture region, so the unflipped artwork
				// must face left.
				mPlayer.getTextureRegion().setFlippedHorizontal(true);
			}else{
				mPlayer.getTextureRegion().setFlippedHorizontal(false);
			}
			this.mPlayerBody.setLinearVelocity(velocity);
			Vector2Pool.recycle(velocity);
		}
		
		@Override
		public void onResumeGame() {
			// The accelerometer is only enabled while the game is in the foreground and is
			// switched off again in onPauseGame.
			super.onResumeGame();
			this.enableAccelerometerSensor(this);
			topScore = this.highscore.getScore(0);
			// The music comes back unless the sound button was switched off.
			if (mMenuSound.getCurrentTileIndex() == 0) this.backgroundMusic.resume();
		}
		
		@Override
		public void onPauseGame() {
			super.onPauseGame();
			this.disableAccelerometerSensor();
			this.backgroundMusic.pause();
		}
		@Override
		public boolean onKeyDown(int pKeyCode, KeyEvent pEvent){
			boolean isKeyUsed;
			// Back shows the exit confirmation instead of closing the activity; other keys go to
			// the default handling.
			if(pKeyCode == KeyEvent.KEYCODE_BACK&& pEvent.getAction() == KeyEvent.ACTION_DOWN){
				showExitDialog();
				isKeyUsed = true;				
			}
			else {
				isKeyUsed = super.onKeyDown(pKeyCode, pEvent);
			}
			return isKeyUsed;
		}

		/**
		 * Sets, rather than adds to, the velocity of the body linked to the sprite; the sprite
		 * must already have a registered physics connector or the lookup has nothing to return a
		 * body from.
		 */
		private void jumpFace(final Sprite face, int forcex, int forcey) {

			final Body faceBody = this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face).getBody();

			final Vector2 velocity = Vector2Pool.obtain(forcex, forcey);
			faceBody.setLinearVelocity(velocity);
			Vector2Pool.recycle(velocity);
		}
		
		/**
		 * Load failures are only logged, and the field stays unset in that case.
		 */
		private void loadSounds() {
			MusicFactory.setAssetBasePath("sfx/");
			try {
				this.backgroundMusic=MusicFactory.createMusicFromAsset(this.mEngine.getMusicManager(), this, "music1.mp3");
				this.backgroundMusic.setLooping(true);
			} catch (final IllegalStateException e) {
				e.printStackTrace();
			} catch (final IOException e) {
				e.printStackTrace();
			}
			
			final SoundManager soundManager = this.mEngine.getSoundManager();
			SoundFactory.setAssetBasePath("sfx/");
			try {
				this.sCollision = SoundFactory.createSoundFromAsset(soundManager, this, "01.mp3");
			} catch (final IOException e) {
				Debug.e(e.toString());
			}
						
		}
		
		private void launchObjectFromFirstLauncher() {
			// Launch values: y from 10 to 249, horizontal speed 5 to 14, vertical speed 7 to 10,
			// and scale from 0.5 up to 1.5. The object starts at x -10, just left of the world,
			// and falls while it moves right.
			int y = mRandom.nextInt(240)+10;
			int speedx = mRandom.nextInt(10)+5;
			int speedy = mRandom.nextInt(4)+7;
			float scale = 0.5f+mRandom.nextFloat();
			addEnemySprite(-10, y, scale, speedx, speedy, mRandom.nextInt(ran));
		}

		
		/**
		 * Each type differs only in texture and the "type" tag: 0 life reward, 1 score reward, 2
		 * bomb, anything else enemy. The body's user data map carries the tag and the sprite's
		 * toString under "index", which lets code holding only a body find the sprite by key. The
		 * sprite is added to mEnemySprite, attached to the first layer and linked to its body so
		 * position and rotation follow the physics.
		 */
		private void addEnemySprite(float x, float y, float scale, int speedx, int speedy, int reward) {
			final Sprite Enemyobject;
			final Body Enemybody;
			this.userData = new HashMap<String, String>();
			final Vector2 vector = Vector2Pool.obtain(speedx, speedy);
			
			switch (reward){
			case 0:
			Enemyobject = new Sprite(x, y, this.mRewardTextureRegion);
			Enemyobject.setScale(scale);
			Enemybody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, Enemyobject, BodyType.DynamicBody, ENEMY_FIXTURE_DEF);
			// A constant spin of -1 rad/s makes the object rotate as it flies.
			Enemybody.setAngularVelocity(-1f);
			Enemybody.setLinearVelocity(vector);
			Vector2Pool.recycle(vector);
			this.userData.put("type", "rewardLife");
			Enemybody.setUserData(userData);
			this.userData.put("index", Enemyobject.toString());
			Enemybody.setUserData(userData);
			break;
			
			case 1:
			Enemyobject = new Sprite(x, y, this.mRewardTextureRegion2);
			Enemyobject.setScale(scale);
			Enemybody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, Enemyobject, BodyType.DynamicBody, ENEMY_FIXTURE_DEF);
			Enemybody.setAngularVelocity(-1f);
			Enemybody.setLinearVelocity(vector);
			Vector2Pool.recycle(vector);
			this.userData.put("type", "rewardScore");
			Enemybody.setUserData(userData);
			this.userData.put("index", Enemyobject.toString());
			Enemybody.setUserData(userData);
			break;
			
			case 2:
			Enemyobject = new Sprite(x, y, this.mBombTextureRegion);
			Enemyobject.setScale(scale);
			Enemybody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, Enemyobject, BodyType.DynamicBody, ENEMY_FIXTURE_DEF);
			Enemybody.setAngularVelocity(-1f);
			Enemybody.setLinearVelocity(vector);
			Vector2Pool.recycle(vector);
			this.userData.put("type", "bomb");
			Enemybody.setUserData(userData);
			this.userData.put("index", Enemyobject.toString());
			Enemybody.setUserData(userData);
			break;
			
			default:
			Enemyobject = new Sprite(x, y, this.mEnemyTextureRegion);
			Enemyobject.setScale(scale);
			Enemybody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, Enemyobject, BodyType.DynamicBody, ENEMY_FIXTURE_DEF);
			Enemybody.setAngularVelocity(-1f);
			Enemybody.setLinearVelocity(vector);
			Vector2Pool.recycle(vector);
			this.userData.put("type", "enemy");
			Enemybody.setUserData(userData);
			this.userData.put("index", Enemyobject.toString());
			Enemybody.setUserData(userData);
			}
			
			this.mEnemySprite.add(Enemyobject);
			this.mScene.getFirstChild().attachChild(Enemyobject);
			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(Enemyobject, Enemybody, true, true));
		}
		
		
		private void cleanupEnemySprite() {
			// Posted to the update thread so bodies are destroyed between world steps; Box2D does
			// not allow destroying bodies while it is stepping.
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// First pass: for each live sprite, scan the expiry list for its toString; on
					// a match, unlink and destroy the body, drop the sprite from the list and the
					// scene, remove that expiry entry and stop scanning for this sprite.
					if (!mEnemySpriteExpire.isEmpty()){
						for (int i=0; i<mEnemySprite.size();i++){
							int j=0;
							while (j< mEnemySpriteExpire.size()){
								final Sprite face = mEnemySprite.get(i);
								if(face.toString().equals(mEnemySpriteExpire.get(j))){
									final PhysicsConnector facePhysicsConnector = gametest.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face);
									gametest.this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
									gametest.this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
									mEnemySprite.remove(face);
									mScene.getFirstChild().detachChild(face);
									mEnemySpriteExpire.remove(mEnemySpriteExpire.get(j));
									break;			
								}
								else{j=j+1;								
								}
							}
						}
					}
					
					// Second pass: any sprite whose x is past the world's right edge (1024) is
					// removed the same way; sprites without a connector are left alone.
					for (int i=0; i< mEnemySprite.size();i++){
						final Sprite face = mEnemySprite.get(i);
						final PhysicsConnector facePhysicsConnector = gametest.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face);
						if(facePhysicsConnector != null) {
							if(face.getX() > Bound_CAMERA_WIDTH){
								gametest.this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
								gametest.this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
								mEnemySprite.remove(face);
								mScene.getFirstChild().detachChild(face);
								i--; // the next sprite now stands at i
							}				
						}
					}
				}
			});
			
		}
		
		/**
		 * Builds the player: a circle body sized from the sprite, tagged "ball" in its user data,
		 * while the sprite's own user data holds the Body. The sprite animates at 15 ms per frame
		 * on loop, sits on the last layer and is linked to the body.
		 */
		private Body addBall(final float pX, final float pY) {

			this.mPlayer = new AnimatedSprite(pX, pY,this.mPlayerTextureRegion);
			final Body mBody = PhysicsFactory.createCircleBody(this.mPhysicsWorld, this.mPlayer, BodyType.DynamicBody, PLAYER_FIXTURE_DEF);
			this.mPlayer.setUserData(mBody);
			
			userData = new HashMap<String, String>();
			userData.put("type", "ball");
			mBody.setUserData(userData);
			userData.put("index", mPlayer.toString());
			mBody.setUserData(userData);

			this.mPlayer.animate(15, true);
			this.mScene.getLastChild().attachChild(this.mPlayer);
			this.mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(this.mPlayer, mBody, true, true));
			this.mPlayer.registerUpdateHandler(mPlayerUpdateHandler);
			return mBody;
		}
		
		public IUpdateHandler mPlayerUpdateHandler = new IUpdateHandler() {
			
			@Override
			public void reset() {				
			}
			
			@Override
			public void onUpdate(float pSecondsElapsed) {
				// Resets the sprite's rotation every update, so the player keeps an upright pose
				// instead of rolling with the ball.
				gametest.this.mPlayer.setRotation(1);
			}
		};
		
		/**
		 * Does nothing when the sprite has no physics connector, so a second call for the same
		 * sprite is harmless.
		 */
		private void removeBall(final AnimatedSprite face) {
			final PhysicsConnector facePhysicsConnector = gametest.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face);
			if(facePhysicsConnector != null) {
					gametest.this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
					gametest.this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
					gametest.this.mScene.unregisterTouchArea(face);
					gametest.this.mScene.getLastChild().detachChild(face);
			}
		}
		
		/**
		 * Full restart: the old player, every layer's children, modifiers and handlers, the
		 * scene's own handlers and touch areas, and the physics world are removed and the world
		 * disposed. onLoadScene then builds a new scene, world, player, HUD and menu, and the
		 * engine is switched to it. Nothing happens if the physics world is already null.
		 */
		private void reset1(){
			//clear scene & reload resources
			
			//reset all variable
			
			removeBall(mPlayer);
	        mScore = 0;
	        mLife = 3;
	        if (mPhysicsWorld != null){
	        	mEngine.unregisterUpdateHandler(mPhysicsWorld);
	        	mEngine.getScene().unregisterUpdateHandler(mPhysicsWorld);
	        	for (int i=0;i<mScene.getChildCount();i++){	
	        		mScene.getChild(i).detachChildren();
	        		mScene.getChild(i).clearEntityModifiers();
	        		mScene.getChild(i).clearUpdateHandlers();
	        	}
	        	mScene.reset();
	        	mScene.detachChildren();
	        	mScene.clearUpdateHandlers();
	        	this.mScene.clearTouchAreas();
				this.mPhysicsWorld.clearPhysicsConnectors();	        	
		        mPhysicsWorld.dispose();
		        mPhysicsWorld = null;
					        	
		        onLoadScene();
			    // The engine is given null first and then the new scene object that onLoadScene
			    // stored in mScene.
			    mEngine.setScene(null);	
			    mEngine.setScene(this.mScene);
	        }	         
		}
		
		/**
		 * Four thin static boxes: the ground as a 2 px strip at y 416 across the world, the roof
		 * at y 0, and 2 px walls at x 0 and x 1022 over the full 480 height. The walls use the
		 * wall fixture, which only the player collides with; the ground uses its own fixture that
		 * player and enemies both hit. The rectangles are hidden and only serve as body shapes and
		 * as positions for the getters below.
		 */
		private void initRacetrackBorders() {	
			
			this.userData = new HashMap<String, String>();
			this.ground = new Rectangle(0, 416, Bound_CAMERA_WIDTH, 2);
			this.roof = new Rectangle(0, 0, Bound_CAMERA_WIDTH, 2);
			this.left = new Rectangle(0, 0, 2, Bound_CAMERA_HEIGHT);
			this.right = new Rectangle(Bound_CAMERA_WIDTH - 2, 0, 2, Bound_CAMERA_HEIGHT);

			final FixtureDef boxFixtureDef = WALL_FIXTURE_DEF;
			Body body;
			
			body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.roof, BodyType.StaticBody, boxFixtureDef);
			this.userData.put("type", "wall");
			body.setUserData(userData);
			this.userData.put("index", this.roof.toString());
			body.setUserData(userData);
			
			body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.left, BodyType.StaticBody, boxFixtureDef);
			this.userData.put("type", "wall");
			body.setUserData(userData);
			this.userData.put("index", this.left.toString());
			body.setUserData(userData);
			
			body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.right, BodyType.StaticBody, boxFixtureDef);
			this.userData.put("type", "wall");
			body.setUserData(userData);
			this.userData.put("index", this.right.toString());
			body.setUserData(userData);
			
			body = PhysicsFactory.createBoxBody(this.mPhysicsWorld, this.ground, BodyType.StaticBody, GROUND_FIXTURE_DEF);
			this.userData.put("type", "ground");
			body.setUserData(userData);
			this.userData.put("index", this.ground.toString());
			body.setUserData(userData);

			ground.setVisible(false);
			roof.setVisible(false);
			left.setVisible(false);
			right.setVisible(false);

			this.mScene.getFirstChild().attachChild(this.ground);
			this.mScene.getFirstChild().attachChild(this.roof);
			this.mScene.getFirstChild().attachChild(this.left);
			this.mScene.getFirstChild().attachChild(this.right);
					
			
		}
		
		/**
		 * Left column at x 5 shows score and lives, the second column at x 300 shows the top score
		 * and its name; each number starts 10 px right of its icon and holds up to 16 characters.
		 * HUD items stay fixed on screen while the camera scrolls.
		 */
		private void createHUD() {
			hud = new HUD();
			Sprite ScorePic = new Sprite(5, 5, scoreRegion);
			Sprite LifePic = new Sprite(5, 70, lifeRegion);				
			Sprite topPic = new Sprite(300, 5, topRegion);
			Sprite toperPic = new Sprite(300, 70, toperRegion);
			scoretext = new ChangeableText(ScorePic.getX()+ScorePic.getWidth()+10, 5, this.myFont, "0", 16);	
			lifetext = new ChangeableText(LifePic.getX()+LifePic.getWidth()+10, 70, this.myFont, "0", 16);
			topscoretext = new ChangeableText(topPic.getX()+topPic.getWidth()+10, 5, this.myFont, "0", 16);	
			topertext = new ChangeableText(toperPic.getX()+toperPic.getWidth()+10, 70, this.myFont, "0", 16);
			hud.attachChild(ScorePic);
			hud.attachChild(LifePic);
			hud.attachChild(topPic);
			hud.attachChild(toperPic);
			hud.attachChild(scoretext);
			hud.attachChild(lifetext);
			hud.attachChild(topscoretext);
			hud.attachChild(topertext);
			final Sprite mMenuMain = new Sprite(730, 5, this.mMenuMainTextRegion) {
				@Override
				public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
					// Opens the menu on release, on the update thread where the scene is changed;
					// the touch is always consumed.
					if(pSceneTouchEvent.isActionUp()) {
						runOnUpdateThread(new Runnable(){
							@Override
							public void run(){
								showMenu();								
							}
						});
					}
					return true;
				}
			};
			hud.attachChild(mMenuMain);
			hud.registerTouchArea(mMenuMain);

            mMenuSound = new AnimatedSprite(730, 75, this.mSoundonoffTextureRegion) {
                 @Override
                 public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY) {
                             if(pSceneTouchEvent.isActionUp()) {
                            	 // The toggle runs on the UI thread: it pauses or plays the music
                            	 // and switches the tile to 1 or 0 to match.
                            	 runOnUiThread(new Runnable() {
										
									@Override
									public void run(){
										if(backgroundMusic.isPlaying()) {
											backgroundMusic.pause();
											mMenuSound.setCurrentTileIndex(1);
                                     } else {
                                    	 backgroundMusic.play();
                                    	 mMenuSound.setCurrentTileIndex(0);
                                     }
                                 }
                             });
                             }
                             return true;

                         }
                     };
                     if(backgroundMusic.isPlaying()) {
                    	 mMenuSound.setCurrentTileIndex(0);
                     } else mMenuSound.setCurrentTileIndex(1);
                     hud.attachChild(mMenuSound);
                     hud.registerTouchArea(mMenuSound);
          
			// Reusable floating text, up to 20 characters, hidden until showTips animates it.
			mTip = new ChangeableText(0, 0, myFont2, "", 20);
			mTip.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			mTip.setVisible(false);
			hud.attachChild(mTip);
			
			// Hidden at start; its visibility also serves as the per-game latch for the game-over
			// sequence in the frame handler.
			mKO = new Sprite(0,0,mKOTextureRegion);
			mKO.setVisible(false);
			hud.attachChild(mKO);
			mCamera.setHUD(hud);
			
		}
		
		private void createMenuScene() {
			// The menu items are stacked in the order Continue, high scores, Stop.
			mMenuScene = new CustomMenuScene(this.mCamera);
			
			final SpriteMenuItem selectMenuItem = new SpriteMenuItem(MENU_SELECT, this.mMenuSelectTextureRegion);
			selectMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			final SpriteMenuItem StopMenuItem = new SpriteMenuItem(MENU_STOP, this.mMenuStopTextureRegion);
			StopMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			
			final SpriteMenuItem ContinueMenuItem = new SpriteMenuItem(MENU_CONTINUE,this.mMenuContinueTextRegion);
			
			ContinueMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);

			mMenuScene.add("",ContinueMenuItem).add("",selectMenuItem).add("", StopMenuItem).br();
			
			mMenuScene.setMenuAnimator(new CustomMenuAnimator(3.0f));
			mMenuScene.buildAnimations();
			// With no background, the game scene stays visible behind the menu.
			mMenuScene.setBackgroundEnabled(false);
			mMenuScene.setOnMenuItemClickListener(this);
		}
		
		@Override
		public boolean onMenuItemClicked(MenuScene pMenuScene, IMenuItem pMenuItem, float pMenuItemLocalX, float pMenuItemLocalY) {
			// Cleared first so showMenu can open the menu again after any item.
			this.customMenuRun = false;
			switch(pMenuItem.getID()) {
				case MENU_STOP:
					showExitDialog();
					return true;
				case MENU_SELECT:
					 showHighscore();
					
					return true;
				case MENU_CONTINUE:
					// Continue restarts the whole game when no lives remain; otherwise it closes
					// the menu and play resumes where it stopped.
					if (mLife<=0){reset1();}
					else{
					pMenuScene.back();}
					return true;
				default:
					return false;
			}
		}
		
		/**
		 * When the game is over, a high-score save is queued first, with slow motion stopped so
		 * the scene returns to normal speed. The menu is attached with update and touch modal, so
		 * the game scene stops updating and receiving touches while it is up but is still drawn.
		 */
		private void showMenu(){
			if (!this.customMenuRun){
				if (mLife <= 0){
					this.SaveDiagNotRun = true;
					this.isSlowMotionActive = false;
    		    	saveHighscore();						    		    	
    		    }
				mMenuScene.buildAnimations();
				mScene.setChildScene(mMenuScene,false, true, true);
				this.customMenuRun = true;			
								    		    
			}
		}
		
		/**
		 * The handler was created with the activity, so the toasts run on the UI thread. Codes 0,
		 * 1 and 2 pick a message; any other code shows nothing.
		 */
		public void showToast(int mSwitch){
			switch (mSwitch){
			case 0:
				handler.post(new Runnable() {
					@Override
					public void run() {
		    	      Toast.makeText(getApplicationContext(), "Life -1!", Toast.LENGTH_SHORT).show();
		    	      
		    	    }
		    	});
				break;
			case 1:
				handler.post(new Runnable() {      
					@Override
					public void run() {
		    	      Toast.makeText(getApplicationContext(), "Life +1!", Toast.LENGTH_SHORT).show();
		    	    }
		    	});
				break;
			case 2:
				handler.post(new Runnable() {      
					@Override
					public void run() {
		    	      Toast.makeText(getApplicationContext(), "Score plus 30!!", Toast.LENGTH_SHORT).show();		    	      
		    	    }
		    	});
				break;
			}
		}//end showtoast
		
		/**
		 * Shows an interstitial if one is loaded, then a non-cancelable confirmation. Yes marks
		 * the exit; with lives left it also runs the high-score save, which may hold the exit back
		 * with showSaveDiag until a name is entered. With no lives left and no name dialog
		 * pending, it finishes at once; the frame handler and the name dialog's buttons finish it
		 * otherwise.
		 */
		private void showExitDialog(){
			runOnUiThread(new Runnable() {
		    	 public void run() {
		    		 showInterstitialAds();
		    		 AlertDialog.Builder builder = new AlertDialog.Builder(gametest.this);
		    		    builder.setMessage("Are you sure you want to exit?")
		    		    	.setCancelable(false)
		    		    	.setTitle("EXIT")
		    		    	.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
		    		           
		    		    		public void onClick(DialogInterface dialog, int id) {
		    		    			showExitDiag = true;
		    		    			if (mLife > 0){
		    		    				SaveDiagNotRun = true;
		    		    				saveHighscore();
		    		    			}
		    		    			if ((mLife <= 0 && showExitDiag && !showSaveDiag)) {
		    		    				finish();
		    		    			}			
		    		    				dialog.dismiss();
		    		    			}
		    		    		
		    		           
		    		       })
		    		     .setNegativeButton(
		    		    		 "No", new DialogInterface.OnClickListener() {
		    		   
		    		    	public void onClick(DialogInterface dialog, int id) {
		    		    		dialog.cancel();
		    		    		dialog.dismiss();
		    		    	}
		    		    	
		    		    });
		    		    final AlertDialog alert = builder.create();
		    		    alert.setIcon(R.drawable.icon);
		    		    alert.show();		    		   
		    		    // Checked right after the dialog is shown, before the user answers, so it
		    		    // only applies if an exit was already confirmed earlier.
		    		    if (showExitDiag && !showSaveDiag) {
		    				finish();
		    			}
			    	}
		    });
		}//end dialogmsg	
		
		private void saveHighscore(){
			
			// save trough highscore.addscore
			if (SaveDiagNotRun){
				// Runs on the UI thread because it builds Android views. The name dialog only
				// appears when inHighscore accepts the score; during an exit it sets showSaveDiag
				// so nothing finishes the activity before an answer. Both Ok and Cancel clear the
				// flags and finish if an exit is pending; only Ok stores the typed name, at most
				// 12 characters, with the score.
				runOnUiThread(new Runnable(){
					public void run(){
						final Highscore highscore = new Highscore(getApplicationContext());
						
						if (highscore.inHighscore(mScore)){
							if (showExitDiag) {
								showSaveDiag = true;
							}
							LinearLayout layout = new LinearLayout(gametest.this);
							
							final EditText input = new EditText(gametest.this);
							input.setInputType(InputType.TYPE_CLASS_TEXT);
							int max = 12;
							InputFilter maxLengthFilter = new InputFilter.LengthFilter(max); 
							input.setFilters(new InputFilter[]{maxLengthFilter});
							input.setHint("the max character is "+max);
							layout.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
							input.setLayoutParams(new RelativeLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
							layout.setPadding(20, 0, 20, 0);
							layout.addView(input);
							
							AlertDialog.Builder builder = new AlertDialog.Builder(gametest.this)
								.setTitle("HIGHSCORE")
								.setMessage("Score : " + mScore +"\nEnter your name:")
								.setView(layout)
								.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										String value = input.getText().toString();
										highscore.addScore(value, mScore);
										dialog.dismiss();
										SaveDiagNotRun = false;
										showSaveDiag = false;
										if (showExitDiag && !showSaveDiag) {
											finish();
										}
										
									}
								})
								.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
									public void onClick(DialogInterface dialog, int whichButton) {
										dialog.cancel();
										dialog.dismiss();
										SaveDiagNotRun = false;
										showSaveDiag = false;
										if (showExitDiag && !showSaveDiag) {
											finish();
										}
									}
								});
							AlertDialog alert = builder.create();
							alert.show();
					}
						// Covers the case where the score does not qualify: a pending exit goes
						// ahead at once.
						if (showExitDiag && !showSaveDiag) {
							finish();
						}
			}
		});
	}
}

		/**
		 * Builds a numbered text from the stored entries, in the form "1  .  name  (N points)",
		 * and shows it in a dialog that only the Close button dismisses. getRecorderNum bounds the
		 * loop, so an empty table gives an empty message.
		 */
		private void showHighscore(){
			runOnUiThread(new Runnable() {
		    	 public void run() {
		    		 StringBuilder str = new StringBuilder();
						for (int i=0;i<gametest.this.highscore.getRecorderNum();i++){
							
							if (i != gametest.this.highscore.getRecorderNum()-1){
								str.append((i + 1) + "  .  " + gametest.this.highscore.getName(i) + "  (" + gametest.this.highscore.getScore(i) + " points)\n");
							}
							if (i == gametest.this.highscore.getRecorderNum()-1 && i < 10){
								str.append((i + 1) + "  .  " + gametest.this.highscore.getName(i) + "  (" + gametest.this.highscore.getScore(i) + " points)\n");
							}
							if (i > 9){
								str.append((i + 1) + ".  " + gametest.this.highscore.getName(i) + "  (" + gametest.this.highscore.getScore(i) + " points)\n");
							}
						}
						AlertDialog.Builder builder = new AlertDialog.Builder(gametest.this)
						.setTitle("HIGHSCORE")
						.setCancelable(false)
						.setMessage(str.toString())
						.setPositiveButton("Close", new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.dismiss();									
							}
						 });
						AlertDialog alert = builder.create();			
						alert.show();
					}
				});
		}
		
		public void blood1(){
			// The player is squashed at once; the blood sheet is 4x2, so its 8 frames at 100 ms
			// each play once over 0.8 s. The region is cloned so each blood sprite keeps its own
			// frame state.
			this.mPlayer.setScaleY(0.8f);
			blood1Ani = new AnimatedSprite(this.mPlayer.getX()+this.mPlayer.getWidth()/2+10, this.mPlayer.getY()-20,this.blood1TextureRegion.clone());
			blood1Ani.animate(100, false);
			// A hit that leaves zero lives also starts the 2 s slow motion.
			if (mLife ==0){SlowMotion();}
			mScene.getLastChild().attachChild(blood1Ani);
			// The player is shown squashed to 80% height for 1.5 s of real engine time and then
			// restored; this hit's blood is removed then, even if a later hit made its own.
			final AnimatedSprite blood = blood1Ani;
			this.mEngine.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback(){
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler){   						   						
					removeBlood(blood);
					mPlayer.setScaleY(1);
				}					 
			}));		
		}
		
		/**
		 * Hides and detaches the sprite from the last layer; the physics and touch-area steps only
		 * have an effect if the sprite was ever registered there.
		 */
		public void removeBlood(final AnimatedSprite face) {
			final PhysicsConnector facePhysicsConnector = gametest.this.mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face);
			face.setVisible(false);
			if(facePhysicsConnector != null) {
				gametest.this.mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
				gametest.this.mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
			}
			gametest.this.mScene.unregisterTouchArea(face);
			gametest.this.mScene.getLastChild().detachChild(face);
		}
		
		/**
		 * A short burst of fire on a circle outline around the player, centred a third across and
		 * halfway down it, with radius equal to the width plus 10. It spawns 130 to 170 particles
		 * per second, up to 800, rising at 30 to 90 px/s, orange fading to red with additive
		 * blending. Spawning stops after 0.5 s and the whole system is detached after 1 s, so
		 * particles vanish then even though their lifetime is 1.5 to 2.8 s. Both timers run on
		 * scene time and unregister themselves.
		 */
		public void addFire() {
			float x = mPlayer.getX()+mPlayer.getWidth()/3;
			float y = mPlayer.getY()+mPlayer.getHeight()/2;
			float radius = mPlayer.getWidth() + 10;
			final TextureRegion pTextureRegion = this.mParticleTextureRegion;
			final Scene pScene = mScene;
			final IParticleEmitter emitter = new CircleOutlineParticleEmitter(x, y, radius);
			final ParticleSystem particleSystem = new ParticleSystem(emitter, 130, 170, 800, pTextureRegion);
			particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE);
			particleSystem.addParticleInitializer(new VelocityInitializer(0, 0, -30, -90));
	        particleSystem.addParticleInitializer(new ColorInitializer(1, 0.3f, 0));
	        particleSystem.addParticleInitializer(new AlphaInitializer(0.6f));
	        particleSystem.addParticleModifier(new ScaleModifier(2.0f, 0.2f, 0, 2.0f));
	        particleSystem.addParticleModifier(new AlphaModifier(0.7f, 0, 0, 2.0f));
	        particleSystem.addParticleModifier(new ColorModifier(1, 1, 0.3f, 0.3f, 0, 0, 0, 2.0f));
	        particleSystem.addParticleModifier(new ExpireModifier(1.5f, 2.8f));
	        pScene.getLastChild().attachChild(particleSystem);
	        pScene.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {                    
	               @Override
	                public void onTimePassed(final TimerHandler pTimerHandler) {
	            	particleSystem.setParticlesSpawnEnabled(false);
	            	pScene.unregisterUpdateHandler(pTimerHandler);
	            }

	        }));
	        pScene.registerUpdateHandler(new TimerHandler(1, new ITimerCallback() {
	               @Override
	                public void onTimePassed(final TimerHandler pTimerHandler) {
	            	particleSystem.detachChildren();
	            	pScene.getLastChild().detachChild(particleSystem);
	            	pScene.unregisterUpdateHandler(pTimerHandler);
	            }
	        }));
	    }//end add fire
		
		/**
		 * Code 0 life up, 1 score up, 2 game over, anything else life down. The first two and the
		 * default start 64 px right of the life counter and drift 64 right and 64 up; game over
		 * starts at the player's x and y 120 and ends at y 56. Each tip moves with strong-out
		 * easing while fading from full to clear over 2 s.
		 */
		public void showTips(int mSwitch){
			float pMoveFromX;
			float pMoveToX;
			float pMoveFromY;
			float pMoveToY;
			switch (mSwitch){
			case 0:
				mTip.setText("life up");
				pMoveFromX = this.lifetext.getX()+this.lifetext.getWidth()+64;
				pMoveToX = pMoveFromX + 64;
				pMoveFromY = this.lifetext.getY();				
				pMoveToY = pMoveFromY-64;
				break;
			case 1:
				mTip.setText("score up");
				pMoveFromX = this.lifetext.getX()+this.lifetext.getWidth()+64;
				pMoveToX = pMoveFromX + 64;
				pMoveFromY = this.lifetext.getY();				
				pMoveToY = pMoveFromY-64;
				break;
			case 2:
				mTip.setText("Game Over");
				pMoveFromX = this.mPlayer.getX();
				pMoveToX = pMoveFromX + 64;
				pMoveFromY = 120;				
				pMoveToY = pMoveFromY-64;
				break;
			default:
				mTip.setText("life down");
				pMoveFromX = this.lifetext.getX()+this.lifetext.getWidth()+64;
				pMoveToX = pMoveFromX + 64;
				pMoveFromY = this.lifetext.getY();				
				pMoveToY = pMoveFromY-64;
				break;
			}
			mTip.setVisible(true);
			final IEntityModifier entityModifier = new ParallelEntityModifier (new MoveModifier(2, pMoveFromX, pMoveToX, pMoveFromY, pMoveToY, EaseStrongOut.getInstance()), new org.anddev.andengine.entity.modifier.AlphaModifier(2,1.0f,0));
			mTip.registerEntityModifier(entityModifier);
			mTip.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
			// After the 2 s animation the tip is hidden and its scale and alpha reset, so the next
			// showTips starts from a clean state; the timer then unregisters itself.
			this.mEngine.registerUpdateHandler(new TimerHandler(2.0f, new ITimerCallback(){
				@Override
				public void onTimePassed(final TimerHandler pTimerHandler){					
					mTip.unregisterEntityModifier(entityModifier);
					mTip.setVisible(false);
					mTip.setScale(1);
					mTip.setAlpha(1);
					mEngine.unregisterUpdateHandler(pTimerHandler);
				}		
			}));
			
		}
		
		private void showKO(){
			runOnUpdateThread(new Runnable() {
				@Override
				public void run() {
					// A 2 s bounce-eased drop for the KO sprite, run on the update thread, after which
					// it is made visible.
					mKO.registerEntityModifier(new MoveModifier(2, mCamera.getCenterX(), mCamera.getCenterX(), -50, 220, EaseBounceOut.getInstance()));
					mKO.setVisible(true);
				}
			});			
		}
		
		/**
		 * The timer runs on the engine, so it ends after 2 s of real time; at 5% speed that is
		 * only 0.1 s of scene time.
		 */
		public void SlowMotion(){
			this.isSlowMotionActive = true;
		    mEngine.registerUpdateHandler(new TimerHandler(2.0f, new ITimerCallback()                  
			 {
			   @Override
			   public void onTimePassed(final TimerHandler pTimerHandler) 
			   {
			     gametest.this.isSlowMotionActive = false;
			   }
			 }));		    
			}
		
		/**
		 * The getters give the border positions in world pixels: ground 416, roof 0, left 0 and
		 * right 1022.
		 */
		public float getGround(){
			return ground.getY();
		}
		
		public float getRoof(){
			return roof.getY();
		}
		
		public float getLeft(){
			return left.getX();
		}
		
		public float getRight(){
			return right.getX();
		}
		
		public void collisionSoundPlay(){
			// The collision sound only plays while the music is playing, so the sound button mutes
			// both.
			if (this.backgroundMusic.isPlaying()){
				this.sCollision.play();
			}
		}
	
}
