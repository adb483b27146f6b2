/*
 * Checks the main menu's Help and Options screens and its exit dialog, driving Game with taps and
 * the Back key. Option switches are checked both in MuiceManager and in the saved preferences, and
 * gameInit is run again to show that the saved values are read back.
 */
package com.syrovia.jblq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.KeyEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The main menu's help, options and exit. */
@RunWith(RobolectricTestRunner.class)
public class MenuTest {

	@Test
	public void helpOpensAndItsBackButtonReturns() throws Exception {
		Game game = Game.launch().init().tap(100, 280);
		assertEquals(Game.HELP, game.get("gameStatus"));
		game.tap(50, 295);
		assertEquals(Game.MENU, game.get("gameStatus"));
	}

	@Test
	public void optionsSwitchesAreSavedAndReadBack() throws Exception {
		Game game = Game.launch().init().tap(370, 280);
		assertEquals(Game.OPTIONS, game.get("gameStatus"));
		MuiceManager sound = MainAplication.main.getSoundManager();
		game.tap(290, 158).tap(290, 128);
		assertEquals(2, sound.menuOptionMusicOn);
		assertEquals(2, sound.menuOptionEffectsOn);
		game.tap(290, 128);
		assertEquals(1, sound.menuOptionEffectsOn);
		game.tap(320, 200);
		assertEquals(Game.MENU, game.get("gameStatus"));
		assertEquals(2, game.pref("SOUNDVALUE"));
		assertEquals(1, game.pref("EFFECTSVALUE"));
		// The music field is set back to 1 by hand so that only gameInit reading SOUNDVALUE can
		// restore it to 2.
		sound.menuOptionMusicOn = 1;
		game.view.gameInit();
		assertEquals(2, sound.menuOptionMusicOn);
	}

	@Test
	public void backShowsTheExitDialogAndNoOrBackClosesIt() throws Exception {
		Game game = Game.launch().init();
		assertTrue(back(game));
		assertTrue((Boolean) game.obj("shellExitDialog"));
		game.tap(310, 200);
		assertFalse((Boolean) game.obj("shellExitDialog"));
		assertEquals(Game.MENU, game.get("gameStatus"));
		// The first Back opens the exit dialog again, the second closes it.
		back(game);
		back(game);
		assertFalse((Boolean) game.obj("shellExitDialog"));
	}

	static boolean back(Game game) {
		// Sends Back to the activity's onKeyDown, the way a key press arrives; LevelTest uses it
		// to close the pause menu.
		return game.activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
	}
}
