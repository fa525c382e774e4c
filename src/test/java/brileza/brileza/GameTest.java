/*
 * Robolectric tests for the first game and its sprite pool, stepping simulated time through the
 * Play helper and reading private fields by name. start sets a very large first launcher interval,
 * so most tests stage their own collisions with hurl. hurl spawns an object above the player and
 * waits until the sprite's string form enters mEnemySpriteExpire. Screen taps at fixed points
 * stand for the HUD and menu buttons, and dialogs are read through Robolectric shadows.
 */
package brileza.brileza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.hardware.Sensor;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.badlogic.gdx.physics.box2d.Body;
import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Method;
import java.util.Random;

import org.anddev.andengine.audio.music.Music;
import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.shape.Shape;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowSensor;

@RunWith(RobolectricTestRunner.class)
public class GameTest {
	private static gametest start() {
		final gametest a = Play.launch(gametest.class);
		// With 1e6 as the first launcher interval, objects in these tests come from hurl rather
		// than the timer, unlike launchesAndRemoves, which launches without start.
		Play.set(a, "mFirstLauncherInterval", 1e6f);
		return a;
	}

	private static String text(final gametest pGame, final String pName) {
		return ((ChangeableText) Play.get(pGame, pName)).getText();
	}

	private static AnimatedSprite player(final gametest pGame) {
		return Play.get(pGame, "mPlayer");
	}

	private static Body body(final gametest pGame, final Shape pShape) {
		return ((PhysicsWorld) Play.get(pGame, "mPhysicsWorld")).getPhysicsConnectorManager().findPhysicsConnectorByShape(pShape).getBody();
	}

	private static Sprite hurl(final gametest pGame, final int pReward, final double pSeconds) throws Exception {
		final Method m = gametest.class.getDeclaredMethod("addEnemySprite", float.class, float.class, float.class, int.class, int.class, int.class);
		m.setAccessible(true);
		// The object starts at the player's x, 70 px above it, and the last argument selects the
		// reward. The wait ends once its toString appears in the expire set.
		m.invoke(pGame, player(pGame).getX(), player(pGame).getY() - 70, 1f, 0, 5, pReward);
		final Sprite s = pGame.mEnemySprite.get(pGame.mEnemySprite.size() - 1);
		assertTrue(Play.until(pSeconds, () -> pGame.mEnemySpriteExpire.contains(s.toString())));
		return s;
	}

	private static void gone(final gametest pGame, final Sprite pSprite, final String pTip) {
		// After a hit, the sprite leaves the list within 1.1 s and is detached from its layer, and
		// the matching tip appears within 3 s.
		assertTrue(Play.until(1.1, () -> !pGame.mEnemySprite.contains(pSprite)));
		assertNull(Play.get(pSprite, "mParent"));
		assertTrue(Play.until(3, () -> pTip.equals(text(pGame, "mTip"))));
	}

	private static boolean menuUp(final gametest pGame) {
		return Play.get(pGame.mScene, "mChildScene") == Play.get(pGame, "mMenuScene");
	}

	private static void click(final AlertDialog pDialog, final int pWhich) {
		pDialog.getButton(pWhich).performClick();
		Play.run(0.05);
	}

	private static String title(final AlertDialog pDialog) {
		return String.valueOf(shadowOf(pDialog).getTitle());
	}

	/** Start, HUD, music, score a second, camera chase inside the world. */
	@Test
	public void startsAndFollows() {
		// One stored record lets the HUD's top score and name be checked.
		new Highscore(RuntimeEnvironment.getApplication()).addScore("ann", 120);
		final gametest a = start();
		final Sprite back = (Sprite) a.mScene.getFirstChild().getChild(0);
		assertEquals(1024, back.getWidth(), 0);
		for (final String border : new String[] { "ground", "roof", "left", "right" }) {
			final Shape shape = Play.get(a, border);
			assertFalse(shape.isVisible());
			assertSame(a.mScene.getFirstChild(), Play.get(shape, "mParent"));
		}
		// The world is 1024 wide, the ground line sits at 416 and the right wall at 1022.
		assertEquals(416, a.getGround(), 0);
		assertEquals(1022, a.getRight(), 0);
		final AnimatedSprite p = player(a);
		assertSame(a.mScene.getLastChild(), Play.get(p, "mParent"));
		assertEquals(400, p.getX(), 0);
		assertEquals(160, p.getY(), 0);
		assertTrue(((Music) Play.get(a, "backgroundMusic")).isPlaying());
		Play.run(10);
		// After 10 s the player rests on the ground with its top 64 above the ground line, and the
		// score has counted one per second, to 9 or 10.
		assertEquals(416 - 64, p.getY(), 2);
		assertTrue(a.mScore >= 9 && a.mScore <= 10);
		assertEquals(String.valueOf(a.mScore), text(a, "scoretext"));
		assertEquals("3", text(a, "lifetext"));
		assertEquals("120", text(a, "topscoretext"));
		assertEquals("ann", text(a, "topertext"));
		// The camera centres on the player's x plus 32. Driving right for 2 s with tilt -5 pins
		// the camera's right edge to the world's 1024, and no life is lost.
		assertEquals(p.getX() + 32, a.mCamera.getCenterX(), 1);
		for (int i = 0; i < 20; i++) {
			Play.tilt(-5, 0);
			Play.run(0.1);
		}
		assertTrue(p.getX() > 900);
		assertEquals(1024, a.mCamera.getMinX() + a.mCamera.getWidth(), 0.01);
		assertEquals(3, a.mLife);
	}

	/** Tilt sets the sideways speed x4 and turns the player's face. */
	@Test
	public void tiltMovesAndTurns() {
		final gametest a = start();
		Play.run(1);
		final Body b = Play.get(a, "mPlayerBody");
		Play.tilt(-2, 0);
		// Game 1 scales by four: -2 gives +8 and 3 gives -12, and the face follows the direction.
		assertEquals(8, b.getLinearVelocity().x, 0.001);
		assertTrue(player(a).getTextureRegion().isFlippedHorizontal());
		Play.tilt(3, 0);
		assertEquals(-12, b.getLinearVelocity().x, 0.001);
		assertFalse(player(a).getTextureRegion().isFlippedHorizontal());
	}

	/** An object comes in from the left every 3 s; past the right edge it is removed. */
	@Test
	public void launchesAndRemoves() {
		final gametest a = Play.launch(gametest.class);
		// Without start the timer runs, seeded with 1. Nothing appears by 2.8 s and one object by
		// 3.3 s, entering at x -10 on the first layer and moving right.
		Play.set(a, "mRandom", new Random(1));
		Play.run(2.8);
		assertTrue(a.mEnemySprite.isEmpty());
		assertTrue(Play.until(0.5, () -> a.mEnemySprite.size() == 1));
		final Sprite s = a.mEnemySprite.get(0);
		assertSame(a.mScene.getFirstChild(), Play.get(s, "mParent"));
		assertEquals(-10, s.getX(), 0.01);
		Play.run(0.2);
		assertTrue(s.getX() > -10);
		// Moving the body to 36, 5 in physics units puts it past the right edge. Within 1.1 s the
		// sprite is removed and detached, and the next launch follows within 2.5 s.
		body(a, s).setTransform(36, 5, 0);
		Play.run(1.1);
		assertFalse(a.mEnemySprite.contains(s));
		assertNull(Play.get(s, "mParent"));
		assertTrue(Play.until(2.5, () -> a.mEnemySprite.size() == 1));
	}

	/** Collisions: enemy (its blood gone after 1.5 s), none in slow motion, life reward with fire, score reward, bomb. */
	@Test
	public void collisions() throws Exception {
		final gametest a = start();
		Play.run(2);
		Sprite s = hurl(a, 3, 0.5);
		// Reward 3 costs a life, 3 to 2, and adds a blood animation to the top layer, which is
		// detached and hidden within 1.5 s.
		assertEquals(2, a.mLife);
		final Entity blood = Play.get(a, "blood1Ani");
		assertSame(a.mScene.getLastChild(), Play.get(blood, "mParent"));
		gone(a, s, "life down");
		assertTrue(Play.until(1.5, () -> Play.get(blood, "mParent") == null));
		assertFalse(blood.isVisible());
		a.isSlowMotionActive = true;
		// With slow motion forced on, a reward-4 hit leaves life at 2.
		hurl(a, 4, 3);
		assertEquals(2, a.mLife);
		a.isSlowMotionActive = false;
		Play.run(1.1);
		s = hurl(a, 0, 0.5);
		// Reward 0 gives a life back and adds a fire particle system as the top layer's last
		// child, detached a second after the sprite is gone.
		assertEquals(3, a.mLife);
		final Entity layer = a.mScene.getLastChild();
		final Entity fire = layer.getChild(layer.getChildCount() - 1);
		assertTrue(fire instanceof ParticleSystem);
		gone(a, s, "life up");
		Play.run(1);
		assertNull(Play.get(fire, "mParent"));
		final int score = a.mScore;
		s = hurl(a, 1, 0.5);
		// Reward 1 adds 30, allowing one clock point. Reward 2 then takes every remaining life,
		// here 3, and the tip reads Game Over.
		assertEquals(score + 30, a.mScore, 1);
		gone(a, s, "score up");
		hurl(a, 2, 0.5);
		assertEquals(0, a.mLife);
		assertTrue(Play.until(3, () -> "Game Over".equals(text(a, "mTip"))));
	}

	/** Game over: KO drops in once, then the menu and the name dialog; Ok stores the record. */
	@Test
	public void gameOverStoresName() {
		final gametest a = start();
		Play.run(3);
		final Sprite ko = Play.get(a, "mKO");
		assertFalse(ko.isVisible());
		a.mLife = 0;
		// The KO stays hidden while the player is alive, shows within 0.1 s of life reaching zero
		// and sits near y 220 by 1.9 s. The menu is still down then and is up by 2.2 s, together
		// with the name dialog.
		Play.run(0.1);
		assertTrue(ko.isVisible());
		Play.run(1.8);
		assertEquals(220, ko.getY(), 5);
		assertFalse(menuUp(a));
		Play.run(0.3);
		assertTrue(menuUp(a));
		final AlertDialog d = Play.dialog();
		assertEquals("HIGHSCORE", title(d));
		((EditText) ((LinearLayout) shadowOf(d).getView()).getChildAt(0)).setText("Zed");
		click(d, AlertDialog.BUTTON_POSITIVE);
		final Highscore h = new Highscore(a);
		assertEquals(1, h.getRecorderNum());
		assertEquals("Zed", h.getName(0));
		assertEquals(a.mScore, h.getScore(0));
		assertTrue(a.mScore > 0);
	}

	/** HUD menu: the game stands still; Continue, again later, after game over a new game; Highscore, Exit. */
	@Test
	public void inGameMenu() {
		new Highscore(RuntimeEnvironment.getApplication()).addScore("ann", 120);
		final gametest a = start();
		Play.run(2);
		Play.tap(a, 762, 37);
		assertTrue(menuUp(a));
		final int score = a.mScore;
		Play.run(2);
		assertEquals(score, a.mScore);
		// Continue resumes the game. After game over the same point starts a new game on a new
		// scene, with score 0, life 3 and no menu.
		Play.tap(a, 197, 240);
		assertNull(Play.get(a.mScene, "mChildScene"));
		Play.run(2);
		assertTrue(a.mScore > score);
		Play.tap(a, 762, 37);
		assertTrue(menuUp(a));
		Play.tap(a, 197, 240);
		assertNull(Play.get(a.mScene, "mChildScene"));
		a.mLife = 0;
		Play.run(2.2);
		assertTrue(menuUp(a));
		final Scene old = a.mScene;
		Play.tap(a, 197, 240);
		assertNotSame(old, a.mScene);
		assertEquals(0, a.mScore);
		assertEquals(3, a.mLife);
		assertNull(Play.get(a.mScene, "mChildScene"));
		Play.tap(a, 762, 37);
		// From the menu, 400, 240 opens the highscore table and 603, 240 opens the EXIT dialog.
		Play.tap(a, 400, 240);
		assertEquals("HIGHSCORE", title(Play.dialog()));
		assertTrue(Play.message(Play.dialog()).contains("1  .  ann  (120 points)"));
		Play.tap(a, 603, 240);
		assertEquals("EXIT", title(Play.dialog()));
	}

	/** The sound button pauses and resumes the music, showing tile 1 then 0. */
	@Test
	public void soundButton() {
		final gametest a = start();
		final Music music = Play.get(a, "backgroundMusic");
		final AnimatedSprite button = Play.get(a, "mMenuSound");
		// 762, 107 is the sound button: the first tap pauses the music and shows tile 1, and the
		// second resumes it and shows tile 0.
		Play.tap(a, 762, 107);
		assertFalse(music.isPlaying());
		assertEquals(1, button.getCurrentTileIndex());
		Play.tap(a, 762, 107);
		assertTrue(music.isPlaying());
		assertEquals(0, button.getCurrentTileIndex());
	}

	/** Back key: the ad, the EXIT dialog; No plays on; Yes asks the name first, Ok finishes. */
	@Test
	public void backKeyExits() {
		final gametest a = start();
		Play.run(2);
		final InterstitialAd ad = Play.get(a, "interstitialAd");
		assertTrue(ad.isLoaded());
		// The back key uses up the loaded interstitial ad and shows EXIT with the app icon. No
		// closes the dialog, and the score keeps rising.
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		assertFalse(ad.isLoaded());
		AlertDialog d = Play.dialog();
		assertEquals("EXIT", title(d));
		assertEquals(R.drawable.icon, shadowOf(d).getIconId());
		click(d, AlertDialog.BUTTON_NEGATIVE);
		assertFalse(d.isShowing());
		final int score = a.mScore;
		Play.run(1.5);
		assertTrue(a.mScore > score);
		assertFalse(a.isFinishing());
		a.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		// Yes leads to the name dialog instead of finishing. Only that dialog's Ok finishes the
		// activity, after storing one record.
		click(Play.dialog(), AlertDialog.BUTTON_POSITIVE);
		d = Play.dialog();
		assertEquals("HIGHSCORE", title(d));
		Play.run(0.5);
		assertFalse(a.isFinishing());
		click(d, AlertDialog.BUTTON_POSITIVE);
		assertTrue(a.isFinishing());
		assertEquals(1, new Highscore(a).getRecorderNum());
	}

	/** Pause stops the accelerometer and the music; resume brings both back. */
	@Test
	public void pauseAndResume() {
		// An accelerometer is added to the shadow sensor manager before setup, so the activity has
		// a sensor to listen to.
		shadowOf(Play.sensorManager()).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
		final ActivityController<gametest> c = Robolectric.buildActivity(gametest.class).setup();
		final gametest a = c.get();
		final Music music = Play.get(a, "backgroundMusic");
		final Body b = Play.get(a, "mPlayerBody");
		c.pause();
		Play.tilt(-2, 0);
		// While paused, a tilt leaves the velocity at 0 and the music stops; after resume, -2
		// gives 8 again.
		assertEquals(0, b.getLinearVelocity().x, 0.001);
		assertFalse(music.isPlaying());
		c.resume();
		Play.tilt(-2, 0);
		assertEquals(8, b.getLinearVelocity().x, 0.001);
		assertTrue(music.isPlaying());
	}

	/** The pool hands out a sprite on the first layer, parks it, and reuses it. */
	@Test
	public void poolReusesSprite() {
		final gametest a = start();
		final ObjectPool pool = new ObjectPool(Play.get(a, "mEnemyTextureRegion"), a);
		final Sprite s = pool.createSprite(100, 200);
		final Entity layer = a.mScene.getFirstChild();
		final int count = layer.getChildCount();
		assertSame(layer, Play.get(s, "mParent"));
		assertTrue(s.isVisible() && !Play.<Boolean>get(s, "mIgnoreUpdate"));
		assertEquals(100, s.getX(), 0);
		assertEquals(200, s.getY(), 0);
		// Recycling hides the sprite, stops its updates and parks it at y 700 while it stays
		// attached. The next createSprite hands back the same instance at the new place, and the
		// layer's child count does not change.
		pool.recyclePoolItem(s);
		assertFalse(s.isVisible());
		assertTrue(Play.<Boolean>get(s, "mIgnoreUpdate"));
		assertEquals(700, s.getY(), 0);
		assertSame(s, pool.createSprite(50, 60));
		assertTrue(s.isVisible() && !Play.<Boolean>get(s, "mIgnoreUpdate"));
		assertEquals(50, s.getX(), 0);
		assertEquals(60, s.getY(), 0);
		assertEquals(count, layer.getChildCount());
	}
}
