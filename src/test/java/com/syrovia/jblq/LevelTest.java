/*
 * Drives levels through Game, tapping at game coordinates and reading JdlqCanvas fields and saved
 * preferences by reflection, to check starting play, passing and failing at the time limit, the
 * pause menu, the sound icon and the four bonus kinds. Scores and times are forced by setting
 * fields such as myScore and startTimeInSecond instead of playing them out, and level() reaches a
 * stage through the level select with four levels saved as passed.
 */
package com.syrovia.jblq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Play, a level's end, its pause menu, its sound icon and its bonuses. */
@RunWith(RobolectricTestRunner.class)
public class LevelTest {

	@Test
	public void playStartsLevelOneWithTheHelpOverlayOnlyOnTheFirstStart() throws Exception {
		// With no level saved as passed, Play goes straight to stage 0, starts the bg0 music and
		// shows the help overlay, recording TUTOR as 1.
		Game game = Game.launch().init().tap(240, 225);
		assertEquals(Game.RUN, game.get("gameStatus"));
		assertEquals(0, game.get("stage"));
		assertTrue(game.played(R.raw.bg0));
		assertEquals(1, game.get("displayOnceTutor"));
		assertEquals(1, game.pref("TUTOR"));
		game.tap(240, 160);
		assertEquals(0, game.get("displayOnceTutor"));
		// Running gameInit again must not bring the overlay back once it has been dismissed.
		game.view.gameInit();
		assertEquals(0, game.get("displayOnceTutor"));
	}

	@Test
	public void oncePassedPlayOpensTheLevelSelectUpToTheNextLevel() throws Exception {
		// With one level saved as passed, Play opens the level select instead; the two pixels are
		// read where the open and the closed buttons are drawn.
		Game game = Game.launch().passed(1).init().tap(240, 225);
		assertEquals(Game.LEVELS, game.get("gameStatus"));
		assertEquals("street shows open", 0xFF1E823C, game.pixel(168, 33));
		assertEquals("forest shows closed", 0xFF787878, game.pixel(92, 164));
		game.tap(80, 200);
		assertEquals("forest is not open yet", Game.LEVELS, game.get("gameStatus"));
		game.tap(300, 80);
		assertEquals(Game.RUN, game.get("gameStatus"));
		assertEquals(1, game.get("stage"));
	}

	@Test
	public void aScoreAtTheGoalPassesTheLevelAndNextStartsTheNextOne() throws Exception {
		// A score of 10 meets the goal of stage 0, while 8 in the next test misses it; timeUp
		// moves startTimeInSecond 200 s back so the next frame ends the level.
		Game game = Game.launch().init().playFirstLevel().set("myScore", 10).timeUp();
		assertEquals(1, game.get("displayPassDialog"));
		assertEquals(1, game.pref("PASSLEVELNUMBER"));
		assertTrue(game.played(R.raw.levelmodepass));
		assertTrue(((ImageButton) game.obj("rooftop")).isClick());
		assertTrue(((ImageButton) game.obj("streetMobile")).isClick());
		// On the pass dialog (290, 199) starts the next stage, while (190, 199) replays the
		// current one, keeping stage at 1 with the score reset to 0 as the pass count still rises
		// to 2.
		game.tap(290, 199);
		assertEquals(Game.RUN, game.get("gameStatus"));
		assertEquals(1, game.get("stage"));
		game.set("myScore", 20).timeUp().tap(190, 199);
		assertEquals(1, game.get("stage"));
		assertEquals(0, game.get("myScore"));
		assertEquals(2, game.pref("PASSLEVELNUMBER"));
	}

	@Test
	public void aScoreUnderTheGoalFailsAndReplaysOrLeaves() throws Exception {
		Game game = Game.launch().init().playFirstLevel().set("myScore", 8).timeUp().frames(1);
		assertEquals(Game.FAILED, game.get("gameStatus"));
		assertTrue(game.played(R.raw.timeout));
		// A score under the goal saves nothing as passed; (200, 159) then replays and (300, 160)
		// leaves to the main menu.
		assertEquals(0, game.pref("PASSLEVELNUMBER"));
		game.tap(200, 159);
		assertEquals(Game.RUN, game.get("gameStatus"));
		assertEquals(0, game.get("myScore"));
		game.timeUp().frames(1).tap(300, 160);
		assertEquals(Game.MENU, game.get("gameStatus"));
	}

	@Test
	public void aNewBestInAChallengeLevelIsSavedAndShown() throws Exception {
		// Buys and starts Street, taps its help overlay away and scores once, so the first score
		// of the level must be saved under bestscore and held in bestScore.
		Game game = PurchaseTest.playBoughtStreet().tap(240, 160).throwIn();
		int score = game.get("myScore");
		assertTrue(score >= 2);
		assertEquals(score, game.pref("bestscore"));
		assertEquals(score, game.get("bestScore"));
	}

	@Test
	public void pauseStopsTheClockAndItsMenuContinuesReplaysOrLeaves() throws Exception {
		Game game = Game.launch().init().playFirstLevel().tap(460, 300);
		assertEquals(1, game.get("iGamePause"));
		int timing = game.get("gameTiming");
		// Zeroing startTimeInSecond while paused would make the clock jump if it were read;
		// gameTiming unchanged after continue shows the pause holds the clock.
		game.set("startTimeInSecond", 0.0).tap(250, 127);
		assertEquals(0, game.get("iGamePause"));
		assertEquals(timing, game.get("gameTiming"));
		// (460, 300) opens the pause menu, where (250, 127) continues, (250, 159) replays and
		// (250, 190) leaves to the main menu.
		game.tap(460, 300).tap(250, 159);
		assertEquals(0, game.get("iGamePause"));
		assertEquals(Game.RUN, game.get("gameStatus"));
		game.tap(460, 300);
		// Back closes the pause menu, and losing window focus opens it again.
		MenuTest.back(game);
		assertEquals(0, game.get("iGamePause"));
		game.view.onWindowFocusChanged(false);
		assertEquals(1, game.get("iGamePause"));
		game.tap(250, 190);
		assertEquals(Game.MENU, game.get("gameStatus"));
	}

	@Test
	public void theSoundIconTurnsTheMusicOffAndOn() throws Exception {
		Game game = Game.launch().init().playFirstLevel().tap(20, 20);
		// The first tap turns the music off, stored as 2 in both the sound manager and SOUNDVALUE;
		// the second stores 1 again.
		assertEquals(2, MainAplication.main.getSoundManager().menuOptionMusicOn);
		assertEquals(2, game.pref("SOUNDVALUE"));
		game.tap(20, 20);
		assertEquals(1, game.pref("SOUNDVALUE"));
	}

	@Test
	public void withMusicAndEffectsOffALevelStaysSilent() throws Exception {
		// Options taps turn music and effects off and (320, 200) returns to the menu; the throw
		// still scores 2, but none of the three sounds is recorded.
		Game game = Game.launch().init().tap(370, 280).tap(290, 158).tap(290, 128).tap(320, 200)
				.playFirstLevel().throwIn();
		assertEquals(2, game.get("myScore"));
		assertFalse(game.played(R.raw.bg0));
		assertFalse(game.played(R.raw.balldrop));
		assertFalse(game.played(R.raw.victory));
	}

	@Test
	public void aCoinAddsFiveSecondsAndDoublesItsBasket() throws Exception {
		// bonusOnTheBall moves the first bonus to where the held ball is released, so this drag
		// catches it at once; the coin adds 5 s, and the basket then scores 4 instead of 2 and
		// shows cool.
		Game game = level(1).bonusOnTheBall().drag(394, 120, 424, 167).frames(5);
		assertTrue(game.played(R.raw.bonusactivate));
		assertEquals(5, game.get("addGameTime"));
		assertEquals("+5 s shows", 4, game.get("getSpecialType1"));
		game.frames(55);
		assertEquals(4, game.get("myScore"));
		assertEquals("cool", 1, game.get("getSpecialType"));
		assertEquals(4, game.get("getSpecialScore"));
	}

	@Test
	public void aSilverCoinGivesFiveSilverBalls() throws Exception {
		Game game = level(2).bonusOnTheBall().throwIn();
		assertEquals(5, game.get("silverBallCount"));
		// A short sideways drag throws a ball that misses; it carries npcType 1 and uses one of
		// the five silver balls.
		game.drag(394, 120, 404, 120).frames(3);
		assertEquals(1, ((npcObject) ThrowTest.balls(game).get(0).getUserData()).npcType);
		assertEquals(4, game.get("silverBallCount"));
	}

	@Test
	public void aBirdGivesThreeThreeBallThrows() throws Exception {
		// The 100 extra frames let the scoring ball leave the world before counting; the next
		// throw has three balls in flight after 26 frames.
		Game game = level(3).bonusOnTheBall().throwIn().frames(100);
		assertEquals(3, game.get("threeBallCount"));
		assertEquals(0, ThrowTest.balls(game).size());
		game.drag(394, 120, 404, 120).frames(26);
		assertEquals(3, ThrowTest.balls(game).size());
		assertEquals(2, game.get("threeBallCount"));
	}

	@Test
	public void withTheCheerleadersBasketsInARowScoreMore() throws Exception {
		Game game = level(4).bonusOnTheBall();
		assertEquals(1, game.get("CheerleadersAppear"));
		int[] shown = {0, 1, 1, 2, 3};
		for (int basket = 0; basket < shown.length; basket++) {
			// personX is put back to 352 before each throw so throwIn's fixed drag starts at the
			// held ball; each basket in a row adds 2 more, 2, 4, 6, 8, 10, for 30 in all.
			game.set("personX", 352).throwIn();
			assertEquals("none, cool, cool, great, perfect", shown[basket], game.get("getSpecialType"));
		}
		assertEquals(2 + 4 + 6 + 8 + 10, game.get("myScore"));
		assertEquals(10, game.get("getSpecialScore"));
	}

	/** Starts the level of this stage from the level select, all five levels being open. */
	private static Game level(int stage) throws Exception {
		// Button centres in the level select, indexed by stage; passed(4) saves four levels as
		// passed, and the last tap dismisses the help overlay.
		int[][] buttons = {{168, 83}, {313, 83}, {92, 214}, {252, 214}, {388, 214}};
		Game game = Game.launch().passed(4).init().tap(240, 225)
				.tap(buttons[stage][0], buttons[stage][1]).tap(240, 160);
		assertEquals(stage, game.get("stage"));
		return game;
	}
}
