/*
 * Checks the real start path: the launched GameScreen's JdlqCanvas gets its surface through
 * ShadowDisplaySurface, the game's own thread draws frames into it, and the test polls the posted
 * screen until two sampled pixels match the main menu. A second test checks that two ImageManage
 * objects built for one image name share one Bitmap.
 */
package com.syrovia.jblq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadow.api.Shadow;

/** The start: the real GameScreen, its surface created, the game's own thread up to the main menu. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land", shadows = ShadowDisplaySurface.class)
public class GameStartTest {

	@Test
	public void startShowsTheMainMenu() throws Exception {
		JdlqCanvas game = Game.launch().view;
		ShadowDisplaySurface surface = Shadow.extract(game);
		// Runs the registered surfaceCreated callbacks; until a frame is posted getScreen stays
		// null, which mainMenuShows counts as not shown yet.
		surface.createSurface();
		// Polls every 50 ms for at most 60 s, so a game that never reaches the menu fails the
		// assert instead of hanging the run.
		long end = System.currentTimeMillis() + 60000;
		while (!mainMenuShows(surface.getScreen()) && System.currentTimeMillis() < end) {
			Thread.sleep(50);
		}
		Bitmap screen = surface.getScreen();
		// The game's thread is stopped and the thread that posted frames is joined before
		// asserting, so it stops drawing before the next test starts.
		game.stopThread();
		surface.getPoster().join(10000);
		new File("target").mkdirs();
		// The last screen is written to target/screen.png whatever the outcome, so a failing run
		// leaves the image behind.
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		assertTrue("the main menu shows", mainMenuShows(screen));
	}

	@Test
	public void anImageLoadsOnceForItsName() throws Exception {
		Game.launch();
		ImageManage first = new ImageManage("school.png");
		ImageManage again = new ImageManage("school.png");
		// assertSame shows that the second ImageManage got the very Bitmap object of the first,
		// not a new one for the same name.
		assertSame(first.getBitmap(), again.getBitmap());
		assertEquals(first.getWidth(), again.getDefauleWidth());
	}

	/** The Play button and the logo in their own colours, where the screen scales them to. */
	private static boolean mainMenuShows(Bitmap screen) {
		if (screen == null) {
			return false;
		}
		// Sample points are given in the 480-wide game space and scaled by the real screen width;
		// for a 960-wide screen zoom is 2.0, so the first pixel is read at (400, 430).
		double zoom = screen.getWidth() / 480.0;
		return screen.getPixel((int) (200 * zoom), (int) (215 * zoom)) == 0xFF1E5AC8
				&& screen.getPixel((int) (240 * zoom), (int) (40 * zoom)) == 0xFFE66E14;
	}
}
