/*
 * Checks the challenge lock: tapping Street asks a price, orders through Purchase, and the level
 * opens only when the order comes back paid. Purchase is a singleton whose answer is set with
 * answerPaid; Game.launch resets it to unpaid so one test's answer cannot leak into the next.
 * Dialogs are answered by clicking their buttons and then draining the main looper so the click's
 * handlers run.
 */
package com.syrovia.jblq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Context;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import mm.purchasesdk.Purchase;

/** The challenge levels stay locked until bought: main menu, challenge, a locked level. */
@RunWith(RobolectricTestRunner.class)
public class PurchaseTest {

	@Test
	public void unpaidTheLevelStaysLockedAndRetryOrdersAgain() throws Exception {
		Game game = Game.launch().init().tap(250, 283);
		assertEquals(Game.CHALLENGE, game.get("gameStatus"));
		AlertDialog failed = unlockStreet(game);
		assertEquals("购买失败", shadowOf(failed).getMessage());
		// The neutral button on the failure dialog orders again, so a new dialog with the same
		// message must appear; its negative button then closes it.
		click(failed, DialogInterface.BUTTON_NEUTRAL);
		AlertDialog again = ShadowAlertDialog.getLatestAlertDialog();
		assertNotSame(failed, again);
		assertEquals("购买失败", shadowOf(again).getMessage());
		click(again, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(again.isShowing());
		// unClock and readClockLevel both still true mean Street is locked, so tapping it keeps
		// the challenge screen.
		assertTrue(((UnClockButton) game.obj("streetMobile")).unClock);
		assertTrue(game.view.readClockLevel(JdlqCanvas.STREET));
		game.tap(160, 80);
		assertEquals(Game.CHALLENGE, game.get("gameStatus"));
	}

	@Test
	public void paidTheLevelOpensAndStartsItsStage() throws Exception {
		Game game = playBoughtStreet();
		// Once paid, Street's saved levelId flag is false; the default true makes a missing key
		// fail the check.
		assertFalse(game.activity.getSharedPreferences("game_info", Context.MODE_PRIVATE)
				.getBoolean("levelId" + JdlqCanvas.STREET, true));
		assertEquals(Game.RUN, game.get("gameStatus"));
		assertEquals(5, game.get("stage"));
	}

	/** Buys the challenge Street level, with the stand-in answering paid, and taps it. */
	static Game playBoughtStreet() throws Exception {
		Game game = Game.launch().init().tap(250, 283);
		// Set after launch, since launch resets the answer to unpaid.
		Purchase.getInstance().answerPaid(true);
		unlockStreet(game);
		return game.tap(160, 80);
	}

	/** Taps the locked Street level and answers its price dialog with 解锁. */
	private static AlertDialog unlockStreet(Game game) {
		game.tap(160, 80);
		AlertDialog price = ShadowAlertDialog.getLatestAlertDialog();
		// The message is compared as it stands; the negative button places the order, and the
		// dialog shown next carries its answer.
		assertEquals("2.00元解锁挑战工厂模式", shadowOf(price).getMessage());
		click(price, DialogInterface.BUTTON_NEGATIVE);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	private static void click(AlertDialog dialog, int button) {
		dialog.getButton(button).performClick();
		// idle runs whatever the click posted to the main looper, so the next dialog exists before
		// getLatestAlertDialog reads it.
		shadowOf(Looper.getMainLooper()).idle();
	}
}
