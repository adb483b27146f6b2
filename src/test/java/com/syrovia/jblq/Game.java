package com.syrovia.jblq;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.SoundPool;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import static org.robolectric.Shadows.shadowOf;

import java.lang.reflect.Field;

import org.robolectric.Robolectric;

import mm.purchasesdk.Purchase;

/**
 * Test driver: launches the real GameScreen (MainAplication first) and runs the game's frames on
 * the test thread as its own thread would, with touches in game coordinates (480x320).
 */
class Game {

	/** The game's screens, as JdlqCanvas numbers them in gameStatus. */
	static final int RUN = 0, FAILED = 2, MENU = 3, HELP = 4, OPTIONS = 5, CHALLENGE = 7, LEVELS = 8;

	final GameScreen activity;
	final JdlqCanvas view;
	/**
	 * Frames draw into this off-screen 480x320 canvas, so tests need no surface or the game's own
	 * thread.
	 */
	private final Canvas screen = new Canvas(Bitmap.createBitmap(480, 320, Bitmap.Config.ARGB_8888));

	private Game(GameScreen activity) {
		this.activity = activity;
		this.view = find(activity.getWindow().getDecorView());
	}

	/** A fresh start, as after installing: statics of an earlier test are cleared first. */
	static Game launch() throws Exception {
		field(SysInterfacePhone.class, "tools").set(null, null);
		// The stub is one static instance, so an earlier test's answerPaid(true) would otherwise
		// leave orders answering paid.
		Purchase.getInstance().answerPaid(false);
		return new Game(Robolectric.buildActivity(GameScreen.class).setup().get());
	}

	/** What run() does before its loop, with the frame time it then sets. */
	Game init() {
		// Scale 1 makes touch coordinates equal game coordinates, with no conversion.
		JdlqCanvas.ZoomW = 1;
		JdlqCanvas.ZoomH = 1;
		view.setGraphics(new Graphics(480, 320));
		view.gameLoading();
		view.gameInit();
		view.during = 0.03;
		return this;
	}

	Game frames(int count) {
		for (int i = 0; i < count; i++) {
			view.updata(screen);
		}
		return this;
	}

	/** A tap, then frames enough for a button press and a whole screen change. */
	Game tap(int x, int y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
		// Seventy frames cover the button press and the screen change that follows it.
		return frames(70);
	}

	Game drag(int x, int y, int toX, int toY) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_MOVE, toX, toY);
		touch(MotionEvent.ACTION_UP, toX, toY);
		// No frames run here; the caller runs them so the throw can fly.
		return this;
	}

	void touch(int action, int x, int y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** The colour the game last drew at x, y. */
	int pixel(int x, int y) {
		return view.getGraphics().mBitmap.getPixel(x, y);
	}

	/** Starts level 1 from the main menu on a first start and taps its help overlay away. */
	Game playFirstLevel() {
		return tap(240, 225).tap(240, 160);
	}

	/** The drag from the held ball, at the player's start, that scores. */
	Game throwIn() {
		return drag(394, 120, 424, 167).frames(60);
	}

	/**
	 * Lets the level's clock reach the time the game picked for its first bonus, unless that was 0
	 * and has passed, then moves that bonus to where the held ball leaves the player's hands.
	 */
	Game bonusOnTheBall() throws Exception {
		// Puts the start toolTime + 0.5 seconds in the past, e.g. 12.5 s for a toolTime of 12, so
		// the next frame passes it.
		if (get("lastradom") == -1) {
			set("startTimeInSecond", System.currentTimeMillis() / 1000.0 - get("toolTime") - 0.5).frames(1);
		}
		if (get("bonusCnt") > 0) {
			// Subtracting half the bonus's size puts its middle, not its corner, on 394,120, where
			// throwIn's drag starts.
			int centre = ((int[]) obj("bonusType"))[0] == 2 ? 33 : 15;
			((int[]) obj("bonusX"))[0] = 394 - centre;
			((int[]) obj("bonusY"))[0] = 120 - centre;
		}
		return this;
	}

	/** Ends the level's time, as if its seconds had passed. */
	Game timeUp() throws Exception {
		// 200 seconds back ends any level whose time is under 200 seconds.
		return set("startTimeInSecond", System.currentTimeMillis() / 1000.0 - 200).frames(1);
	}

	boolean played(int sound) throws Exception {
		// The SoundPool is private, so it is read by reflection to ask Robolectric's shadow; this
		// reports any play since launch.
		return shadowOf((SoundPool) field(MuiceManager.class, "mSoundPool")
				.get(MainAplication.main.getSoundManager())).wasResourcePlayed(sound);
	}

	/** Saves that many levels as passed, as the game does when their goals are reached. */
	Game passed(int levels) {
		// commit writes at once, so the game reads this value on its next start or Play.
		activity.getSharedPreferences("game_info", Context.MODE_PRIVATE).edit()
				.putInt("PASSLEVELNUMBER", levels).commit();
		return this;
	}

	int pref(String key) {
		return view.readIntSharedPreferences(key);
	}

	int get(String name) throws Exception {
		// Through Number so int and double fields both work; a double loses its fraction.
		return ((Number) obj(name)).intValue();
	}

	Object obj(String name) throws Exception {
		return field(JdlqCanvas.class, name).get(view);
	}

	Game set(String name, Object value) throws Exception {
		field(JdlqCanvas.class, name).set(view, value);
		return this;
	}

	private static Field field(Class<?> type, String name) throws Exception {
		// getDeclaredField finds only fields declared in that class itself, not in its
		// superclasses.
		Field field = type.getDeclaredField(name);
		field.setAccessible(true);
		return field;
	}

	/**
	 * Depth-first through the view tree; null if no JdlqCanvas is found.
	 */
	private static JdlqCanvas find(View view) {
		if (view instanceof JdlqCanvas) {
			return (JdlqCanvas) view;
		}
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				JdlqCanvas found = find(((ViewGroup) view).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
