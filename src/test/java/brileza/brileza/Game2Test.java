/*
 * Robolectric tests for the second game, driven through the Play helper. Each test launches
 * gametest2 with a seeded random source, advances simulated time, feeds tilts and taps, and checks
 * the activity's fields read by name. The private spawn method is called by reflection so that a
 * collision can be staged next to the player. Ducks come from the ducks list, and stones are told
 * apart by the type entry in their body's user-data map.
 */
package brileza.brileza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.physics.box2d.Body;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.anddev.andengine.entity.Entity;
import org.anddev.andengine.entity.particle.ParticleSystem;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Game2Test {
	/**
	 * A fixed seed makes the spawn and duck pattern repeat from run to run, which the timing and
	 * count checks below depend on.
	 */
	private static gametest2 start(final long pSeed) {
		final gametest2 a = Play.launch(gametest2.class);
		Play.set(a, "mRandom", new Random(pSeed));
		return a;
	}

	private static AnimatedSprite player(final gametest2 a) {
		return Play.get(a, "mPlayer");
	}

	private static Body body(final gametest2 a, final Sprite s) {
		// Finds the Box2D body bound to a sprite through the physics connector manager.
		return ((PhysicsWorld) Play.get(a, "mPhysicsWorld")).getPhysicsConnectorManager().findPhysicsConnectorByShape(s).getBody();
	}

	/**
	 * True once the tip text equals pText within one second of simulated time.
	 */
	private static boolean tip(final gametest2 a, final String pText) {
		return Play.until(1, () -> pText.equals(((ChangeableText) Play.get(a, "mTip")).getText()));
	}

	private static <T> T child(final Entity pLayer, final Class<T> pClass) {
		for (int i = 0; i < pLayer.getChildCount(); i++) {
			if (pClass.isInstance(pLayer.getChild(i))) {
				return pClass.cast(pLayer.getChild(i));
			}
		}
		return null;
	}

	private static Sprite hit(final gametest2 a, final int pReward) throws Exception {
		// Places an object 60 px left of and 8 px above the player so the tests below see it reach
		// the player. The last argument picks the reward, and the new sprite is the list's last
		// entry.
		final Method m = gametest2.class.getDeclaredMethod("addEnemySprite", float.class, float.class, float.class, int.class, int.class, int.class);
		m.setAccessible(true);
		m.invoke(a, player(a).getX() - 60, player(a).getY() - 8, 1f, 5, 0, pReward);
		return a.mEnemySprite.get(a.mEnemySprite.size() - 1);
	}

	private static Sprite stone(final gametest2 a) {
		for (final Sprite s : a.mEnemySprite) {
			if ("stone".equals(((Map<?, ?>) body(a, s).getUserData()).get("type"))) {
				return s;
			}
		}
		return null;
	}

	private static Bird tapDuck(final gametest2 a, final float pX) {
		final List<Bird> ducks = Play.get(a, "ducks");
		assertTrue(Play.until(4, () -> !ducks.isEmpty()));
		final Bird duck = ducks.get(0);
		if (pX > 0) {
			duck.setPosition(pX, duck.getY());
		}
		// The tap lands 64 px inside the duck's top-left corner, shifted by the camera's left edge
		// to turn world x into screen x. Passing pX as 0 leaves the duck where it flies.
		Play.tap(a, duck.getX() + 64 - a.mCamera.getMinX(), duck.getY() + 64);
		return duck;
	}

	/** Game 2: a tilt sets the player's sideways speed x8 and turns its face. */
	@Test
	public void tiltSetsSpeedTimesEight() {
		final gametest2 a = start(6);
		Play.run(1);
		final Body b = Play.get(a, "mPlayerBody");
		Play.tilt(-2, 0);
		// A tilt of -2 gives +16, so the sign is reversed and the value scaled by eight, and
		// moving right flips the texture.
		assertEquals(16, b.getLinearVelocity().x, 0.01);
		assertTrue(player(a).getTextureRegion().isFlippedHorizontal());
		Play.tilt(3, 0);
		assertEquals(-24, b.getLinearVelocity().x, 0.01);
		assertFalse(player(a).getTextureRegion().isFlippedHorizontal());
	}

	/** Game 2: every 3 s a mirrored pair comes in; up to three ducks are added. */
	@Test
	public void launchesMirroredPairsAndThreeDucks() {
		final gametest2 a = start(6);
		final List<Bird> ducks = Play.get(a, "ducks");
		Play.run(2.9);
		assertTrue(a.mEnemySprite.isEmpty());
		assertTrue(Play.until(0.3, () -> a.mEnemySprite.size() == 2));
		final Sprite l = a.mEnemySprite.get(0);
		final Sprite r = a.mEnemySprite.get(1);
		// The pair starts mirrored, at -10 and 1034 within 8 px and at one height, moving toward
		// each other.
		assertEquals(-10, l.getX(), 8);
		assertEquals(1034, r.getX(), 8);
		assertEquals(l.getY(), r.getY(), 0.5);
		assertTrue(body(a, l).getLinearVelocity().x > 0 && body(a, r).getLinearVelocity().x < 0);
		assertEquals(1, ducks.size());
		Play.run(6.1);
		assertEquals(3, ducks.size());
		Play.run(3);
		assertTrue(a.mLife > 0);
		assertEquals(3, ducks.size());
	}

	/** Game 2 (WorldContact2): life reward fire, score reward shrink, enemy hits (their blood gone) and slow motion. */
	@Test
	public void collisionsInGame2() throws Exception {
		final gametest2 a = start(6);
		Play.run(1);
		final Entity top = a.mScene.getLastChild();
		final Sprite life = hit(a, 0);
		assertTrue(tip(a, "life up"));
		// Reward 0 raises life from the starting 3 to 4 and attaches a fire particle system to the
		// top layer; 1.1 s later both the fire and the sprite are gone.
		assertEquals(4, a.mLife);
		assertNotNull(child(top, ParticleSystem.class));
		Play.run(1.1);
		assertNull(child(top, ParticleSystem.class));
		assertFalse(a.mEnemySprite.contains(life));
		final int score = a.mScore;
		hit(a, 1);
		assertTrue(tip(a, "score up"));
		// Reward 1 adds 30, and the clock may add one more point in between, hence 30 to 31. It
		// also shrinks the player to 0.6.
		assertTrue(a.mScore - score >= 30 && a.mScore - score <= 31);
		assertEquals(0.6f, Play.<Float>get(player(a), "mScaleX"), 0.001);
		hit(a, 3);
		// Reward 3 costs one life and starts slow motion. A second hit during slow motion costs no
		// life but adds a fresh blood animation.
		assertTrue(Play.until(0.5, () -> a.mLife == 3));
		assertTrue(a.isSlowMotionActive);
		final Entity blood = Play.get(a, "blood1Ani");
		hit(a, 3);
		Play.run(1);
		assertTrue(a.isSlowMotionActive);
		assertEquals(3, a.mLife);
		final Entity blood2 = Play.get(a, "blood1Ani");
		assertNotSame(blood, blood2);
		Play.run(3.3);
		// Both blood animations are detached within 3.3 s, while the shrink lasts until the extra
		// 0.8 s has run.
		assertNull(Play.get(blood, "mParent"));
		assertNull(Play.get(blood2, "mParent"));
		assertEquals(0.6f, Play.<Float>get(player(a), "mScaleX"), 0.001);
		Play.run(0.8);
		assertEquals(1f, Play.<Float>get(player(a), "mScaleX"), 0.001);
	}

	/** Game 2: at game over the KO drops in once; 2 s later the menu opens. */
	@Test
	public void gameOverDropsKO() {
		final gametest2 a = start(6);
		final Sprite ko = Play.get(a, "mKO");
		Play.run(1);
		a.mLife = 0;
		Play.run(1.9);
		assertTrue(ko.isVisible());
		// Setting mLife to zero is enough to end the game. By 1.9 s the KO has dropped to about y
		// 220, and the menu becomes the child scene within the next 0.3 s.
		assertEquals(220, ko.getY(), 5);
		assertTrue(Play.until(0.3, () -> Play.get(a.mScene, "mChildScene") == Play.get(a, "mMenuScene")));
	}

	/** Game 2: the in-game menu opens, Continue closes it, and it opens again. */
	@Test
	public void menuOpensClosesAndOpensAgain() {
		final gametest2 a = start(6);
		final Object menu = Play.get(a, "mMenuScene");
		Play.run(1);
		// 762, 37 hits the HUD menu button and 197, 240 hits Continue; the unchanged score shows
		// that the open menu stops the game.
		Play.tap(a, 762, 37);
		assertSame(menu, Play.get(a.mScene, "mChildScene"));
		final int score = a.mScore;
		Play.run(2);
		assertEquals(score, a.mScore);
		Play.tap(a, 197, 240);
		assertNull(Play.get(a.mScene, "mChildScene"));
		Play.run(1.1);
		assertTrue(a.mScore > score);
		Play.tap(a, 762, 37);
		assertSame(menu, Play.get(a.mScene, "mChildScene"));
	}

	/** A tapped duck falls to the ground, turns into a stone, and flies again 2 s later; it also falls at random while the score ends in 2. */
	@Test
	public void tappedDuckFallsIntoStoneAndFliesAgain() {
		final gametest2 a = start(6);
		final Bird duck = tapDuck(a, 0);
		assertTrue(duck.isFalling());
		// While it falls, a tapped duck shows tile 12 and stops animating. Within 2 s it lands at
		// y 320, and a stone sprite takes its x on the first layer while the duck is hidden.
		assertEquals(12, duck.getCurrentTileIndex());
		assertFalse(duck.isAnimationRunning());
		assertTrue(Play.until(2, () -> stone(a) != null));
		final Sprite stone = stone(a);
		assertEquals(320, duck.getY(), 0.01);
		assertEquals(duck.getX(), stone.getX(), 0.01);
		assertFalse(duck.isVisible());
		assertSame(a.mScene.getFirstChild(), Play.get(stone, "mParent"));
		Play.run(1.8);
		assertFalse(duck.isVisible());
		// The duck is still hidden 1.8 s after the stone appears and flies again before 2.2 s.
		assertTrue(Play.until(0.4, () -> duck.isVisible() && duck.isFlying() && duck.isAnimationRunning()));
		a.mScore = 12;
		// A score ending in 2 makes a flying duck fall by chance; with seed 6 this happens within
		// 0.5 s.
		assertTrue(Play.until(0.5, () -> duck.isFalling() && duck.getCurrentTileIndex() == 12));
	}

	/** The player pushing into a stone scores +10 once, the stone is removed at once and the player walks on. */
	@Test
	public void playerTouchingStoneScoresTen() {
		final gametest2 a = start(6);
		Play.run(1);
		// The duck is moved 128 px right of the player so that its stone lands in the player's
		// path, which a tilt of -1 drives toward.
		tapDuck(a, player(a).getX() + 128);
		assertTrue(Play.until(2, () -> stone(a) != null));
		final Sprite stone = stone(a);
		final float stoneX = stone.getX();
		final int score = a.mScore;
		Play.tilt(-1, 0);
		assertTrue(Play.until(1, () -> a.mScore >= score + 10));
		assertTrue(Play.until(0.1, () -> !a.mEnemySprite.contains(stone) && Play.get(stone, "mParent") == null));
		for (int i = 0; i < 60; i++) {
			Play.tilt(-1, 0);
			Play.run(1 / 60.0);
		}
		Play.tilt(0, 0);
		assertTrue(tip(a, "score up"));
		// The stone scores only once: over the following second of walking the total rises by 10
		// plus at most 2 clock points.
		assertTrue(a.mScore - score >= 10 && a.mScore - score <= 12);
		assertTrue(player(a).getX() > stoneX);
	}
}
