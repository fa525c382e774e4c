/*
 * Runs a tilt-controlled arcade scene on AndEngine with Box2D physics. The accelerometer steers a
 * player body along a walled floor while pairs of bouncing circle bodies (enemies, bombs, life and
 * score pickups) fly in from both sides, and touchable birds overhead can be knocked down to leave
 * static stones. onLoadEngine, onLoadResources and onLoadScene build the camera, textures, sounds
 * and scene in that order, and one scene update handler drives timed spawning, cleanup, scoring,
 * bird respawns and the game-over sequence. Each body carries a HashMap with "type" and "index"
 * keys, where "index" is its sprite's toString, so sprites listed by that string in
 * mEnemySpriteExpire can be matched and removed. A HUD, a menu scene and UI-thread dialogs share
 * flags that decide when finish() runs.
 */
package brileza.brileza;

import android.app.AlertDialog;
import android.content.Context;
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
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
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
import org.anddev.andengine.entity.scene.menu.MenuScene.IOnMenuItemClickListener;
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

/**
 * One activity is the engine loader, the accelerometer listener, the scene and area touch listener
 * and the menu click listener, so every callback lands on this object and works on its fields.
 */
public class gametest2 extends BaseGameActivity implements IAccelerometerListener,
		IOnSceneTouchListener, IOnAreaTouchListener, IOnMenuItemClickListener {
	/**
	 * World size in pixels: the camera bounds, the wall rectangles and the off-screen tests all
	 * use 1024 x 480. This is wider than the 800 x 480 view, so the chasing camera scrolls
	 * sideways.
	 */
	public static final int Bound_CAMERA_WIDTH = 1024;
	public static final int Bound_CAMERA_HEIGHT = 480;

	/**
	 * Visible camera size; the RatioResolutionPolicy in onLoadEngine keeps this 800:480 ratio when
	 * fitting the view to the screen.
	 */
	private static final int CAMERA_WIDTH = 800;
	private static final int CAMERA_HEIGHT = 480;
	/**
	 * Ad unit id given to the interstitial ad in onCreate.
	 */
	private static final String FULLAD_UNIT_ID="YOUR_INTERSTITIAL_AD_UNIT_ID";
	
	/**
	 * Reused for every atlas in onLoadResources. Each atlas is handed to the texture manager
	 * before the field is reassigned, so only the last atlas stays referenced here.
	 */
	private Texture mBitmapTextureAtlas;
	private TiledTextureRegion mPlayerTextureRegion;
	private TextureRegion mEnemyTextureRegion;
	private TextureRegion mBombTextureRegion;
	private TextureRegion mRewardTextureRegion;
	private TextureRegion mRewardTextureRegion2;
	private TextureRegion mRewardTextureRegion3;
	private TextureRegion mParallaxLayerBack;
	private TextureRegion shadowRegion;
	private TextureRegion scoreRegion;
	private TextureRegion lifeRegion;
	private TextureRegion topRegion;
	private TextureRegion toperRegion;
	private TiledTextureRegion blood1TextureRegion;
	private TiledTextureRegion blood2TextureRegion;
	private TiledTextureRegion mSoundonoffTextureRegion;
	
//*********************************************************************************************
	private static final short GROUND = 2;

	/**
	 * Category bits are single powers of two (WALL 1, GROUND 2, PLAYER 4, ENEMY 8), so the masks
	 * below can add them. Adding equals OR-ing here because no two categories share a bit.
	 */
	private static final short WALL = 1;

	private static final short PLAYER = 4;

	private static final short ENEMY = 8;

	/**
	 * Ground collides with enemies and the player: 8 + 4 = 12.
	 */
	private static final short MASKBITS_GROUND = ENEMY + PLAYER;

	/**
	 * Walls and roof stop only the player. Enemies launched from x -10 and 1034 therefore pass
	 * through the side walls at x 0 and 1022.
	 */
	private static final short MASKBITS_WALL = PLAYER;

	/**
	 * Player collides with enemies, ground and walls: 8 + 2 + 1 = 11.
	 */
	private static final short MASKBITS_PLAYER = ENEMY + GROUND + WALL;

	// enemies do not collide with each other
	private static final short MASKBITS_ENEMY = PLAYER + GROUND;

	/**
	 * Static world edges shared by every game. The ground sits at y 416, and these rectangles are
	 * attached again by initRacetrackBorders each time onLoadScene rebuilds the scene.
	 */
	public static Shape ground =new Rectangle(0.0F, 416.0F, Bound_CAMERA_WIDTH, 2.0F);

	public static Shape roof = new Rectangle(0.0F, 0.0F, Bound_CAMERA_WIDTH, 2.0F);

	public static Shape left =new Rectangle(0.0F, 0.0F, 2.0F, Bound_CAMERA_HEIGHT);

	public static Shape right = new Rectangle(Bound_CAMERA_WIDTH-2.0F, 0.0F, 2.0F,
			Bound_CAMERA_HEIGHT);

	/**
	 * createFixtureDef takes density, elasticity, friction, sensor flag, category bits, mask bits
	 * and group index. Group 0 leaves filtering to category and mask alone.
	 */
	private static final FixtureDef WALL_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0.0f, 0.2f, 0.5f, false, WALL, MASKBITS_WALL,
					(short) 0);

	/**
	 * Ground has zero elasticity, so nothing gains bounce from the floor itself.
	 */
	private static final FixtureDef GROUND_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(0.0f, 0.0f, 0.5f, false, GROUND, MASKBITS_GROUND,
					(short) 0);

	/**
	 * Player fixture: density 1, no bounce and low friction, so the body slides freely when the
	 * tilt sets its velocity.
	 */
	private static final FixtureDef PLAYER_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1.0f, 0.0f, 0.1f, false, PLAYER, MASKBITS_PLAYER,
					(short) 0);

	/**
	 * Enemy fixture with elasticity 1, so thrown objects keep rebounding off the ground and the
	 * player.
	 */
	private static final FixtureDef ENEMY_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(1.0f, 1.0f, 0.5f, false, ENEMY, MASKBITS_ENEMY,
					(short) 0);
	
	/**
	 * Stones share the ENEMY category and mask, so they touch the player and ground but not
	 * enemies. This fixture is only used for the static body made in createStone.
	 */
	private static final FixtureDef STONE_FIXTURE_DEF = PhysicsFactory
			.createFixtureDef(10.0f, 0.0f, 2.0f, false, ENEMY, MASKBITS_ENEMY,
					(short) 0);

//*********************************************************************************************
	private TextureRegion mMenuStopTextureRegion;
	private TextureRegion mMenuSelectTextureRegion;
	private TextureRegion mMenuContinueTextRegion;
	private TextureRegion mMenuResetTextureRegion;
	private TextureRegion mMenuMainTextRegion;
	private TiledTextureRegion mDuckFlyTextureRegion; //chim ngan
	private TextureRegion stoneTextureRegion;
	private TextureRegion mKOTextureRegion;
	
	private TextureRegion mParticleTextureRegion;
	private Music backgroundMusic;
	public static Sound sCollision;
	private static Sound sCollisionStone;
	private static Sound sBoxSound;
	public Camera mCamera;
	public Scene mScene;
	
	private PhysicsWorld mPhysicsWorld;

	private ContactListener mContactListener;

	private HUD hud;
	private ChangeableText mTip;
	private ChangeableText scoretext;
	private ChangeableText lifetext;
	private ChangeableText topscoretext;
	private ChangeableText topertext;

	private CustomMenuScene mMenuScene;
	private AnimatedSprite mMenuSound;
	/**
	 * Menu item IDs count up from 1; onMenuItemClicked switches on these values.
	 */
	private static final int MENU_STOP = 1;
	private static final int MENU_RESET = MENU_STOP + 1;
	private static final int MENU_SELECT = MENU_RESET + 1;
	private static final int MENU_CONTINUE = MENU_SELECT + 1;

	private Body mPlayerBody;
	private AnimatedSprite mPlayer;
	private Sprite mKO;
	private Sprite mShadow;
	/**
	 * Seconds between launches from the two side launchers; onLoadScene sets it to 3.
	 */
	private float mFirstLauncherInterval;
	/**
	 * Set in onCreate from the display rotation. onAccelerometerChanged reads the X axis or the Y
	 * axis depending on it.
	 */
	private int screenOrientation;
	/**
	 * Accumulates frame time toward mFirstLauncherInterval and is zeroed at each launch.
	 */
	private float mFirstLauncherTimeElapsed;
	/**
	 * Accumulates frame time so cleanupEnemySprite runs about once a second rather than every
	 * frame.
	 */
	private float mCleanupTimeElapsed;
	/**
	 * Set when the user confirms exit. Together with showSaveDiag it decides when finish() may
	 * run.
	 */
	private boolean showExitDiag;
	/**
	 * True while a highscore name dialog opened during exit is still showing; every finish() check
	 * waits while it is set.
	 */
	private boolean showSaveDiag;
	/**
	 * Gate for saveHighscore, which only acts when this is true. The name dialog's buttons clear
	 * it again.
	 */
	private boolean SaveDiagNotRun;
	private boolean faceToRight;
	/**
	 * True while the menu child scene is attached, so showMenu does not attach and rebuild it
	 * twice.
	 */
	private boolean customMenuRun;
	
	/**
	 * One counter shared by all birds. It adds time after a fallen bird's animation ends, toward
	 * that bird's 2 s respawn.
	 */
	private float mBirdTimeElapsed;
	private ArrayList<Bird> ducks;
	/**
	 * Time counter for the score tick; mScore rises by one each time it passes mDuration.
	 */
	private float mCurrentDuration;
	private float mDuration;
	private Highscore highscore;
	private long topScore;
	public int mScore = 0;
	public int mLife = 3;
	/**
	 * Exclusive bound for the random kind in launchObjectFromFirstLauncher. With 7, the values 0,
	 * 1 and 2 each have a 1-in-7 chance (life pickup, score pickup, bomb), and 3 to 6 give a plain
	 * enemy 4 times in 7.
	 */
	public int ran=7;
	/**
	 * When true, the scene's onManagedUpdate passes only 5% of each frame's time to its children
	 * and handlers. This includes the physics world registered on the scene.
	 */
	public boolean isSlowMotionActive = false;
	private Font myFont;
	private Texture myFontTexture;
	private Font myFont2;
	private Texture myFont2Texture;
	private AnimatedSprite blood1Ani;
	private AnimatedSprite blood2Ani;
	/**
	 * Created when the activity object is built, on the main thread; showToast posts its toasts
	 * through it.
	 */
	public Handler handler = new Handler();
	private InterstitialAd interstitialAd;
	/**
	 * Scratch map, replaced with a new instance before each body is tagged, so each body created
	 * in a separate call keeps its own map as user data.
	 */
	private HashMap<String, String> userData ;
	
	private Random mRandom = new Random();
	/**
	 * Every enemy, pickup, bomb and stone sprite in the scene, so the cleanup methods can find
	 * their connectors and remove them.
	 */
	public ArrayList<Sprite> mEnemySprite;
	/**
	 * toString values of sprites due for removal. The cleanup methods compare each tracked
	 * sprite's toString with these entries and drop an entry once it is matched.
	 */
	public ArrayList<String> mEnemySpriteExpire;
	
	/**
	 * Registered on the player sprite in addBall. It sets the sprite's rotation to a fixed 1 on
	 * every update.
	 */
	public IUpdateHandler mPlayerUpdateHandler = new IUpdateHandler() {
		@Override
		public void reset() { }

		@Override
		public void onUpdate(float pSecondsElapsed) {
			mPlayer.setRotation(1.0f);
		}

	};
	
	/**
	 * Millisecond timestamp, refreshed while any bird is flying and more than 15 s have passed
	 * since the last refresh.
	 */
	private long mTime;

	
     /**
      * Posts to the UI thread so it can be called from any thread. Nothing is shown if the ad has
      * not finished loading.
      */
     public void showInterstitialAds(){
             this.runOnUiThread(new Runnable() {
                     @Override
                     public void run() {
                             if(interstitialAd.isLoaded()) {interstitialAd.show();}
                     }
             });
     }
     /**
      * Requests a new interstitial on the UI thread. It is called at the start of each
      * onLoadScene, so every new or reset game asks for one.
      */
     public void loadInterstitialAds(){
             this.runOnUiThread(new Runnable() {
                     public void run() {
                             interstitialAd.loadAd(new AdRequest.Builder().build());
                     }
             });
     }
	
	/**
	 * Creates the interstitial before the engine runs, then records whether the default display is
	 * rotated.
	 */
	@Override
	protected void onCreate(Bundle pSavedInstanceState) {
		super.onCreate(pSavedInstanceState);
	
		this.interstitialAd = new InterstitialAd(this);
        this.interstitialAd.setAdUnitId(FULLAD_UNIT_ID);


		final Display display = ((WindowManager) this.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		// Rotation 90 or 270 is treated as landscape and anything else (0 or 180) as portrait. The
		// result decides which accelerometer axis steers the player.
		switch( display.getOrientation() ) 
        {
        case Surface.ROTATION_90 :
        case Surface.ROTATION_270 :
            screenOrientation=ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE;
            break;
        default :
           screenOrientation=ActivityInfo.SCREEN_ORIENTATION_PORTRAIT;
        }
	

	}

	/**
	 * Full-screen landscape engine with a BoundCamera, so the camera can later be clamped to the
	 * 1024-wide world. Sound and music are enabled for loadSounds.
	 */
	public Engine onLoadEngine() {
		mCamera = new BoundCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(CAMERA_WIDTH,CAMERA_HEIGHT),
				mCamera).setNeedsSound(true).setNeedsMusic(true);
		// Touch events are delivered on the update thread, so touch handlers can change the scene
		// and physics world directly.
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);
		return new Engine(engineOptions);
	}

	/**
	 * Loads each image into an atlas at fixed pixel offsets; regions on one atlas must not
	 * overlap. For example, the four HUD icons sit at y 0, 64, 128 and 192 in a 256 x 256 atlas,
	 * which holds only if each icon is at most 64 px tall.
	 */
	public void onLoadResources() {
		TextureRegionFactory.setAssetBasePath("gfx/");
	

		mBitmapTextureAtlas = new Texture(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Player sheet of 4 columns by 3 rows, giving 12 tiles that addBall loops through.
		mPlayerTextureRegion = TextureRegionFactory.createTiledFromAsset(
				mBitmapTextureAtlas, this, "player.png", 0, 0, 4, 3);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);

		mBitmapTextureAtlas = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mEnemyTextureRegion = TextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "enemy.png", 64, 0);
		mBombTextureRegion = TextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "bomb.png", 256, 0);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
		
		mBitmapTextureAtlas = new Texture(512, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mRewardTextureRegion = TextureRegionFactory.createFromAsset( //life reward
				mBitmapTextureAtlas, this, "reward1.png", 0, 0);
		mRewardTextureRegion2 = TextureRegionFactory.createFromAsset(//score reward
				mBitmapTextureAtlas, this, "reward2.png", 128, 0);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);

		mBitmapTextureAtlas = new Texture(1024, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mParallaxLayerBack = TextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "back2.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);

		mBitmapTextureAtlas = new Texture(256, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		scoreRegion = TextureRegionFactory.createFromAsset(mBitmapTextureAtlas,
				this, "c-1.png", 0, 0);
		lifeRegion = TextureRegionFactory.createFromAsset(mBitmapTextureAtlas,
				this, "c-4.png", 0, 64);
		topRegion = TextureRegionFactory.createFromAsset(mBitmapTextureAtlas,
				this, "c-2.png", 0, 128);
		toperRegion = TextureRegionFactory.createFromAsset(mBitmapTextureAtlas,
				this, "c-3.png", 0, 192);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);

		mBitmapTextureAtlas = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		shadowRegion = TextureRegionFactory.createFromAsset(mBitmapTextureAtlas,
				this, "shadow.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);

		// Sounds load here because the play() call at the end of this method, and createHUD later,
		// both use backgroundMusic.
		loadSounds();

		this.myFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Both fonts use the same file at 28 px: the green one for HUD numbers and the yellow one
		// for floating tips.
		this.myFont =  FontFactory.createFromAsset(this.myFontTexture, this, "font/font.ttf", 28, true, Color.GREEN);
		this.mEngine.getTextureManager().loadTexture(this.myFontTexture);
		this.mEngine.getFontManager().loadFont(this.myFont);

		this.myFont2Texture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		this.myFont2 =  FontFactory.createFromAsset(this.myFont2Texture, this, "font/font.ttf", 28, true, Color.YELLOW);
		this.mEngine.getTextureManager().loadTexture(this.myFont2Texture);
		this.mEngine.getFontManager().loadFont(this.myFont2);
		
		mBitmapTextureAtlas = new Texture(512, 1024,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mMenuResetTextureRegion = TextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "menu_reset.png", 0, 0);
		mMenuStopTextureRegion = TextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "menu_stop.png", 0, 128);
		mMenuSelectTextureRegion = TextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "menu_select.png", 0, 256);
		mMenuMainTextRegion = TextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "menu_main.png", 0, 384);
		mMenuContinueTextRegion = TextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "menu_continue.png", 0, 512);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
		

		mBitmapTextureAtlas = new Texture(128,64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Two tiles side by side. The HUD sound button shows tile 0 while music plays and tile 1
		// while it is paused.
		mSoundonoffTextureRegion = TextureRegionFactory.createTiledFromAsset(
				mBitmapTextureAtlas, this, "sound.png", 0, 0, 2, 1);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);

		mBitmapTextureAtlas = new Texture(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// 4 x 2 blood frames, played once by blood1.
		blood1TextureRegion = TextureRegionFactory.createTiledFromAsset(
				mBitmapTextureAtlas, this, "blood1.png", 0, 0, 4, 2);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);

		mBitmapTextureAtlas = new Texture(1024, 512,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		blood2TextureRegion = TextureRegionFactory.createTiledFromAsset(
				mBitmapTextureAtlas, this, "blood2.png", 0, 0, 3, 2);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
		
		mBitmapTextureAtlas = new Texture(64, 64,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mParticleTextureRegion = TextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "particle16.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
		
		mBitmapTextureAtlas = new Texture(512, 256,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		mKOTextureRegion = TextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "ko.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
		
		mBitmapTextureAtlas = new Texture(512, 512,
				TextureOptions.REPEATING_BILINEAR_PREMULTIPLYALPHA);
		// 4 x 4 bird frames. Frames 0 to 3 are the flying loop and tile 12 is the frame a bird
		// freezes on when it is hit.
		mDuckFlyTextureRegion = TextureRegionFactory.createTiledFromAsset(
				mBitmapTextureAtlas, this, "duckallframes800.png", 0, 0, 4, 4);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
		
		mBitmapTextureAtlas = new Texture(128, 128,
				TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		stoneTextureRegion =TextureRegionFactory.createFromAsset(
				mBitmapTextureAtlas, this, "stone.png", 0, 0);
		mEngine.getTextureManager().loadTexture(mBitmapTextureAtlas);
		
		// Music starts before the scene is built, so createHUD finds it playing and shows the
		// sound-on tile.
		backgroundMusic.play();
	}

	/**
	 * Builds a complete game, and is also called again by reset1. It first resets every counter,
	 * flag and list, then builds the menu, scene, physics world, borders, player, HUD and main
	 * per-frame handler. The physics world must exist before initRacetrackBorders and addBall, and
	 * the player must exist before the camera can chase it.
	 */
	public Scene onLoadScene() {
		loadInterstitialAds();
		mTime=0;
		mBirdTimeElapsed = 0;
		showExitDiag = false;
		showSaveDiag = false;
		SaveDiagNotRun = false;
		isSlowMotionActive = false;
		customMenuRun = false;
		mFirstLauncherInterval = 3f;
		mDuration = 1f;
		mCurrentDuration = 0f;
		topScore=0;
		mScore = 0;
		mLife = 3;
		faceToRight = true;
		ducks = new ArrayList<Bird>();
		highscore = new Highscore(this);
		mEnemySprite = new ArrayList<Sprite>();
		mEnemySpriteExpire = new ArrayList<String>();
		
		// The menu is built here, but showMenu only attaches it later as a child scene.
		createMenuScene();
		this.mEngine.registerUpdateHandler(new FPSLogger());
		// Scene with two layers. The first holds the background, borders, enemies and stones; the
		// last holds the player, birds, blood and particles, so it draws on top.
		mScene = new Scene(2) {
	         @Override
	         protected void onManagedUpdate(final float pSecondsElapsed) {
	             // Time scaling covers the whole scene, including the physics handler. For
	             // example, a 16 ms frame advances the world by only 0.8 ms.
	             if(isSlowMotionActive) {
	                 super.onManagedUpdate(pSecondsElapsed * 0.05f); // slow motion
	             } else {
	                 super.onManagedUpdate(pSecondsElapsed);
	             }
	         }
	      };

		// Gravity is one Earth g along positive y, which points down in screen coordinates.
		mPhysicsWorld = new MaxStepPhysicsWorld(16, new Vector2(0,SensorManager.GRAVITY_EARTH), true);

		((BoundCamera)mCamera).setBounds(0, Bound_CAMERA_WIDTH, 0, Bound_CAMERA_HEIGHT);
		((BoundCamera)mCamera).setBoundsEnabled(true);
		// The background goes into the first layer, so everything else draws above it.
		mScene.getFirstChild().attachChild(new Sprite(0, 0, mParallaxLayerBack));

		initRacetrackBorders();

		// The player starts at (400, 160), above the ground at y 416, and falls onto it under
		// gravity.
		mPlayerBody = addBall(400, 160);
		mCamera.setChaseEntity(mPlayer);
		createHUD();
		// WorldContact2 is given this activity and set as the world's contact listener, so
		// collision callbacks run during the physics step.
		mContactListener = new WorldContact2(this);
		mPhysicsWorld.setContactListener(mContactListener);
				

		mScene.setOnSceneTouchListener(this);
		// The physics world is stepped as a scene update handler. It therefore slows with slow
		// motion and stops while the modal menu is attached.
		mScene.registerUpdateHandler(mPhysicsWorld);
		mScene.setOnAreaTouchListener(this);

		// Main per-frame game loop. It runs at the scene's time scale, so during slow motion all
		// of its timers advance at 5%.
		mScene.registerUpdateHandler(new IUpdateHandler() {
			@Override
			public void reset() {}

			@Override
			public void onUpdate(float pSecondsElapsed) {

				// Cleanup runs about once per second of scene time.
				mCleanupTimeElapsed += pSecondsElapsed;
				if (mCleanupTimeElapsed >= 1) {
					cleanupEnemySprite();
					mCleanupTimeElapsed = 0;
				}
				
				mFirstLauncherTimeElapsed += pSecondsElapsed;
				// The test uses >=, so with an interval of 3 a launch happens on the first frame
				// where the accumulated time reaches 3 s.
				if (mFirstLauncherTimeElapsed >= mFirstLauncherInterval) {
					launchObjectFromFirstLauncher();
					mFirstLauncherTimeElapsed = 0;
				}
			
				mCurrentDuration += pSecondsElapsed;
				// Leftover time is thrown away on each tick. For example, a frame that brings the
				// counter to 1.02 s adds one point and restarts the counter at 0.
				if(mCurrentDuration > mDuration) {
					mCurrentDuration = 0f;
					mScore++;
				}
				// HUD texts are refreshed every frame from the score, the lives and highscore
				// entry 0.
				scoretext.setText(String.valueOf(mScore));
				lifetext.setText(String.valueOf(mLife));
				topscoretext.setText(String.valueOf(highscore.getScore(0)));
				topertext.setText(String.valueOf(highscore.getName(0)));

				// True on every frame while mScore ends in 2 (2, 12, 22, and so on). BirdFallen
				// therefore rolls its 1-in-3 chance on each such frame, not once per score value.
				if(mScore%10 == 2) {
					BirdFallen();
				}
				//*********************************************kiểm tra roi khoi map *********************
				
				if(mPlayer.getX()<0 || mPlayer.getX()>Bound_CAMERA_WIDTH){
					// Any player x below 0 or above 1024 ends the game by setting lives to 0.
					mLife=0;
				}
				//******************************************************************************
				// Once per game over: showKO has made the KO visible before the next frame's check.
				if(mLife <= 0 && !mKO.isVisible()) {
					// Slow motion is switched off at game over, so the scene no longer runs at 5%.
					isSlowMotionActive=false;
					showKO();
					// The 2 s timer runs on the HUD's KO sprite. When it fires, showMenu sees
					// mLife at 0 or below and saves the highscore before attaching the menu.
					mKO.registerUpdateHandler(new TimerHandler(2.0f, new ITimerCallback() {
						 public void onTimePassed(final TimerHandler pTimerHandler) {
						showMenu();
						 }
					 }));
					
				}

				// finish() waits while a highscore dialog opened during exit is still showing.
				// Once its button clears showSaveDiag, this check or the button's own check ends
				// the activity.
				if(showExitDiag && !showSaveDiag) {
					finish();
				}
				
				// Keeps the latest blood animation beside the moving player, using the same offset
				// that blood1 used to place it.
				if (blood1Ani != null) {
					blood1Ani.setPosition(mPlayer.getX()+mPlayer.getWidth()/2+10, mPlayer.getY()-20);
				}
				
				// Per bird: once a fallen bird's animation has stopped, it is hidden and leaves
				// one stone. After 2 s on the shared counter it reappears flying at a random
				// height of 8 to 57.
				for (Bird duck: ducks) {
					duck.update(false);
					if (duck.isFlying() && (System.currentTimeMillis()-mTime)>15000) {
						mTime= System.currentTimeMillis();
					}
					// isStone records that this fall already produced a stone. This branch runs on
					// every frame until the respawn, but it creates the stone only once.
					if (duck.isFallen() && !duck.isAnimationRunning()) {
						duck.setVisible(false);
						if (!duck.isStone()) {
							createStone(duck.getX(), duck.getY());
							duck.setStone(true);
						}
						// The counter is shared, so several fallen birds all add to it, and
						// whichever bird respawns first zeroes it.
						mBirdTimeElapsed += pSecondsElapsed;
						if (mBirdTimeElapsed > 2.0f && !duck.isVisible()) {
							duck.setVisible(true);
							// Restarts the flying loop on frames 0 to 3 at 100 ms each, after
							// stopAnimation froze the bird on tile 12.
							duck.animate(new long[] {
									100, 100, 100, 100
							}, 0, 3, true);//set lai frame
							duck.setFlying(true);
							duck.setFallen(false);
							duck.setFalling(false);
							duck.setStone(false);
							duck.setPosition(duck.getX(), mRandom.nextInt(50)+8);
							mBirdTimeElapsed = 0;
						}
					}
				}
			}
		});
		
		return mScene;
	}

	public void onLoadComplete() { }

	/**
	 * A press on a flying bird starts its fall and freezes it on tile 12. Every down event is
	 * consumed, even one that hits no flying bird.
	 */
	@Override
	public boolean onAreaTouched(TouchEvent pSceneTouchEvent, ITouchArea pTouchArea, float pTouchAreaLocalX, float pTouchAreaLocalY) {
		if (pSceneTouchEvent.isActionDown()) {
			for ( Bird duck: ducks) {
				if (pTouchArea.equals(duck) && duck.isFlying()) {
					duck.setFalling(true);
					duck.stopAnimation(12);
				}
			}
			return true;
		}
		return false;
	}
	/**
	 * Scene touches are not handled; returning false lets them pass on.
	 */
	public boolean onSceneTouchEvent(final Scene pScene,
			final TouchEvent pSceneTouchEvent) {
		return false;
	}

	/**
	 * Each sensor event replaces the player's velocity. Horizontal speed is 8 times the chosen
	 * axis reading and vertical speed is a fixed one g. For example, a reading of 2 gives 16
	 * sideways, while the body is always pushed down at about 9.81.
	 */
	@Override
	public void onAccelerometerChanged(AccelerometerData pAccelerometerData) {
		final Vector2 velocity;
		// Portrait negates the X axis; landscape uses the Y axis as it is. The sign sets the
		// facing, and a reading of exactly zero counts as facing left.
		if(screenOrientation==ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        {
			velocity = Vector2Pool.obtain(-pAccelerometerData.getX() * 8,
					SensorManager.GRAVITY_EARTH); 
			if (-pAccelerometerData.getX()>0) {
				faceToRight = true;
			} else {
				faceToRight = false;
			}     
        }
		else
		{
			velocity = Vector2Pool.obtain(pAccelerometerData.getY() * 8,
			SensorManager.GRAVITY_EARTH); 
			if (pAccelerometerData.getY()>0) {
				faceToRight = true;
			} else {
				faceToRight = false;
			}
		}
		// The flip is set on the shared player texture region, so it applies to every sprite drawn
		// from that region.
		if (faceToRight) {
			mPlayer.getTextureRegion().setFlippedHorizontal(true);
		} else {
			mPlayer.getTextureRegion().setFlippedHorizontal(false);
		}
		// The body takes the vector's values before the pooled vector is returned to the pool.
		mPlayerBody.setLinearVelocity(velocity);
		Vector2Pool.recycle(velocity);
	}
	@Override
	public void onResumeGame() {
		super.onResumeGame();
		// The accelerometer is enabled only while the game is in the foreground; onPauseGame
		// disables it again.
		enableAccelerometerSensor(this);
		topScore=highscore.getScore(0);
		// The music comes back unless the sound button was switched off.
		if (mMenuSound.getCurrentTileIndex() == 0) {
			this.backgroundMusic.resume();
		}
	}

	@Override
	public void onPauseGame() {
		super.onPauseGame();
		disableAccelerometerSensor();
		
		this.backgroundMusic.pause();	
	}

	/**
	 * The back key opens the exit confirmation instead of closing the activity; other keys get the
	 * default handling.
	 */
	public boolean onKeyDown(int pKeyCode, KeyEvent pEvent) {
		if(pKeyCode == KeyEvent.KEYCODE_BACK && pEvent.getAction() == KeyEvent.ACTION_DOWN) {
			showExitDialog();

			return true;
		} else {
			return super.onKeyDown(pKeyCode, pEvent);
		}
	}

	/**
	 * Finds the body behind a sprite through its PhysicsConnector and replaces its velocity with
	 * (forcex, forcey). The sprite must have a registered connector.
	 */
	private void jumpFace(Sprite face, int forcex, int forcey) {
		final Body faceBody = mPhysicsWorld.getPhysicsConnectorManager()
				.findPhysicsConnectorByShape(face).getBody();
		final Vector2 velocity = Vector2Pool.obtain(forcex, forcey);
		faceBody.setLinearVelocity(velocity);
		Vector2Pool.recycle(velocity);
	}


	/**
	 * Music and effect sounds load from sfx/. A failed load is only logged, and the field keeps
	 * its previous value.
	 */
	private void loadSounds() {
		MusicFactory.setAssetBasePath("sfx/");
		try {
			backgroundMusic = MusicFactory.createMusicFromAsset(mEngine.getMusicManager(), this,"music2.mp3");
			backgroundMusic.setLooping(true);
		} catch (final IllegalStateException e) {
			e.printStackTrace();
		} catch (final IOException e) {
			e.printStackTrace();
		}
		
		final SoundManager soundManager = mEngine.getSoundManager();
		SoundFactory.setAssetBasePath("sfx/");
		try {
			sCollision = SoundFactory.createSoundFromAsset(soundManager, this, "01.mp3");
			sCollisionStone = SoundFactory.createSoundFromAsset(soundManager, this, "02.mp3");
		} catch (final IOException e) {
			Debug.e(e.toString());
		}
	}

	
	/**
	 * Spawns a mirrored pair at the same random height of 10 to 249, scale 0.5 to under 1.5,
	 * horizontal speed 5 to 14 and vertical speed 7 to 10. One object starts at x -10 moving right
	 * and the other at x 1034 moving left, and each gets its own random kind.
	 */
	private void launchObjectFromFirstLauncher() {

		final int y = mRandom.nextInt(240) + 10;
		final int speedx = mRandom.nextInt(10) + 5;
		final int speedy = mRandom.nextInt(4) + 7;
		final float scale = 0.5f + mRandom.nextFloat();
		addEnemySprite(-10, y, scale, speedx, speedy, mRandom.nextInt(ran));
		addEnemySprite(1034, y, scale, -speedx, speedy, mRandom.nextInt(ran));
		// ducks is only replaced in onLoadScene, so at most three birds exist per game. New birds
		// start at x 0 and a height of 32 to 81.
		if (ducks.size() < 3) {
			addBird(0, mRandom.nextInt(50)+32);
		}
	}

	/**
	 * reward chooses the kind: 0 life pickup, 1 score pickup, 2 bomb, any other value a plain
	 * enemy. All branches build the same spinning dynamic circle body with ENEMY_FIXTURE_DEF and
	 * initial velocity (speedx, speedy); they differ only in texture and "type" tag.
	 */
	private void addEnemySprite(float x, float y, float scale,int speedx, int speedy, int reward) {
		Sprite Enemyobject;
		Body Enemybody;
		userData = new HashMap<String, String>();
		// One pooled vector per call, recycled inside whichever branch runs, after the body has
		// taken its values.
		final Vector2 vector = Vector2Pool.obtain(speedx, speedy);
		
		switch(reward) {
		case 0:
			Enemyobject = new Sprite(x, y, mRewardTextureRegion); 
			Enemyobject.setScale(scale);
			Enemybody = PhysicsFactory.createCircleBody(mPhysicsWorld,
					Enemyobject, BodyDef.BodyType.DynamicBody,
					ENEMY_FIXTURE_DEF);
			Enemybody.setAngularVelocity(-1f);
			Enemybody.setLinearVelocity(vector);
			Vector2Pool.recycle(vector);
			// The type tag and the sprite's toString share one map. The body's user data therefore
			// names the string that the cleanup methods compare against mEnemySpriteExpire.
			userData.put("type", "rewardLife");
			Enemybody.setUserData(userData);
			userData.put("index", Enemyobject.toString());
			Enemybody.setUserData(userData);
			break;
		case 1:
			Enemyobject = new Sprite(x, y, mRewardTextureRegion2);
			Enemyobject.setScale(scale);
			Enemybody = PhysicsFactory.createCircleBody(mPhysicsWorld,
					Enemyobject, BodyDef.BodyType.DynamicBody,
					ENEMY_FIXTURE_DEF);
			Enemybody.setAngularVelocity(-1f);
			Enemybody.setLinearVelocity(vector);
			Vector2Pool.recycle(vector);
			userData.put("type", "rewardScore");
			Enemybody.setUserData(userData);
			userData.put("index", Enemyobject.toString());
			Enemybody.setUserData(userData);
			break;
		case 2:
				Enemyobject = new Sprite(x, y, mBombTextureRegion);
				Enemyobject.setScale(scale);
				Enemybody = PhysicsFactory.createCircleBody(mPhysicsWorld,
						Enemyobject, BodyDef.BodyType.DynamicBody,
						ENEMY_FIXTURE_DEF);
				Enemybody.setAngularVelocity(-1f);
				Enemybody.setLinearVelocity(vector);
				Vector2Pool.recycle(vector);
				userData.put("type", "bomb");
				Enemybody.setUserData(userData);
				userData.put("index", Enemyobject.toString());
				Enemybody.setUserData(userData);
				break;
		default: 			
			Enemyobject = new Sprite(x, y, mEnemyTextureRegion);
			Enemyobject.setScale(scale);
			Enemybody = PhysicsFactory.createCircleBody(mPhysicsWorld,
					Enemyobject, BodyDef.BodyType.DynamicBody,
					ENEMY_FIXTURE_DEF);
			Enemybody.setAngularVelocity(-1f);
			Enemybody.setLinearVelocity(vector);
			Vector2Pool.recycle(vector);
			userData.put("type", "enemy");
			Enemybody.setUserData(userData);
			userData.put("index", Enemyobject.toString());
			Enemybody.setUserData(userData);
			break;
		}
		
		// The sprite is tracked, drawn in the first layer, and tied to its body by a connector
		// that copies position and rotation on each step.
		mEnemySprite.add(Enemyobject);
		mScene.getFirstChild().attachChild(Enemyobject);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				Enemyobject, Enemybody, true, true));
	}

	/**
	 * Places a static stone where a bird fell, so it stays fixed under gravity. It is tracked in
	 * mEnemySprite and tagged like the thrown objects, so the same cleanup paths can remove it.
	 */
	private void createStone(float x, float y) {
		Sprite Enemyobject;
		Body Enemybody;
		userData = new HashMap<String, String>();
		Enemyobject = new Sprite(x, y, stoneTextureRegion); 
		Enemybody = PhysicsFactory.createCircleBody(mPhysicsWorld,
				Enemyobject, BodyDef.BodyType.StaticBody,
				STONE_FIXTURE_DEF);
		Enemybody.setAngularVelocity(-1f);
		userData.put("type", "stone");
		Enemybody.setUserData(userData);
		userData.put("index", Enemyobject.toString());
		Enemybody.setUserData(userData);
		mEnemySprite.add(Enemyobject);
		mScene.getFirstChild().attachChild(Enemyobject);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(
				Enemyobject, Enemybody, true, true));
	}
	/**
	 * Deferred to the update thread so bodies are destroyed outside a Box2D world step, where
	 * destroying them is not allowed. It first removes sprites whose toString is listed in
	 * mEnemySpriteExpire, then removes tracked sprites that are more than 10 px outside the 0 to
	 * 1024 world.
	 */
	private void cleanupEnemySprite() {
		runOnUpdateThread(new Runnable() {
			 @Override
			public void run() {
				 if(!mEnemySpriteExpire.isEmpty()) {
				 // A match unregisters the connector, destroys the body, detaches the sprite and
				 // drops both list entries.
				 for(int i = 0; i < mEnemySprite.size(); i++) {	
					 for(int j = 0; j < mEnemySpriteExpire.size(); j++) {
				 		 Sprite sprite =mEnemySprite.get(i);
				 		 if(sprite.toString().equals(mEnemySpriteExpire.get(j))) {
				 			 PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite);
				 			 mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
				 			 mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
				 			 mEnemySprite.remove(sprite);
				 			 mScene.getFirstChild().detachChild(sprite);
				 			 mEnemySpriteExpire.remove(mEnemySpriteExpire.get(j));
				 			 break;
				 		 }
				 	 }
				 }
				 }
				 
				 // Sprites without a connector are skipped. The spawn points -10 and 1034 sit
				 // exactly on the limits and fail the strict tests, so new objects stay until they
				 // cross them.
				 for(int i = 0; i < mEnemySprite.size(); i++) {	
				 		 Sprite sprite = mEnemySprite.get(i);
				 		 PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite);
				 		if (facePhysicsConnector!=null) {
							if (sprite.getX()>Bound_CAMERA_WIDTH+10 || sprite.getX()<-10) {
								mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
								mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
								mEnemySprite.remove(sprite);
								mScene.getFirstChild().detachChild(sprite);
								i--; // the next sprite now stands at i
								}
							} 		 
				 }
			}
		});
	}
	/**
	 * Single-sprite version: it removes this sprite only if its toString is listed in
	 * mEnemySpriteExpire, and otherwise does nothing. Like the bulk version it runs on the update
	 * thread.
	 */
	private void cleanupEnemySprite(final Sprite sprite) {
		runOnUpdateThread(new Runnable() {
			 @Override
			public void run() {
				 if(!mEnemySpriteExpire.isEmpty()) {
					 for(int j = 0; j < mEnemySpriteExpire.size(); j++) {
				 		 if(sprite.toString().equals(mEnemySpriteExpire.get(j))) {
				 			 PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(sprite);
				 			 mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
				 			 mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
				 			 mEnemySprite.remove(sprite);
				 			 mScene.getFirstChild().detachChild(sprite);
				 			 mEnemySpriteExpire.remove(mEnemySpriteExpire.get(j));
				 			 break;
				 		 }
				 	 }
				 }
			}
		});
	}

	/**
	 * Creates the player sprite with a dynamic circle body tagged "ball", links them both ways
	 * (sprite user data holds the body, plus a connector), and registers the rotation handler.
	 */
	private Body addBall(float pX, float pY) {

		mPlayer = new AnimatedSprite(pX, pY, this.mPlayerTextureRegion);

		Body mBody = PhysicsFactory.createCircleBody(mPhysicsWorld,
				mPlayer, BodyDef.BodyType.DynamicBody, PLAYER_FIXTURE_DEF);
		mPlayer.setUserData(mBody);
		userData = new HashMap<String, String>();
		userData.put("type", "ball");
		mBody.setUserData(userData);
		userData.put("index", mPlayer.toString());
		mBody.setUserData(userData);
		// Loops all 12 tiles at 15 ms per frame.
		mPlayer.animate(15, true);
		// The player goes on the last layer, above the background and enemies.
		mScene.getLastChild().attachChild(mPlayer);
		mPhysicsWorld.registerPhysicsConnector(new PhysicsConnector(mPlayer,
				mBody, true, true));
		
		mPlayer.registerUpdateHandler(mPlayerUpdateHandler);

		return mBody;
	}   

	/**
	 * Attaches a body-less shadow sprite at the given point on the last layer.
	 */
	private void addShadow(float pX, float pY) {
		mShadow = new Sprite(pX, pY, this.shadowRegion);
	    mScene.getLastChild().attachChild(mShadow);       
	}      

	/**
	 * Acts only when the sprite still has a connector, so a second call on the same sprite does
	 * nothing.
	 */
	private void removeBall(AnimatedSprite face) {
		final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face);

		if(facePhysicsConnector != null) {
			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
			mScene.unregisterTouchArea(face);
			mScene.getLastChild().detachChild(face);
		}

	}

	/**
	 * Tears down the running game and starts a new one in place. It removes the player,
	 * unregisters and disposes the physics world, empties every layer, then calls onLoadScene,
	 * which creates a new scene, menu and world, and hands the new scene to the engine.
	 */
	private void reset1() {
		removeBall(mPlayer);
		mEngine.unregisterUpdateHandler(mPhysicsWorld);
		mEngine.getScene().unregisterUpdateHandler(mPhysicsWorld);
		// Each layer loses its children, modifiers and handlers before the scene itself is reset
		// and cleared.
		for(int i = 0; i < mScene.getChildCount(); i++) {
			mScene.getChild(i).detachChildren();
			mScene.getChild(i).clearEntityModifiers();
			mScene.getChild(i).clearUpdateHandlers();
		}
		mScene.reset();
		mScene.detachChildren();
		mScene.clearUpdateHandlers();
		mScene.clearTouchAreas();
		mPhysicsWorld.clearPhysicsConnectors();
		mPhysicsWorld.dispose();
		mPhysicsWorld = null;
		onLoadScene();
		mEngine.setScene(null);
		mEngine.setScene(mScene);
	}

	/**
	 * Creates static box bodies for the roof and side walls (WALL) and the ground (GROUND) from
	 * the shared rectangles. The rectangles are hidden and added to the first layer; they have no
	 * connectors, so they do not follow their bodies.
	 */
	private void initRacetrackBorders() {
		Body body;

		//*********************************************************************************************
		userData = new HashMap<String, String>();
		body = PhysicsFactory.createBoxBody(mPhysicsWorld, roof,
				BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
		userData.put("type", "wall");
		body.setUserData(userData);
		userData.put("index", roof.toString());
		body.setUserData(userData);
		
		body = PhysicsFactory.createBoxBody(mPhysicsWorld, left,
				BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
		userData.put("type", "wall");
		body.setUserData(userData);
		userData.put("index", left.toString());
		body.setUserData(userData);

		body = PhysicsFactory.createBoxBody(mPhysicsWorld, right,
				BodyDef.BodyType.StaticBody, WALL_FIXTURE_DEF);
		userData.put("type", "wall");
		body.setUserData(userData);
		userData.put("index", right.toString());
		body.setUserData(userData);
		
		body = PhysicsFactory.createBoxBody(mPhysicsWorld, ground,
				BodyDef.BodyType.StaticBody, GROUND_FIXTURE_DEF);
		userData.put("type", "ground");
		body.setUserData(userData);
		userData.put("index", ground.toString());
		body.setUserData(userData);
		//********************************************************************************************

		ground.setVisible(false);
		roof.setVisible(false);
		left.setVisible(false);
		right.setVisible(false);

		mScene.getFirstChild().attachChild(ground);
		mScene.getFirstChild().attachChild(roof);
		mScene.getFirstChild().attachChild(left);
		mScene.getFirstChild().attachChild(right);

	}

	/**
	 * The HUD is set on the camera, so its items stay at fixed screen positions while the camera
	 * scrolls. Icons sit at x 5 and 300 and rows at y 5 and 70.
	 */
	private void createHUD() {
		this.hud = new HUD();
		final Sprite ScorePic = new Sprite(5, 5, scoreRegion);
		final Sprite LifePic = new Sprite(5, 70, lifeRegion);
		
		final Sprite topPic = new Sprite(300, 5, topRegion);
		final Sprite toperPic = new Sprite(300, 70, toperRegion);
	
		// Each text starts 10 px right of its icon and holds at most 20 characters.
		this.scoretext = new ChangeableText(ScorePic.getX() + ScorePic.getWidth() + 10, 5, this.myFont, "0", 20);
		this.lifetext = new ChangeableText(LifePic.getX() + LifePic.getWidth() + 10, 70, this.myFont, "0", 20);
		this.topscoretext = new ChangeableText(topPic.getX() + topPic.getWidth() + 10, 5, this.myFont, "0", 20);
		this.topertext = new ChangeableText(toperPic.getX() + toperPic.getWidth() + 10, 70, this.myFont, "0", 20);
		
		 hud.attachChild(ScorePic);
		 hud.attachChild(LifePic);
		 
		 hud.attachChild(topPic);
		 hud.attachChild(toperPic);
		
		 hud.attachChild(scoretext);
		 hud.attachChild(lifetext);
		 hud.attachChild(topscoretext);
		 hud.attachChild(topertext);
		
		// The menu button acts on finger up and opens the menu from the update thread. Returning
		// true consumes every touch on it.
		Sprite mMenuMain = new Sprite(730, 5, mMenuMainTextRegion) {
			  @Override
			public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY){
				        if(pSceneTouchEvent.isActionUp()){
				        	runOnUpdateThread(new Runnable(){
								@Override
								public void run() {
									showMenu();
								}
				            });
				        }
						return true; 
					   }
			};
			
			
			
			hud.attachChild(mMenuMain);
			hud.registerTouchArea(mMenuMain);
			
			// Toggles music on the UI thread and swaps the tile: 1 while paused, 0 while playing.
			// Effect sounds follow too, because collisionSoundPlay and collisionStone only play
			// while music is playing.
			this.mMenuSound = new AnimatedSprite(730, 75, this.mSoundonoffTextureRegion){
				@Override
				public boolean onAreaTouched(TouchEvent pSceneTouchEvent, float pTouchAreaLocalX, float pTouchAreaLocalY) {
					if(pSceneTouchEvent.isActionUp()) {
						gametest2.this.runOnUiThread(new Runnable() {

							@Override
							public void run() {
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
			// The initial tile mirrors whether music is already playing.
			if(backgroundMusic.isPlaying()) {
				this.mMenuSound.setCurrentTileIndex(0);
			} else {
				this.mMenuSound.setCurrentTileIndex(1);
			}
			
			hud.attachChild(mMenuSound);
			hud.registerTouchArea(mMenuSound);
					
			// Floating tip text, hidden until showTips sets and animates it.
			mTip = new ChangeableText(0, 0, this.myFont2, "", 20);
			mTip.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
			mTip.setVisible(false);
			hud.attachChild(mTip);
			
			//KO image
			mKO = new Sprite(0,0, mKOTextureRegion);
			mKO.setVisible(false);
			hud.attachChild(mKO);
			
			mCamera.setHUD(hud);

	}

	/**
	 * Menu with continue, highscore and stop items in that order. Its background is disabled, and
	 * showMenu keeps the game drawn behind it.
	 */
	private void createMenuScene() {
		mMenuScene = new CustomMenuScene(mCamera);

		final SpriteMenuItem selectMenuItem = new SpriteMenuItem(MENU_SELECT, mMenuSelectTextureRegion);
		selectMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);

		final SpriteMenuItem StopMenuItem = new SpriteMenuItem(MENU_STOP, mMenuStopTextureRegion);
		StopMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);
		
		
		final SpriteMenuItem ContinueMenuItem = new SpriteMenuItem(MENU_CONTINUE, mMenuContinueTextRegion);
		ContinueMenuItem.setBlendFunction(GL10.GL_SRC_ALPHA,GL10.GL_ONE_MINUS_SRC_ALPHA);

		this.mMenuScene.add("",ContinueMenuItem)
		.add("",selectMenuItem)
		.add("",StopMenuItem)
		.br();

		// Animations are built here and rebuilt in showMenu before each display.
		mMenuScene.setMenuAnimator(new CustomMenuAnimator(3));
		mMenuScene.buildAnimations();
		mMenuScene.setBackgroundEnabled(false);

		mMenuScene.setOnMenuItemClickListener(this);
	}

	/**
	 * Stop opens the exit dialog and the highscore item opens the list. Continue starts a new game
	 * when no lives remain, and otherwise closes the menu. customMenuRun is cleared in every case,
	 * including stop and highscore, which do not detach the menu.
	 */
	@Override
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem,
			final float pMenuItemLocalX, final float pMenuItemLocalY) {
		switch(pMenuItem.getID()) {
		case MENU_STOP:
			showExitDialog();
			customMenuRun = false;
			return true;
		case MENU_SELECT:
			showHighscore();
			customMenuRun = false;
			return true;
		case MENU_CONTINUE:
			if(mLife <= 0) {
				reset1();
			} else {
				pMenuScene.back();
			}
			customMenuRun = false;
			return true;
		default:
			return false;
		}
	}

	/**
	 * On game over it arms and runs the highscore save first. The menu is then attached as a child
	 * scene.
	 */
	private void showMenu() {
		if(!customMenuRun) {
			if(mLife <= 0) {
				SaveDiagNotRun = true;
				isSlowMotionActive = false;
				saveHighscore();
			}
			mMenuScene.buildAnimations();
			// The arguments make the menu modal for touch and update but not for drawing, so the
			// game scene stays visible while its updates, including physics, stop.
			mScene.setChildScene(mMenuScene, false, true, true);
			customMenuRun = true;
		}
	}

	/**
	 * Posts a toast on the main thread: 0 life down, 1 life up, 2 score bonus. Any other value
	 * shows nothing.
	 */
	@SuppressWarnings("unused")
	private void showToast(int mSwitch) {
		switch(mSwitch) {
		case 0:
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "Life was decreased!",
							Toast.LENGTH_SHORT).show();
				}
			});
			break;
		case 1:
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "Life was increased!",
							Toast.LENGTH_SHORT).show();
				}
			});
			break;
		case 2:
			handler.post(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(), "Score plus 30!!",
							Toast.LENGTH_SHORT).show();
				}
			});
			break;
		}
	}

	/**
	 * Builds the exit confirmation on the UI thread and first shows an interstitial if one is
	 * loaded.
	 */
	private void showExitDialog() {
		
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				showInterstitialAds();
				AlertDialog.Builder builder = new AlertDialog.Builder(gametest2.this);
				builder.setMessage("Are you sure you want to exit?")
				.setCancelable(false)
				.setTitle("EXIT")           

				.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						showExitDiag = true;
						// With lives left, Yes offers to save the score before finishing. With
						// none left, it finishes at once unless a save dialog is still open.
						if(mLife>0){
							SaveDiagNotRun = true;
							saveHighscore();
						}
						if(mLife<=0){
						if(showExitDiag && !showSaveDiag) {
							finish();
						}
						}
						dialog.dismiss();
					}
				})

				.setNegativeButton("No", new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int id) {
						dialog.cancel();
						dialog.dismiss();
					}
					
				});

				AlertDialog alert = builder.create();
				alert.setIcon(R.drawable.icon);
				alert.show();
				// This runs right after show(), before any button is pressed, so it only finishes
				// when exit was already confirmed earlier.
				if(showExitDiag && !showSaveDiag) {
					finish();
				}

			}
		});
	}

	/**
	 * Acts only while SaveDiagNotRun is set. On the UI thread it reloads the highscores and, if
	 * mScore qualifies, asks for a name. Ok stores the name and Cancel drops it; both clear the
	 * flags and finish if exit was confirmed.
	 */
	private void saveHighscore() {
		if(SaveDiagNotRun) {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				final Highscore highscore = new Highscore(getApplicationContext());
				if(highscore.inHighscore(mScore)) {
					// During exit this holds off every finish() check until a button on the name
					// dialog is pressed.
					if(showExitDiag) {
						showSaveDiag = true;
					}
					final LinearLayout layout = new LinearLayout(gametest2.this);
					final EditText input = new EditText(gametest2.this);
					input.setInputType(InputType.TYPE_CLASS_TEXT);
					// The length filter cuts typed names at 12 characters.
					final int max=12;
					InputFilter maxLengthFilter = new InputFilter.LengthFilter(max);
					input.setFilters(new InputFilter[]{ maxLengthFilter });
					input.setHint("the max character is " + max);
					
					layout.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
					input.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.FILL_PARENT));
					layout.setPadding(20, 0, 20, 0);
					layout.addView(input);

					AlertDialog.Builder builder = new AlertDialog.Builder(gametest2.this)
					.setTitle("HIGHSCORE")
					.setMessage("Score : " + mScore + "\nEnter your name:")
					.setView(layout)
					.setPositiveButton("Ok", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							String value = input.getText().toString();

							highscore.addScore(value, mScore);
							dialog.dismiss();
							SaveDiagNotRun = false;
							showSaveDiag = false;
							if(showExitDiag && !showSaveDiag) {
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
							if(showExitDiag && !showSaveDiag) {
								finish();
							}
						}
					});

					AlertDialog alert = builder.create();
					alert.show();
				}
				// Also reached right after show(). With showSaveDiag set it does nothing. When the
				// score did not qualify during exit, it finishes at once.
				if(showExitDiag && !showSaveDiag) {
					finish();
				}
			}
		});
		}
	}

	/**
	 * Builds the highscore text on the UI thread from highscore's entries. It shows the text in a
	 * dialog that only the Close button dismisses.
	 */
	private void showHighscore() {
		this.runOnUiThread(new Runnable() {

			@Override
			public void run() {
				StringBuilder text = new StringBuilder();
				for(int i = 0; i < highscore.getRecorderNum(); i++) {
					if(i != highscore.getRecorderNum() - 1) {
						text.append((i+1) + "  .  " + 
								highscore.getName(i) + "  " + "(" +
								highscore.getScore(i) + " points)" + "\n");
					}
					if(i == highscore.getRecorderNum() - 1 && i < 10) {
						text.append((i+1) + "  .  " + 
								highscore.getName(i) + "  " + "(" +
								highscore.getScore(i) + " points)" + "\n");
					}
					if (i > 9) {
						text.append((i+1) + ".  " + 
								highscore.getName(i) + "  " + "(" +
								highscore.getScore(i) + " points)" + "\n");
					}
				}
				AlertDialog.Builder builder = new AlertDialog.Builder(
						gametest2.this)
				.setTitle("HIGHSCORE").setCancelable(false)
				.setMessage(text.toString())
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

	/**
	 * Squashes the player to 80% height and plays the blood frames once at 100 ms each beside the
	 * player. Slow motion starts only while lives remain. The region is cloned so this animation
	 * keeps its own frame state.
	 */
	public void blood1() {
		mPlayer.setScaleY(0.8f);
		this.blood1Ani = new AnimatedSprite( 
				mPlayer.getX()+mPlayer.getWidth()/2+10, 
				mPlayer.getY()-20, 
				blood1TextureRegion.clone());
		this.blood1Ani.animate(100, false);
		if (mLife>0) {
			SlowMotion();
		}
		mScene.getLastChild().attachChild(this.blood1Ani);
		// This is an engine timer, so it is 1.5 s of real time even during slow motion. Afterwards
		// the 0.8 squash is undone and this hit's blood removed, even if a later hit made its own.
		final AnimatedSprite blood = this.blood1Ani;
		mEngine.registerUpdateHandler(new TimerHandler(1.5f, new ITimerCallback() {
			 public void onTimePassed(final TimerHandler pTimerHandler) {
			removeBlood(blood);
			mPlayer.setScaleY(1f);

			 }
		 }));		
	}

	/**
	 * Hides a sprite and detaches it from the last layer, removing its body and touch area as well
	 * if it has them.
	 */
	public void removeBlood(AnimatedSprite face) {
		final PhysicsConnector facePhysicsConnector = mPhysicsWorld.getPhysicsConnectorManager().findPhysicsConnectorByShape(face);

		face.setVisible(false);
		if(facePhysicsConnector != null) {
			mPhysicsWorld.unregisterPhysicsConnector(facePhysicsConnector);
			mPhysicsWorld.destroyBody(facePhysicsConnector.getBody());
		}
		mScene.unregisterTouchArea(face);
		mScene.getLastChild().detachChild(face);

	}
	// fire smoke
	public void addFire() {
		// The emitter ring is centred a third of the way across and halfway down the player, with
		// a radius of its width plus 10.
		final float pX = mPlayer.getX() + mPlayer.getWidth() / 3;
		final float pY = mPlayer.getY() + mPlayer.getHeight() / 2;                
		final float pRadius = mPlayer.getWidth()+10;

		final TextureRegion pTexture= this.mParticleTextureRegion;
		final Scene pScene = mScene;
		final IParticleEmitter emitter = new CircleOutlineParticleEmitter(pX,pY, pRadius);                
		// Spawns 130 to 170 particles per second, with at most 800 alive at once.
		final ParticleSystem particleSystem = new ParticleSystem(emitter, 130, 170, 800, pTexture);
	    particleSystem.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE);
	    // using velocity initializer (particles drift upwards)
	    particleSystem.addParticleInitializer(new VelocityInitializer(0, 0, -30, -90));   
	    // using color initializer. (initial RGB values)
	    particleSystem.addParticleInitializer(new ColorInitializer(1.0f, 0.3f, 0.0f));
	    // using alpha initializer (initial Alpha values: 0.6f)
	    particleSystem.addParticleInitializer(new AlphaInitializer(0.6f));
	    // scale modifier (scale 2.0 -> 0.2 over 0 -> 2.0 seconds)
	    particleSystem.addParticleModifier(new ScaleModifier(2.0f, 0.2f, 0, 2.0f));

	    // using alphaModifier (alpha values changing 0.7->0.0 : 2.0sec)
	    particleSystem.addParticleModifier(new AlphaModifier(0.7f, 0, 0, 2.0f));       
	    // using colorModifier (0 -> 2.0 sec)
	    particleSystem.addParticleModifier(new ColorModifier(1.0f, 1.0f, 0.3f, 0.3f, 0, 0.0f, 0, 2.0f));    
	    // expire modifier (particle deleting : 1.5 -> 2.8sec)
	    particleSystem.addParticleModifier(new ExpireModifier(1.5f, 2.8f));
	    pScene.getLastChild().attachChild(particleSystem);
	    
	    // Spawning stops after 0.5 s and the system is detached at 1 s, so no particle is drawn
	    // past 1 s. Both timers unregister themselves.
	    pScene.registerUpdateHandler(new TimerHandler(0.5f, new ITimerCallback() {
			 public void onTimePassed(final TimerHandler pTimerHandler) {
				 particleSystem.setParticlesSpawnEnabled(false);
				 pScene.unregisterUpdateHandler(pTimerHandler);
			 
			 }
		 }));
	    pScene.registerUpdateHandler(new TimerHandler(1.0f, new ITimerCallback() {
			 public void onTimePassed(final TimerHandler pTimerHandler) {
				 particleSystem.detachChildren();
				 pScene.getLastChild().detachChild(particleSystem);
				 pScene.unregisterUpdateHandler(pTimerHandler);
			 
			 }
		 }));	            
	}

	/**
	 * 0 shows life up, 1 score up, 2 Game Over at the player's x and y 120, and any other value
	 * life down. The other tips appear 64 px right of the life text.
	 */
	public void showTips(int mSwitch) {
		final float x; 
		final float y; 
		final IEntityModifier entityModifier;
		switch(mSwitch) {
		case 0:
			mTip.setText("life up");
			x = lifetext.getX() + lifetext.getWidth() + 64;
			y = lifetext.getY();

			break;
		case 1:
			mTip.setText("score up");
			x = lifetext.getX() + lifetext.getWidth() + 64;
			y = lifetext.getY();

			break;
		case 2: 
			mTip.setText("Game Over"); 
			x = mPlayer.getX();
			y = 120;

			break;
		default: 
			mTip.setText("life down");
			x = lifetext.getX() + lifetext.getWidth() + 64;
			y = lifetext.getY();

			break;
		}
		mTip.setVisible(true);
		// The tip moves from (x, y) to (x + 64, y - 64) with a strong ease-out while fading to
		// transparent over 2 s.
		entityModifier = new ParallelEntityModifier(new MoveModifier(2f, x, x + 64, y,
				y - 64, EaseStrongOut.getInstance()),
				new org.anddev.andengine.entity.modifier.AlphaModifier(2f, 1, 0));
		mTip.registerEntityModifier(entityModifier);

		mTip.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);

		// Afterwards scale and alpha are restored so the next tip starts opaque, and the timer
		// unregisters itself.
		this.mEngine.registerUpdateHandler(new TimerHandler(2.0f, new ITimerCallback() {

			@Override
			public void onTimePassed(TimerHandler pTimerHandler) {

				mTip.unregisterEntityModifier(entityModifier);
				mTip.setVisible(false);
				mTip.setScale(1);
				mTip.setAlpha(1);
				mEngine.unregisterUpdateHandler(pTimerHandler);
			}
		}));

	}

	/**
	 * On the update thread it drops the KO from y -50 to 220 at the camera's centre x with a
	 * bounce over 2 s. It is shown at once, which the main loop sees on its next frame.
	 */
	private void showKO() {
		this.runOnUpdateThread(new Runnable() {

			@Override
			public void run() {
				mKO.registerEntityModifier(new MoveModifier(2f, mCamera.getCenterX(), mCamera.getCenterX(), -50, 220f, 
						EaseBounceOut.getInstance()));
				mKO.setVisible(true);
			}
		});
	}
	
	/**
	 * Lasts 2 s on an engine timer, which slow motion does not slow. For example, a second call 1
	 * s after the first is still switched off when the first timer fires, 1 s later.
	 */
	public void SlowMotion() {		
		isSlowMotionActive = true;
		mEngine.registerUpdateHandler(new TimerHandler(2.0f, new ITimerCallback() {
			public void onTimePassed(final TimerHandler pTimerHandler) {
				isSlowMotionActive = false;
			
			}
		}));
	}
	
	private void addBird(float x, float y) {
		// Each bird gets its own clone of the region so its frames animate independently. It is
		// registered as a touch area, so onAreaTouched can knock it down.
		Bird duck = new Bird(x, y, mDuckFlyTextureRegion.getTileWidth(),
				mDuckFlyTextureRegion.getTileHeight(), this.mDuckFlyTextureRegion.clone());
		duck.setScale(0.5f);
		duck.setXSpeed(1f);
		mDuckFlyTextureRegion.setFlippedHorizontal(false);
		duck.animate(new long[] {
				100, 100, 100, 100
		}, 0, 3, true);
		ducks.add(duck);
		mScene.registerTouchArea(duck);
		mScene.getLastChild().attachChild(duck);
	}
	
	/**
	 * Plays the stone sound only while music is playing, then removes the sprite if its toString
	 * is listed in mEnemySpriteExpire.
	 */
	public void collisionStone(Sprite sprite) {
			 if(backgroundMusic.isPlaying()) {
			 sCollisionStone.play();	
			 }
			 cleanupEnemySprite(sprite);
	}

	/**
	 * The collision sound plays only while background music is playing, so the sound button also
	 * mutes effects.
	 */
	public void collisionSoundPlay() {
		if(backgroundMusic.isPlaying()) {
			sCollision.play();
		}
	}

	/**
	 * With a 1-in-3 chance per call, knocks every flying bird down at once and freezes each on
	 * tile 12.
	 */
	private void BirdFallen() {
		if (mRandom.nextInt(3)==1) {
			for (Bird duck: ducks) {
				if (duck.isFlying()) {
					duck.setFalling(true);
					duck.stopAnimation(12);
				}
			}
		}
	}
	
	/**
	 * Shrinks the player to 60% and restores full size after time seconds on an engine timer. If
	 * calls overlap, whichever timer fires first restores the size.
	 */
	public void smaller(float time) {
		
			mPlayer.setScale(0.6f);
			mEngine.registerUpdateHandler(new TimerHandler(time, new ITimerCallback() {
				
				public void onTimePassed(TimerHandler pTimerHandler) {
					mPlayer.setScale(1f);	
				}
			}));
		}
	
	
}
