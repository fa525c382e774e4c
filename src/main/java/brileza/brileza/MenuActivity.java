/*
 * Shows the main menu: a full-screen background, four button sprites that start one of two game
 * activities or show or clear the stored highscores, and four small corner touch areas that form a
 * hidden unlock sequence. The corner callbacks advance the shared mMenuControl counter, and a
 * per-frame update handler on the scene acts on its value. Step 3 reveals the clear-score button.
 * Step 4 resets the counter and opens a dialog that adds a highscore record. The second game opens
 * only when the score at index 0 of Highscore is at least 500; otherwise a fading tip is shown.
 */
package brileza.brileza;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.SensorManager;
import android.os.Handler;
import android.text.InputFilter;
import android.text.InputType;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import javax.microedition.khronos.opengles.GL10;

import com.badlogic.gdx.math.Vector2;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.handler.IUpdateHandler;
import org.anddev.andengine.engine.handler.timer.ITimerCallback;
import org.anddev.andengine.engine.handler.timer.TimerHandler;
import org.anddev.andengine.engine.options.EngineOptions;
import org.anddev.andengine.engine.options.resolutionpolicy.RatioResolutionPolicy;
import org.anddev.andengine.entity.modifier.AlphaModifier;
import org.anddev.andengine.entity.modifier.IEntityModifier;
import org.anddev.andengine.entity.modifier.MoveModifier;
import org.anddev.andengine.entity.modifier.ParallelEntityModifier;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.scene.background.ColorBackground;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.IMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.entity.util.FPSLogger;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.input.touch.TouchEvent;
import org.anddev.andengine.opengl.font.Font;
import org.anddev.andengine.opengl.font.FontFactory;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.anddev.andengine.ui.activity.BaseGameActivity;
import org.anddev.andengine.util.modifier.ease.EaseStrongOut;

/**
 * Main menu. Touch events run on the update thread, set in onLoadEngine, so the touch callbacks
 * below are not on the UI thread. Dialogs are moved to the UI thread and tips are queued on the
 * update thread.
 */
public class MenuActivity extends BaseGameActivity implements MenuScene.IOnMenuItemClickListener, Scene.IOnSceneTouchListener
{
	/**
	 * Size of the camera in world units; the background sprite and the corner touch areas are laid
	 * out against these values.
	 */
	public static final int CAMERA_WIDTH = 800;
	public static final int CAMERA_HEIGHT = 480;
	/**
	 * IDs matched by onMenuItemClicked; each is one more than the previous, giving 0 to 3.
	 */
	private static final int MENU_PLAY = 0;
	private static final int MENU_PLAY2 = MENU_PLAY + 1;
	private static final int MENU_SHOWSCORE = MENU_PLAY2 + 1;
	private static final int MENU_ClearScore = MENU_SHOWSCORE + 1;
	public Handler handler = new Handler(); //生成新的Handler

	//------------- Resources variables ----------------------
	private Texture mBitmapTextureAtlas; //声明一个Texture
	private PhysicsWorld mPhysicsWorld;
	/**
	 * Single reusable text entity for tips; showTips rewrites and animates it, and a timer hides
	 * it again.
	 */
	private ChangeableText mTip;
	private Font myFont;
	private Texture myFontTexture;

	/**
	 * Camera that also provides shake(); the highscore button shakes it after requesting the
	 * dialog.
	 */
	private ShakeCamera mShakeCam;
	private Texture mMenuTexture;
	private TextureRegion mMenuPlayTextureRegion;
	private TextureRegion mMenuPlay2TextureRegion;
	private TextureRegion mMenuScoreTextureRegion;
	private TextureRegion mMenuClearScoreTextureRegion;

	/**
	 * Corner touch areas for the unlock sequence, each placed 5 px in from its corner of the
	 * camera.
	 */
	private Sprite hideMenu1;
	private Sprite hideMenu2;
	private Sprite hideMenu3;
	private Sprite hideMenu4;

	private Sprite mMenu1;
	private Sprite mMenu2;
	private Sprite mMenu3;
	private Sprite mMenu4;

	private TextureRegion mMenuControlTextureRegion;
	private TextureRegion mBack;
	private MenuScene mScene;
	/**
	 * Position in the hidden corner sequence, from 0 to 4. The corner touch callbacks write it and
	 * the scene's update handler reads it; both run on the update thread.
	 */
	private int mMenuControl;

	//---------------- Life-Cycle Methods --------------------------

	@Override
	public Engine onLoadEngine()
	{
		//----------- default camera setup ---------------------
		mShakeCam = new ShakeCamera(0, 0, CAMERA_WIDTH, CAMERA_HEIGHT);
		// The first argument requests full screen; RatioResolutionPolicy scales the 800x480 view
		// to the display while keeping its aspect ratio.
		final EngineOptions engineOptions = new EngineOptions(true,
				EngineOptions.ScreenOrientation.LANDSCAPE,
				new RatioResolutionPolicy(CAMERA_WIDTH, CAMERA_HEIGHT),
				mShakeCam);
		//Run the TouchEvents on the update thread
		engineOptions.getTouchOptions().setRunOnUpdateThread(true);

		return new Engine(engineOptions);
	}

	public void onLoadResources()
	{
		// Asset names passed to TextureRegionFactory below are resolved under gfx/.
		TextureRegionFactory.setAssetBasePath("gfx/");
		//------------- Set main menu graphic resources --------------
		this.mBitmapTextureAtlas = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// The background image sits at the atlas origin; the atlas reaches the texture manager
		// only through the loadTexture call that follows.
		this.mBack = TextureRegionFactory.createFromAsset(this.mBitmapTextureAtlas, this, "back.png", 0, 0);
		//------------- load required textures into the texturemanager --------
		this.mEngine.getTextureManager().loadTexture(this.mBitmapTextureAtlas);
		//----- Create new textures for menu buttons -------
		mMenuTexture = new Texture(1024, 1024, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Each button image has its own offset in the shared 1024x1024 atlas. The offsets assume
		// the images fit without overlapping, so resizing an image may require moving them.
		mMenuPlayTextureRegion = TextureRegionFactory.createFromAsset(mMenuTexture, this, "btn_menu_play.png", 0, 0);
		mMenuPlay2TextureRegion = TextureRegionFactory.createFromAsset(mMenuTexture, this, "btn_menu_play2.png", 512, 0);
		mMenuScoreTextureRegion = TextureRegionFactory.createFromAsset(mMenuTexture, this, "btn_menu_score.png", 0, 320);
		mMenuClearScoreTextureRegion = TextureRegionFactory.createFromAsset(mMenuTexture, this, "btn_menu_clearscore.png", 0, 640);
		//----------- load required textures into the texturemanager --------
		this.mEngine.getTextureManager().loadTexture(mMenuTexture);
		//----- Create new textures for hidden menu buttons -------
		mMenuTexture = new Texture(64, 64, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// mMenuTexture now points at a new 64x64 texture. The menu atlas was already passed to the
		// texture manager, and its regions still refer to it. This region sets the size of the
		// corner sprites.
		mMenuControlTextureRegion = TextureRegionFactory.createFromAsset(mMenuTexture, this, "empty.png", 0, 0);
		//----------- load required textures into the texturemanager --------
		this.mEngine.getTextureManager().loadTexture(mMenuTexture);
		//------------- Font for the Tips -------------------------
		myFontTexture = new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		// Tip font at size 28, antialiased, with its colour given as an ARGB int. Both its texture
		// and the font itself are loaded before any text can draw with it.
		myFont = FontFactory.createFromAsset(myFontTexture, this, "font/font.ttf", 28, true, 0xFF00FF00);
		this.mEngine.getTextureManager().loadTexture(myFontTexture);
		this.mEngine.getFontManager().loadFont(myFont);
	}
	
	/**
	 * Builds the scene. The engine calls this after onLoadResources, so every texture region and
	 * the font used here already exist.
	 */
	public Scene onLoadScene()
	{
		//Button press sequence
		mMenuControl = 0;
		//Enable Performance logger to determine FPS
		this.mEngine.registerUpdateHandler(new FPSLogger());
		this.mScene = new MenuScene(mShakeCam);
		this.mScene.setBackground(new ColorBackground(0.0f, 0.0f, 0.0f));
		// Attaching the background to the scene's first child means it is drawn before the sprites
		// that are attached directly to the scene below.
		this.mScene.getFirstChild().attachChild(
				new Sprite(
				0,
				0,
				CAMERA_WIDTH,
				CAMERA_HEIGHT,
				this.mBack));
		//Setting the MenuActivity as the scene's touch listener
		this.mScene.setOnSceneTouchListener(this);
		//Creating the Phsyics world
		this.mPhysicsWorld = new PhysicsWorld(new Vector2(0, SensorManager.GRAVITY_EARTH), false);
		// Registered as an update handler so the physics world steps every frame together with the
		// scene.
		this.mScene.registerUpdateHandler(this.mPhysicsWorld);
		//==========================================================================================
		//-------------- Create 4 invisible buttons to control the hide-menu --------------
		hideMenu1 = new Sprite(5, 5, mMenuControlTextureRegion)
		{
			// Only the finger-up event counts. Step 0 advances to 1, and a tap at any other step
			// resets the count to 0, so a second tap on this corner starts the sequence over.
			// Returning true marks the touch as handled.
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionUp())
				{
					if (mMenuControl == 0)
					{
						mMenuControl++;
					}
					else
					{
						mMenuControl = 0;
					}
				}
				return true;
			}
		};

		// Top-right corner: x is the camera width minus the region width minus the 5 px margin.
		hideMenu2 = new Sprite(CAMERA_WIDTH - mMenuControlTextureRegion.getWidth() - 5, 5, mMenuControlTextureRegion)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionUp())
				{
					// Advances only from step 1; any other step resets to 0, for example when the
					// corners are tapped out of order.
					if (mMenuControl == 1)
					{
						mMenuControl++;
					}
					else
					{
						mMenuControl = 0;
					}
				}
				return true;
			}
		};

		// Bottom-left corner, with the same 5 px margin measured against the camera height.
		hideMenu3 = new Sprite(5, CAMERA_HEIGHT - mMenuControlTextureRegion.getHeight() - 5, mMenuControlTextureRegion)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionUp())
				{
					// Moves from step 2 to 3; on the next frame the update handler makes the
					// clear-score button visible.
					if (mMenuControl == 2)
					{
					mMenuControl++;
					}
					else
					{
					mMenuControl = 0;
					}
				}
				return true;
			}
		};

		// Bottom-right corner, inset by the region size plus 5 px on both axes.
		hideMenu4 = new Sprite(
				CAMERA_WIDTH - mMenuControlTextureRegion.getWidth() - 5,
				CAMERA_HEIGHT - mMenuControlTextureRegion.getHeight() - 5,
				mMenuControlTextureRegion)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionUp())
				{
					// Moves from step 3 to 4; the update handler then resets the counter and
					// requests the record dialog.
					if (mMenuControl == 3)
					{
						mMenuControl++;
					}
					else
					{
						mMenuControl = 0;
					}
				}
				return true;
			}
		};
		//--------------- Add hidden menu items to scene and register touch zones --------------
		mScene.attachChild(hideMenu1);
		mScene.registerTouchArea(hideMenu1);
		mScene.attachChild(hideMenu2);
		mScene.registerTouchArea(hideMenu2);
		mScene.attachChild(hideMenu3);
		mScene.registerTouchArea(hideMenu3);
		mScene.attachChild(hideMenu4);
		mScene.registerTouchArea(hideMenu4);
		hideMenu2.setVisible(false);
		hideMenu3.setVisible(false);
		hideMenu4.setVisible(false);
		//==========================================================================================
		//Create the game button sprites
		mMenu1 = new Sprite(80, 256, mMenuPlayTextureRegion)
		{
			// On finger-up this starts the first game and finishes this activity, which removes
			// the menu from the back stack.
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionUp())
				{
					Intent intent = new Intent(MenuActivity.this, gametest.class);
					startActivity(intent);
					finish();
				}
				return true;
			}
		};

		mMenu2 = new Sprite(400, 256, mMenuPlay2TextureRegion)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionUp())
				{
					// Reads the stored score at index 0. Below 500 the tip is shown and no
					// activity starts.
					if (topScore() < 500)
					{
						// Queued on the update thread, which runs the tip's text and modifiers.
						runOnUpdateThread(new Runnable()
						{
							public void run()
							{
								showTips(1);
							}
						});
					}
					else
					{
						Intent intent = new Intent(MenuActivity.this, gametest2.class);
						startActivity(intent);
						finish();
					}
				}
				return true;
			}
		};

		mMenu3 = new Sprite(240, 352, mMenuScoreTextureRegion)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionUp())
				{
					// The dialog is posted to the UI thread, so the shake starts at once without
					// waiting for the dialog.
					showHighscore();
					mShakeCam.shake(0.8f, 25);
				}
				return true;
			}
		};

		mMenu4 = new Sprite(240, 416, mMenuClearScoreTextureRegion)
		{
			public boolean onAreaTouched(final TouchEvent pSceneTouchEvent, final float pTouchAreaLocalX, final float pTouchAreaLocalY)
			{
				if (pSceneTouchEvent.isActionUp())
				{
					// clearScore does nothing until mMenu4 is visible, so this acts only after the
					// unlock sequence.
					clearScore();
				}
				return true;
			}
		};
		//--------------- Add menu items to scene and register their touch areas --------------
		mMenu1.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mMenu2.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mMenu3.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mMenu4.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Hidden until the corner sequence reaches step 3; clearScore checks this same visibility
		// flag.
		mMenu4.setVisible(false);
		mScene.attachChild(mMenu1);
		mScene.registerTouchArea(mMenu1);
		mScene.attachChild(mMenu2);
		mScene.registerTouchArea(mMenu2);
		mScene.attachChild(mMenu3);
		mScene.registerTouchArea(mMenu3);
		mScene.attachChild(mMenu4);
		mScene.registerTouchArea(mMenu4);
		//Build the menu scene animations
		mScene.buildAnimations();
		//============================================================================================
		//---------------- registering Tips Text ------------
		mTip = new ChangeableText(mShakeCam.getCenterX(), mShakeCam.getCenterY(), myFont, "0", 24);
		mTip.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		mTip.setVisible(false);
		mScene.attachChild(mTip);
		//============================================================================================
		// the IUpdateHandler
		mScene.registerUpdateHandler(new IUpdateHandler()
		{
			public void reset()
			{
			}
			// Polls the counter once per frame. At step 3 the clear-score button is shown and
			// stays shown. At step 4 the counter is reset before saveHighscore is called, so the
			// dialog is requested once rather than on every frame.
			public void onUpdate(float pSecondsElapsed)
			{
				if (mMenuControl == 3) mMenu4.setVisible(true);
				if (mMenuControl == 4)
				{
					mMenuControl = 0;
					saveHighscore();
				}
			}
		});
		return this.mScene; 
	}
	
	@Override
	public void onLoadComplete()
	{
	}

	@Override
	public boolean onSceneTouchEvent(final Scene pScene, final TouchEvent pSceneTouchEvent)
	{
		// Scene-level touches are not consumed; the buttons and corners react through their own
		// registered touch areas.
		return false;
	}

	@Override
	public void onResumeGame()
	{
		super.onResumeGame();
	}

	@Override
	public void onPauseGame()
	{
		super.onPauseGame();
	}

	/**
	 * Handles menu items by ID. The play items wait 1 second on a TimerHandler registered to the
	 * menu scene, then start their activity and finish this one. The second game still needs a top
	 * score of at least 500; otherwise the tip is queued instead. Returns false only for unknown
	 * IDs.
	 */
	public boolean onMenuItemClicked(final MenuScene pMenuScene, final IMenuItem pMenuItem, final float pMenuItemLocalX, final float pMenuItemLocalY)
	{
		switch(pMenuItem.getID())
		{
			case MENU_PLAY:
				pMenuScene.registerUpdateHandler(new TimerHandler(1.0F, new ITimerCallback()
				{
					public void onTimePassed(final TimerHandler pTimerHandler)
					{
						Intent intent = new Intent(MenuActivity.this, gametest.class);
						startActivity(intent);
						finish();
					}
				}));
				return true;
			case MENU_PLAY2:
				// topScore() is called again for each check, and each call builds a new Highscore.
				if (topScore() >= 500)
				{
					pMenuScene.registerUpdateHandler(new TimerHandler(1.0F, new ITimerCallback()
					{
						public void onTimePassed(final TimerHandler pTimerHandler)
						{
							Intent intent = new Intent(MenuActivity.this, gametest2.class);
							startActivity(intent);
							finish();
						}
					}));
				}
				if (topScore() < 500)
				{
					runOnUpdateThread(new Runnable()
					{
						public void run()
						{
							showTips(1);
						}
					});
				}
				return true;
			case MENU_SHOWSCORE:
				showHighscore();
				mShakeCam.shake(0.8f, 25);
				return true;
			case MENU_ClearScore:
				clearScore();
				return true;
			default:
				return false;
		}
	}
	//********************************************************************************************
	//																							*
	//															Show the TOP Score				*
	//																							*
	//*********************************************************************************************
	private long topScore()
	{
		// Builds a new Highscore on each call and returns the score stored at index 0.
		Highscore highscore = new Highscore(this);
		return highscore.getScore(0);
	}

	//********************************************************************************************
	//																							*
	//														Show the Highscore Dialog			*
	//																							*
	//*********************************************************************************************
	private void showHighscore()
	{
		// An AlertDialog must be built on the UI thread, and the callers here run on the update
		// thread.
		this.runOnUiThread(new Runnable() {
			public void run() {
				StringBuilder str = new StringBuilder();
				Highscore highscore = new Highscore(MenuActivity.this);
				// Writes one line per record, numbered from 1: index 0 gives "1  .  name  (n
				// points)".
				for(int i=0; i < highscore.getRecorderNum(); i++)
				{
					if ( i != (highscore.getRecorderNum() - 1) )
					{
						str.append((i+1) + "  .  "
								+ highscore.getName(i)
								+ "  (" + highscore.getScore(i) + " points)"
								+"\n");
					}
					if ( i == (highscore.getRecorderNum() - 1) && i < 10 )
					{
						str.append((i+1) + "  .  "
								+ highscore.getName(i)
								+ "  (" + highscore.getScore(i) + " points)"
								+"\n");
					}
					if ( i > 9 )
					{
						str.append((i+1) + ".  "
								+ highscore.getName(i)
								+ "  (" + highscore.getScore(i) + " points)"
								+"\n");
					}
				}
				// A dialog listing the highscores
				AlertDialog.Builder builder = new AlertDialog.Builder( MenuActivity.this )
						.setTitle("HIGHSCORE")
						.setCancelable(false)
						.setMessage(str.toString())
						.setPositiveButton("Close",
								new DialogInterface.OnClickListener() {
									// Close is the only way out, because setCancelable(false)
									// stops the back key from dismissing the dialog.
									public void onClick(DialogInterface dialog, int id) {
										dialog.dismiss();
									}
								}
						);
				AlertDialog alert = builder.create();
				alert.show();
			}
		});
	}
	//********************************************************************************************
	//																							*
	//														Clear all the highscore records		*
	//																							*
	//*********************************************************************************************
	private void clearScore()
	{
		// Acts only once the hidden clear-score button has been revealed; otherwise the call
		// returns without effect.
		if (mMenu4.isVisible())
		{
			// The records are cleared on the calling thread; only the confirmation tip is queued.
			Highscore highscore = new Highscore(this);
			highscore.clearAll();
			runOnUpdateThread(new Runnable()
			{
				public void run()
				{
					showTips(2);
				}
			});
		}
	}
	//********************************************************************************************
	//																							*
	//															显示输入记分框					*
	//																							*
	//*********************************************************************************************
	private void saveHighscore()
	{
		// The dialog work moves to the UI thread because the scene's update handler calls this
		// method.
		this.runOnUiThread(new Runnable() {
			public void run() {
				// The dialog appears only if Highscore.inHighscore accepts a score of 99999.
				final Highscore highscore = new Highscore(MenuActivity.this);
				// check score to see if is highscore
				if (highscore.inHighscore(99999L))
				{
					LinearLayout layout = new LinearLayout(MenuActivity.this);
					final EditText input = new EditText(MenuActivity.this);
					input.setInputType(InputType.TYPE_CLASS_TEXT);
					// The name field accepts plain text up to 12 characters.
					int max_character = 12;
					InputFilter maxLengthFilter = new InputFilter.LengthFilter(max_character);
					input.setFilters(new InputFilter[]{maxLengthFilter});
					input.setHint("the max character is " + max_character);

					final EditText score = new EditText(MenuActivity.this);
					score.setInputType(InputType.TYPE_CLASS_NUMBER);
					// The score field accepts digits only and at most 5 of them, so the largest
					// entry is 99999 and Long.valueOf cannot overflow.
					max_character = 5;
					maxLengthFilter = new InputFilter.LengthFilter(max_character);
					score.setFilters(new InputFilter[]{maxLengthFilter});
					score.setHint("99999");

					layout.setLayoutParams( new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.FILL_PARENT,
							RelativeLayout.LayoutParams.FILL_PARENT));
					layout.setPadding(20, 0, 20, 0);
					input.setLayoutParams( new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams .WRAP_CONTENT));
					score.setLayoutParams( new RelativeLayout.LayoutParams(
							RelativeLayout.LayoutParams.WRAP_CONTENT,
							RelativeLayout.LayoutParams .WRAP_CONTENT));
					// A LinearLayout is horizontal by default, so the name and score fields sit
					// side by side.
					layout.addView(input);
					layout.addView(score);
					// A dialog to let user input new record
					AlertDialog.Builder builder = new AlertDialog.Builder( MenuActivity.this )
							.setTitle("HIGHSCORE")
							.setMessage("Score : 99999\n" +
								   		"Enter your name:")
							.setView(layout)
							.setPositiveButton("Ok",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											// An empty score field falls back to 99999, the value
											// shown in the message. For example, typing 1234
											// stores 1234 under the entered name.
											String value1 = input.getText().toString();
											Long value2;
											if( score.getText().toString().equals(""))value2 = 99999L;
											else value2 = Long.valueOf(score.getText().toString());
												highscore.addScore(value1, value2);
											dialog.dismiss();
										}
									}
							)
							.setNegativeButton("Cancel",
									new DialogInterface.OnClickListener() {
										public void onClick(DialogInterface dialog, int whichButton) {
											// Nothing is saved on Cancel; the dialog is only
											// closed.
											dialog.cancel();
											dialog.dismiss();
										}
									});
					AlertDialog alert = builder.create();
					alert.show();
				}
			}
		});
	}
	//********************************************************************************************
	//																							*
	//																	show Tips				*
	//																							*
	//*********************************************************************************************
	private void showTips(int mSwitch)
	{
		// The start point is the camera centre at the time of the call. Over 2 seconds the tip
		// drifts 64 units right and 64 up (y decreasing) while fading from alpha 1 to 0. For
		// example, a centre of (400, 240) ends at (464, 176).
		float x = mShakeCam.getCenterX();
		float y = mShakeCam.getCenterY();

		switch (mSwitch)
		{
			// Any other value leaves the previous text in place.
			case 1:
				mTip.setText("Please reach 500 points!");
				break;
			case 2:
				mTip.setText("Clear Score Succeeded!");
				break;
		}
		mTip.setVisible(true);
		final IEntityModifier entityModifier = new ParallelEntityModifier(
				new MoveModifier(2.0f, x, x + 64, y, y - 64, EaseStrongOut.getInstance()),
				new AlphaModifier(2.0f, 1.0f, 0.0f));
		mTip.registerEntityModifier(entityModifier);
		mTip.setBlendFunction(GL10.GL_SRC_ALPHA, GL10.GL_ONE_MINUS_SRC_ALPHA);
		// Fires after the same 2 seconds. It hides the tip and restores scale and alpha so the
		// next tip starts fully opaque, then unregisters itself.
		mEngine.registerUpdateHandler(new TimerHandler(2.0f, new ITimerCallback()
		{
			public void onTimePassed(final TimerHandler pTimerHandler)
			{
				mTip.unregisterEntityModifier(entityModifier);
				mTip.setVisible(false);
				mTip.setScale(1.0f);
				mTip.setAlpha(1.0f);
				mEngine.unregisterUpdateHandler(pTimerHandler);
			}
		}));
	}
}
