/*
 * Tests of the game's rules, run under Robolectric so that an application context and its
 * preferences exist: the high-score table and its storage, WorldContact's type matching, which
 * object a contact queues in each game, duck movement, menu layout and the capped physics step.
 * Contacts come from a real Box2D world: contact places two unit circles and steps once, and
 * objectHitsPlayer spawns a game object by reflection and pairs its body's user data with the
 * player's.
 */
package brileza.brileza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.World;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;

import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.extension.physics.box2d.PhysicsWorld;
import org.anddev.andengine.opengl.texture.Texture;
import org.anddev.andengine.opengl.texture.TextureOptions;
import org.anddev.andengine.opengl.texture.region.TextureRegion;
import org.anddev.andengine.opengl.texture.region.TextureRegionFactory;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class RulesTest {
	/**
	 * Robolectric gives each test a fresh application, so Highscore's stored records start empty
	 * in every test; highscoreKeptInPreferences relies on that to expect exactly one record.
	 */
	private final Context mContext = RuntimeEnvironment.getApplication();

	/** H: highest first, ties kept, at most 10, inHighscore, past-the-end defaults, empty name, clearAll. */
	@Test
	public void highscoreTable() {
		final Highscore h = new Highscore(mContext);
		h.addScore("a", 100);
		h.addScore("c", 300);
		h.addScore("b", 200);
		h.addScore("t", 200);
		assertEquals(4, h.getRecorderNum());
		assertScores(h, 300, 200, 200, 100);
		assertEquals("c", h.getName(0));
		// b and t tie at 200; only their being at places 1 and 2 is checked, not their order.
		assertEquals(Set.of("b", "t"), Set.of(h.getName(1), h.getName(2)));
		assertEquals("a", h.getName(3));
		assertEquals("", h.getName(4));
		assertEquals(0, h.getScore(4));
		for (int i = 1; i <= 5; i++) {
			h.addScore("n" + i, 10 * i);
		}
		// With nine records the table is not full, so even a score of 0 qualifies.
		assertTrue(h.inHighscore(0));
		// This is the tenth record: 60 sorts in after 100 at place 4, and its empty name is kept
		// as given.
		h.addScore("", 60);
		assertScores(h, 300, 200, 200, 100, 60, 50, 40, 30, 20, 10);
		assertEquals("", h.getName(4));
		// With the table full, its lowest score is 10: an equal score does not qualify, but 11
		// does.
		assertFalse(h.inHighscore(10));
		assertTrue(h.inHighscore(11));
		// 150 goes in at place 3 and pushes out the 10; 5 is below the new lowest, 20, so the
		// count stays at 10.
		h.addScore("y", 150);
		h.addScore("x", 5);
		assertEquals(10, h.getRecorderNum());
		assertScores(h, 300, 200, 200, 150, 100, 60, 50, 40, 30, 20);
		assertEquals("y", h.getName(3));
		assertEquals("n2", h.getName(9));
		assertEquals("", h.getName(10));
		assertEquals(0, h.getScore(10));
		h.clearAll();
		assertEquals(0, h.getRecorderNum());
		assertEquals("", h.getName(0));
		assertEquals(0, h.getScore(0));
	}

	/** H: records outlive the Highscore that stored them (read back by a new one, as after a restart). */
	@Test
	public void highscoreKeptInPreferences() {
		new Highscore(mContext).addScore("p", 42);
		final Highscore h = new Highscore(mContext);
		assertEquals(1, h.getRecorderNum());
		assertEquals("p", h.getName(0));
		assertEquals(42, h.getScore(0));
	}

	/** WorldContact pairs types in either fixture order (isTouching2 by substring), only while touching. */
	@Test
	public void contactPairing() {
		// The unit circles are centred at (0,0) and (d,d). With d = 1 the centres are 1.41 apart,
		// under the 2 the radii need, so they touch; with d = 1.6 they are 2.26 apart, so they
		// don't.
		final Contact on = contact(1f), off = contact(1.6f);
		final WorldContact w = new WorldContact(null);
		assertTrue(on.isTouching());
		assertFalse(off.isTouching());
		// Going by these checks, the first and third strings are the two fixtures' types and the
		// second and fourth are the pair sought, matched exactly and in either order; isTouching2
		// also accepts a type that contains the sought one, such as ball1 or enemy2.
		assertTrue(w.isTouching(on, "ball", "ball", "enemy", "enemy"));
		assertTrue(w.isTouching(on, "enemy", "ball", "ball", "enemy"));
		assertFalse(w.isTouching(on, "ball", "ball", "ball", "enemy"));
		assertFalse(w.isTouching(on, "ball", "ball", "enemy2", "enemy"));
		assertFalse(w.isTouching(off, "ball", "ball", "enemy", "enemy"));
		assertTrue(w.isTouching2(on, "ball1", "ball", "enemy2", "enemy"));
		assertTrue(w.isTouching2(on, "enemy2", "ball", "ball1", "enemy"));
		assertFalse(w.isTouching2(on, "ball", "ball", "bomb", "enemy"));
		assertFalse(w.isTouching2(off, "ball", "ball", "enemy2", "enemy"));
	}

	/** The object hit is queued also when Box2D reports it as fixture A and the player as fixture B, in both games. */
	@Test
	public void contactFindsObjectInFixtureA() throws Exception {
		final gametest g1 = Play.launch(gametest.class);
		final gametest2 g2 = Play.launch(gametest2.class);
		// Reward -1 spawns a stone in game 2 only, so game 1 gets rewards 0 to 3 (four objects)
		// and game 2 gets five.
		for (int reward = -1; reward < 4; reward++) {
			if (reward >= 0) {
				new WorldContact(g1).beginContact(objectHitsPlayer(g1, reward, g1.mEnemySprite));
			}
			new WorldContact2(g2).beginContact(objectHitsPlayer(g2, reward, g2.mEnemySprite));
		}
		assertEquals(4, g1.mEnemySpriteExpire.size());
		// The queued names match the spawned sprites in order and count, so each contact queued
		// exactly the object just spawned, found in fixture A.
		assertEquals(g1.mEnemySprite.stream().map(Object::toString).collect(Collectors.toList()), g1.mEnemySpriteExpire);
		assertEquals(g2.mEnemySprite.stream().map(Object::toString).collect(Collectors.toList()), g2.mEnemySpriteExpire);
	}

	/** A flying duck moves by its speed and turns at 0 and 1024; a falling one rests on the ground. */
	@Test
	public void birdFliesTurnsAndFalls() {
		TextureRegionFactory.setAssetBasePath("gfx/");
		final Bird b = new Bird(900, 20, 128, 128, TextureRegionFactory.createTiledFromAsset(
				new Texture(512, 512, TextureOptions.BILINEAR_PREMULTIPLYALPHA), mContext, "duckallframes800.png", 0, 0, 4, 4));
		b.setScale(0.5f);
		b.setXSpeed(4);
		b.update(false);
		assertEquals(904, b.getX(), 0);
		final boolean flipped = b.getTextureRegion().isFlippedHorizontal();
		for (int i = 0; i < 7; i++) {
			b.update(false);
		}
		// Seven more steps of 4 straight on would give 932; 924 and the flipped texture show that
		// the duck turned at the right edge and stepped back.
		assertEquals(924, b.getX(), 0);
		assertEquals(!flipped, b.getTextureRegion().isFlippedHorizontal());
		b.setPosition(8, 20);
		for (int i = 0; i < 11; i++) {
			b.update(false);
		}
		// These numbers fit a turn where the drawn edge of the half-scaled 128-pixel sprite (x +
		// 32 on the left, x + 96 on the right) meets 0 or 1024. From 8 the duck goes ten steps to
		// -32, turns, and is back at -28 after the eleventh.
		assertEquals(-28, b.getX(), 0);
		assertEquals(20, b.getY(), 0);
		b.setFalling(true);
		b.update(false);
		assertEquals(24, b.getY(), 0);
		for (int i = 0; i < 200 && b.isFalling(); i++) {
			b.update(false);
		}
		assertEquals(-28, b.getX(), 0);
		// The duck rests where its drawn bottom, y + (128 + 64) / 2 = y + 96 for the centred half
		// scale, meets the ground's y.
		assertEquals(gametest2.ground.getY(), b.getY() + (b.getHeight() + b.getHeightScaled()) / 2, 0);
		assertTrue(b.isFallen());
		assertFalse(b.isFlying() || b.isFalling());
	}

	/** CustomMenuAnimator puts each row's items side by side, rows under each other, all centred. */
	@Test
	public void menuRowsCentred() {
		final Texture t = new Texture(256, 256, TextureOptions.BILINEAR_PREMULTIPLYALPHA);
		final TextureRegion wide = new TextureRegion(t, 0, 0, 200, 64), small = new TextureRegion(t, 0, 0, 100, 32);
		final CustomMenuScene s = new CustomMenuScene(new Camera(0, 0, 800, 480));
		final SpriteMenuItem[] items = { new SpriteMenuItem(0, wide), new SpriteMenuItem(1, wide), new SpriteMenuItem(2, wide), new SpriteMenuItem(3, small) };
		s.add("", items[0]).add("", items[1]).add("", items[2]).br().add("", items[3]).br();
		s.setMenuAnimator(new CustomMenuAnimator(3));
		s.buildAnimations();
		// The expected positions fit a spacing of 3. The first row is 200 × 3 + 2 × 3 = 606 wide,
		// so it starts at (800 - 606) / 2 = 97, then 300 and 503. The rows are 64 + 3 + 32 = 99
		// high in all, so the top row sits at (480 - 99) / 2 = 190.5 and the second at 257.5, with
		// its 100-wide item at 350.
		final float[] xy = { 97, 190.5f, 300, 190.5f, 503, 190.5f, 350, 257.5f };
		for (int i = 0; i < 4; i++) {
			assertEquals(xy[2 * i], items[i].getX(), 0);
			assertEquals(xy[2 * i + 1], items[i].getY(), 0);
		}
	}

	/** A long frame is stepped as 1/16 s steps: one 1 s update equals sixteen 1/16 s gdx steps. */
	@Test
	public void physicsStepCapped() {
		final Vector2 g = new Vector2(0, 10);
		final MaxStepPhysicsWorld capped = new MaxStepPhysicsWorld(16, g, false);
		final World plain = new World(g, false);
		final BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		final Body a = capped.createBody(def), b = plain.createBody(def);
		capped.onUpdate(1f);
		for (int i = 0; i < 16; i++) {
			plain.step(1f / 16, 8, 8);
		}
		assertEquals(b.getPosition().y, a.getPosition().y, 1e-5f);
		assertEquals(b.getLinearVelocity().y, a.getLinearVelocity().y, 1e-5f);
		// Semi-implicit Euler: after step i the velocity is 10i / 16, and the body moves that
		// times 1/16. So y = 10 × (1 + … + 16) / 256 = 1360 / 256 = 5.3125, not the 5 of exact
		// free fall.
		assertEquals(5.3125f, a.getPosition().y, 1e-4f);
	}

	private static void assertScores(final Highscore pHighscore, final long... pScores) {
		for (int i = 0; i < pScores.length; i++) {
			assertEquals(pScores[i], pHighscore.getScore(i));
		}
	}

	/** Spawns the game's object for this reward (game 2's stone for -1); the contact has it as fixture A and the player as B. */
	private static Contact objectHitsPlayer(final Object pGame, final int pReward, final List<Sprite> pObjects) throws Exception {
		// getDeclaredMethod finds only methods declared on that very class, not inherited ones;
		// createStone is looked up on gametest2, so reward -1 suits only game 2.
		final Method m = pReward < 0 ? gametest2.class.getDeclaredMethod("createStone", float.class, float.class)
				: pGame.getClass().getDeclaredMethod("addEnemySprite", float.class, float.class, float.class, int.class, int.class, int.class);
		m.setAccessible(true);
		if (pReward < 0) {
			m.invoke(pGame, 900f, 300f);
		} else {
			m.invoke(pGame, 900f, 10f, 1f, 0, 0, pReward);
		}
		final PhysicsWorld world = Play.get(pGame, "mPhysicsWorld");
		// The last sprite in the list is the one just spawned; its body's user data goes first,
		// the player's second.
		final Contact c = contact(1f, world.getPhysicsConnectorManager().findPhysicsConnectorByShape(pObjects.get(pObjects.size() - 1)).getBody().getUserData(),
				((Body) Play.get(pGame, "mPlayerBody")).getUserData());
		// Box2D chooses which fixture is A, so this checks that the built contact really has the
		// player as fixture B.
		assertEquals("ball", ((Map<?, ?>) c.getFixtureB().getBody().getUserData()).get("type"));
		return c;
	}

	private static Contact contact(final float pD, final Object... pUserData) {
		final World world = new World(new Vector2(), false);
		final CircleShape shape = new CircleShape();
		shape.setRadius(1);
		final BodyDef def = new BodyDef();
		def.type = BodyDef.BodyType.DynamicBody;
		for (int i = 0; i < 2; i++) {
			def.position.set(i * pD, i * pD);
			final Body body = world.createBody(def);
			body.createFixture(shape, 1);
			body.setUserData(pUserData.length > 0 ? pUserData[i] : null);
		}
		// One step lets Box2D find the pair. At d = 1.6 the circles' boxes (x from -1 to 1 and
		// from 0.6 to 2.6) still overlap, so a contact exists but is not touching; with no
		// overlap, first() would fail on an empty list.
		world.step(1f / 60, 8, 8);
		return world.getContactList().first();
	}
}
