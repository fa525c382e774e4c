/*
 * Robolectric tests for the start menu. Buttons are hit by screen taps or by calling
 * onMenuItemClicked with item ids 0 to 3. Results are read from started intents, dialogs, the tip
 * text and Highscore records. Tapping the corners top-left, top-right, bottom-left in that order
 * reveals the Clear score button, and a following bottom-right tap opens a record entry dialog.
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
import android.content.Intent;
import android.widget.EditText;
import android.widget.LinearLayout;

import java.util.Arrays;
import java.util.List;

import org.anddev.andengine.engine.Engine;
import org.anddev.andengine.engine.camera.Camera;
import org.anddev.andengine.entity.scene.menu.MenuScene;
import org.anddev.andengine.entity.scene.menu.item.SpriteMenuItem;
import org.anddev.andengine.entity.sprite.Sprite;
import org.anddev.andengine.entity.text.ChangeableText;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MenuActivityTest {
	/**
	 * Corner zones on the 800 by 480 screen lie 29 px in from each edge: 800 - 29 = 771 and 480 -
	 * 29 = 451.
	 */
	private static final float[] TL = { 29, 29 }, TR = { 771, 29 }, BL = { 29, 451 }, BR = { 771, 451 };

	private static void taps(final MenuActivity pMenu, final float[]... pPoints) {
		for (final float[] p : pPoints) {
			Play.tap(pMenu, p[0], p[1]);
		}
	}

	private static Sprite sprite(final MenuActivity pMenu, final String pName) {
		return Play.get(pMenu, pName);
	}

	private static void assertStarted(final MenuActivity pMenu, final Class<?> pClass) {
		// Checks the class the next started intent targets, and that the menu finishes after
		// starting it.
		final Intent intent = shadowOf(pMenu).getNextStartedActivity();
		assertEquals(pClass.getName(), intent.getComponent().getClassName());
		assertTrue(pMenu.isFinishing());
	}

	private static void assertTip(final MenuActivity pMenu, final String pText) {
		final ChangeableText tip = Play.get(pMenu, "mTip");
		// Waits up to 1 s for the tip to become visible before comparing its text.
		assertTrue(Play.until(1, tip::isVisible));
		assertEquals(pText, tip.getText());
	}

	private static AlertDialog entryDialog(final MenuActivity pMenu, final float[]... pPoints) {
		taps(pMenu, pPoints);
		final AlertDialog dialog = Play.dialog();
		assertEquals("HIGHSCORE", String.valueOf(shadowOf(dialog).getTitle()));
		((EditText) ((LinearLayout) shadowOf(dialog).getView()).getChildAt(0)).setText("zed");
		return dialog;
	}

	private static void click(final AlertDialog pDialog, final int pButton) {
		pDialog.getButton(pButton).performClick();
		Play.run(0.05);
	}

	/** The menu opens with its buttons and corner zones, Clear score hidden, and the engine runs by itself. */
	@Test
	public void startShowsMenuAndRunsEngine() {
		final MenuActivity menu = Play.launch(MenuActivity.class);
		final MenuScene scene = Play.get(menu, "mScene");
		assertSame(scene, ((Engine) Play.get(menu, "mEngine")).getScene());
		final Sprite back = (Sprite) scene.getFirstChild().getChild(0);
		// The background is the mBack region, stretched to the 800 by 480 screen.
		assertSame(Play.get(menu, "mBack"), back.getTextureRegion());
		assertEquals(800, back.getWidth(), 0);
		assertEquals(480, back.getHeight(), 0);
		final List<?> areas = Play.get(scene, "mTouchAreas");
		for (final String name : Arrays.asList("hideMenu1", "hideMenu2", "hideMenu3", "hideMenu4", "mMenu1", "mMenu2", "mMenu3")) {
			assertTrue(name, areas.contains(sprite(menu, name)));
			assertSame(scene, Play.get(sprite(menu, name), "mParent"));
			// All seven sprites are touch areas on the scene. The four corner zones may be
			// invisible, the three buttons must show, and Clear score starts hidden.
			assertTrue(name, name.startsWith("hide") || sprite(menu, name).isVisible());
		}
		assertFalse(sprite(menu, "mMenu4").isVisible());
		// FPSLogger logs nothing at launch, at least once by 1.5 s and at least twice more over
		// the next 2 s, so the engine advances with simulated time alone.
		assertTrue(ShadowLog.getLogsForTag("FPSLogger").isEmpty());
		Play.run(1.5);
		final int logs = ShadowLog.getLogsForTag("FPSLogger").size();
		assertTrue(logs >= 1);
		Play.run(2);
		assertTrue(ShadowLog.getLogsForTag("FPSLogger").size() >= logs + 2);
	}

	/** Tapping Play starts game 1 and finishes the menu. */
	@Test
	public void playStartsGame() {
		final MenuActivity menu = Play.launch(MenuActivity.class);
		// 200, 296 is Play, and 520, 296 below is Play 2.
		Play.tap(menu, 200, 296);
		assertStarted(menu, gametest.class);
	}

	/** Play 2 below 500 points shows the tip only; at 500 it starts game 2. */
	@Test
	public void play2NeedsFiveHundred() {
		final MenuActivity menu = Play.launch(MenuActivity.class);
		final Highscore highscore = new Highscore(menu);
		highscore.addScore("low", 499);
		Play.tap(menu, 520, 296);
		// A best score of 499 only shows the tip. Once 500 is the top record, the same tap starts
		// game 2.
		assertTip(menu, "Please reach 500 points!");
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertFalse(menu.isFinishing());
		highscore.addScore("top", 500);
		Play.tap(menu, 520, 296);
		assertStarted(menu, gametest2.class);
	}

	/** Score lists the records in the HIGHSCORE dialog and shakes the camera for 0.8 s. */
	@Test
	public void scoreShowsTableAndShakes() {
		final MenuActivity menu = Play.launch(MenuActivity.class);
		final Highscore highscore = new Highscore(menu);
		highscore.addScore("ann", 120);
		highscore.addScore("bob", 300);
		final Camera camera = Play.get(menu, "mShakeCam");
		Play.tap(menu, 400, 380);
		final AlertDialog dialog = Play.dialog();
		assertEquals("HIGHSCORE", String.valueOf(shadowOf(dialog).getTitle()));
		// Records are listed highest first, one per line, as rank, name and points.
		assertEquals("1  .  bob  (300 points)\n2  .  ann  (120 points)\n", Play.message(dialog));
		Play.run(0.6);
		// At 0.6 s the camera is off its 400, 240 centre. By 0.9 s the 0.8 s shake has ended and
		// the centre is back exactly.
		assertTrue(Math.abs(camera.getCenterX() - 400) + Math.abs(camera.getCenterY() - 240) > 0.001);
		Play.run(0.3);
		assertEquals(400, camera.getCenterX(), 0.01);
		assertEquals(240, camera.getCenterY(), 0.01);
	}

	/** Corners in order reveal Clear score and open the entry dialog; a wrong tap restarts the count. */
	@Test
	public void hiddenSequenceRevealsAndAddsRecord() {
		final MenuActivity menu = Play.launch(MenuActivity.class);
		final Highscore highscore = new Highscore(menu);
		// BL as the second tap breaks the sequence, and the TR, BL after it do not complete one,
		// so Clear score stays hidden until a fresh TL, TR, BL.
		taps(menu, TL, BL, TR, BL);
		assertFalse(sprite(menu, "mMenu4").isVisible());
		taps(menu, TL, TR, BL);
		assertTrue(sprite(menu, "mMenu4").isVisible());
		// BR after the revealing sequence opens the entry dialog, and Ok stores zed with 99999.
		final AlertDialog ok = entryDialog(menu, BR);
		click(ok, AlertDialog.BUTTON_POSITIVE);
		assertEquals(1, highscore.getRecorderNum());
		assertEquals("zed", highscore.getName(0));
		assertEquals(99999, highscore.getScore(0));
		// Running the whole sequence again opens a new dialog, and Cancel adds no record.
		final AlertDialog cancel = entryDialog(menu, TL, TR, BL, BR);
		assertNotSame(ok, cancel);
		click(cancel, AlertDialog.BUTTON_NEGATIVE);
		assertEquals(1, highscore.getRecorderNum());
	}

	/** Clear score clears nothing while hidden; once revealed it clears every record and shows the tip. */
	@Test
	public void clearScoreOnlyOnceRevealed() {
		final MenuActivity menu = Play.launch(MenuActivity.class);
		final Highscore highscore = new Highscore(menu);
		highscore.addScore("ann", 120);
		highscore.addScore("bob", 300);
		// 400, 444 is Clear score: while it is hidden, the tap clears nothing and shows no tip.
		Play.tap(menu, 400, 444);
		Play.run(0.5);
		assertEquals(2, highscore.getRecorderNum());
		assertFalse(((ChangeableText) Play.get(menu, "mTip")).isVisible());
		taps(menu, TL, TR, BL);
		Play.tap(menu, 400, 444);
		assertEquals(0, highscore.getRecorderNum());
		assertTip(menu, "Clear Score Succeeded!");
	}

	/** Menu items 0 and 1 start the games after 1 s (game 2 from exactly 500 points, else the tip). */
	@Test
	public void menuItemsPlayAfterOneSecond() {
		final MenuActivity menu = Play.launch(MenuActivity.class);
		final MenuScene scene = Play.get(menu, "mScene");
		final Highscore highscore = new Highscore(menu);
		highscore.addScore("low", 499);
		// Item 1 with a best of 499 shows the tip and starts nothing. Item 0 starts game 1 between
		// 0.9 and 1.1 s later, and item 1 with a best of 500 starts game 2 after the same delay.
		assertTrue(menu.onMenuItemClicked(scene, new SpriteMenuItem(1, Play.get(menu, "mMenuPlay2TextureRegion")), 0, 0));
		assertTip(menu, "Please reach 500 points!");
		Play.run(1.2);
		assertNull(shadowOf(menu).getNextStartedActivity());
		assertTrue(menu.onMenuItemClicked(scene, new SpriteMenuItem(0, Play.get(menu, "mMenuPlayTextureRegion")), 0, 0));
		Play.run(0.9);
		assertNull(shadowOf(menu).getNextStartedActivity());
		Play.run(0.2);
		assertStarted(menu, gametest.class);
		highscore.addScore("top", 500);
		menu.onMenuItemClicked(scene, new SpriteMenuItem(1, Play.get(menu, "mMenuPlay2TextureRegion")), 0, 0);
		Play.run(0.9);
		assertNull(shadowOf(menu).getNextStartedActivity());
		Play.run(0.2);
		assertStarted(menu, gametest2.class);
	}

	/** Menu item 2 shows the HIGHSCORE table; item 3 clears records only once Clear score is revealed. */
	@Test
	public void menuItemsScoreAndClear() {
		final MenuActivity menu = Play.launch(MenuActivity.class);
		final MenuScene scene = Play.get(menu, "mScene");
		new Highscore(menu).addScore("ann", 120);
		assertTrue(menu.onMenuItemClicked(scene, new SpriteMenuItem(2, Play.get(menu, "mMenuScoreTextureRegion")), 0, 0));
		// Item 2 shows the table; item 3 clears records only after TL, TR, BL has revealed Clear
		// score.
		assertEquals("1  .  ann  (120 points)\n", Play.message(Play.dialog()));
		final SpriteMenuItem clear = new SpriteMenuItem(3, Play.get(menu, "mMenuClearScoreTextureRegion"));
		menu.onMenuItemClicked(scene, clear, 0, 0);
		assertEquals(1, new Highscore(menu).getRecorderNum());
		taps(menu, TL, TR, BL);
		assertTrue(menu.onMenuItemClicked(scene, clear, 0, 0));
		assertEquals(0, new Highscore(menu).getRecorderNum());
	}
}
