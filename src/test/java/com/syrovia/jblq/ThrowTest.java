/*
 * Checks throws made by dragging from the held ball: throwIn's drag scores 2 and plays the victory
 * sound, while a short sideways drag misses, and its ball is later removed from the Box2D world.
 */
package com.syrovia.jblq;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.List;

import org.jbox2d.dynamics.Body;
import org.jbox2d.dynamics.World;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A drag from the held ball and its release throw it through the physics world. */
@RunWith(RobolectricTestRunner.class)
public class ThrowTest {

	@Test
	public void aThrowThroughTheHoopScoresTwo() throws Exception {
		Game game = Game.launch().init().playFirstLevel().throwIn();
		assertEquals(2, game.get("myScore"));
		assertTrue(game.played(R.raw.victory));
	}

	@Test
	public void aMissScoresNothingAndItsBallLeavesTheWorld() throws Exception {
		Game game = Game.launch().init().playFirstLevel();
		game.drag(394, 120, 404, 120).frames(10);
		assertEquals("the ball flies", 1, balls(game).size());
		// 150 more frames give the missed ball time to leave the world, after which no ball body
		// is left.
		game.frames(150);
		assertEquals(0, game.get("myScore"));
		assertEquals(0, balls(game).size());
	}

	/**
	 * Collects each body in box2dWorld that has user data; the bonus tests read an npcObject from
	 * it, which is how balls are told apart here.
	 */
	static List<Body> balls(Game game) throws Exception {
		List<Body> balls = new ArrayList<Body>();
		for (Body body = ((World) game.obj("box2dWorld")).getBodyList(); body != null; body = body.getNext()) {
			if (body.getUserData() != null) {
				balls.add(body);
			}
		}
		return balls;
	}
}
