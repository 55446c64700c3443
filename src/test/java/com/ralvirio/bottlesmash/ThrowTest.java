/*
 * Plays flicks at the row of six bottles of a new game and checks what follows from each throw.
 * The checks cover breaks, streak scoring, edge hits that only tilt a bottle, and the ammo rows
 * with their counts. They also cover the stand-up of the row after all six bottles break. Counts
 * and scores are read from GamePlay's static fields.
 */
package com.ralvirio.bottlesmash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J3 to J6 and J16: throwing at the bottles of a new game. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThrowTest {

	@Test
	public void flickAtBottleBreaksItWithSoundsAndPiecesThatSettle() {
		Device device = new Device().newGame();
		Bottle bottle = device.game().bottle_List.get(2);
		device.throwAtBottle(2);
		assertTrue(bottle.hit);
		// A first hit in a streak scores 1 and leaves one stone in stock.
		assertEquals(1, GamePlay.score);
		assertEquals(1, GamePlay.no_Of_stones);
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.throwball));
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.bottlebreak));
		// A single break leaves exactly 20 front and 21 back sprites, so changing the number of
		// pieces changes these counts.
		assertEquals(20, GamePlay.spriteListForeground.size());
		assertEquals(21, GamePlay.spriteListBackground.size());
		// Forty frames are enough for every piece to fall, and the delta of 0 requires each piece
		// to end exactly on its destinationY.
		device.frames(40);
		for (SpriteManager piece : GamePlay.spriteListForeground) {
			assertEquals(piece.destinationY, piece.getY(), 0);
		}
		for (SpriteManager piece : GamePlay.spriteListBackground) {
			assertEquals(piece.destinationY, piece.getY(), 0);
		}
	}

	@Test
	public void streakScoresGrowAndAGapEndsIt() {
		Device device = new Device().newGame();
		device.throwAtBottle(0);
		device.throwAtBottle(1);
		device.throwAtBottle(2);
		// Streak hits score 1, then 2, then 3, so the total is 6. After the three-hit streak, each
		// of the three ammo counts is 1.
		assertEquals(1 + 2 + 3, GamePlay.score);
		assertEquals(1, GamePlay.no_Of_stones);
		assertEquals(1, GamePlay.no_Of_Grenades);
		assertEquals(1, GamePlay.no_Of_Spikeball);
		Bottle left = device.game().bottle_List.get(3), right = device.game().bottle_List.get(4);
		// Aims at the middle of the gap between bottles 3 and 4, so neither is hit. The streak
		// resets while the score stays at 6.
		device.flickAt((left.destRect.right + right.destRect.left) / 2);
		device.frames(40);
		assertFalse(left.hit || right.hit);
		assertEquals(0, GamePlay.continuousHits);
		assertEquals(6, GamePlay.score);
	}

	@Test
	public void hitNearTheEdgeOnlyTiltsTheBottle() {
		Device device = new Device().newGame();
		Bottle bottle = device.game().bottle_List.get(2);
		// Aims one pixel short of three eighths of a slot past the bottle's right edge. That is
		// close enough to tilt the bottle but not to break it.
		device.flickAt(bottle.destRect.right + GamePlay.slotWidth * 3 / 8 - 1);
		// An empty mag means the throw has been fully handled.
		while (!device.game().mag.isEmpty()) {
			device.frames(1);
		}
		// The tilt reaches about -10, within 1 degree, and 15 frames later the bottle is exactly
		// upright again.
		assertEquals(-10, bottle.tiltAngle, 1);
		assertFalse(bottle.hit);
		device.frames(15);
		assertEquals(0, bottle.tiltAngle, 0);
		assertFalse(bottle.hit);
		assertEquals(0, GamePlay.score);
	}

	@Test
	public void stoneFliesFasterAndTheLastOneFallsBackToTheBall() {
		Device device = new Device().newGame();
		device.flickAt(device.game().bottle_List.get(0).destRect.centerX());
		// The default ball (bulletId 0) sets the baseline flight time.
		int ballFrames = framesToReach(device);
		GamePlay.no_Of_stones = 1;
		device.selectRow(1);
		assertEquals(1, device.game().bulletId);
		// Throwing the last stone drops the count to 0 and reloads the ball.
		device.flickAt(device.game().bottle_List.get(1).destRect.centerX());
		assertEquals(0, GamePlay.no_Of_stones);
		assertEquals(0, device.game().bulletId);
		assertTrue(framesToReach(device) < ballFrames);
		assertTrue(device.game().bottle_List.get(1).hit);
	}

	/**
	 * Counts frames until the newest bullet in mag reports reached. The two frames that follow are
	 * not counted.
	 */
	private int framesToReach(Device device) {
		Bullet bullet = device.game().mag.lastElement();
		int frames = 0;
		while (!bullet.reached) {
			device.frames(1);
			frames++;
		}
		device.frames(2);
		return frames;
	}

	@Test
	public void grenadeAlsoBreaksBothNeighbours() {
		Device device = new Device().newGame();
		GamePlay.no_Of_Grenades = 1;
		// Row 2 starts empty, so the count is set before selecting it.
		device.selectRow(2);
		device.throwAtBottle(2);
		for (int i = 0; i < 6; i++) {
			// The grenade hit on bottle 2 breaks only bottles 1 to 3.
			assertEquals(i >= 1 && i <= 3, device.game().bottle_List.get(i).hit);
		}
		assertEquals(0, GamePlay.no_Of_Grenades);
		assertEquals(0, device.game().bulletId);
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.explosion));
	}

	@Test
	public void spikeBallBreaksABottleAndIsUsedUp() {
		Device device = new Device().newGame();
		GamePlay.no_Of_Spikeball = 2;
		device.selectRow(3);
		device.throwAtBottle(4);
		assertTrue(device.game().bottle_List.get(4).hit);
		assertEquals(1, GamePlay.no_Of_Spikeball);
		// One spike ball is still left, so the row stays loaded with bulletId 3.
		assertEquals(3, device.game().bulletId);
	}

	@Test
	public void emptyRowDoesNotLoad() {
		Device device = new Device().newGame();
		// No grenades are in stock at a new game, so the ball stays loaded.
		device.selectRow(2);
		assertEquals(0, device.game().bulletId);
	}

	@Test
	public void breakingAllSixPlaysTheRefreshAndStandsThemAgain() throws Exception {
		Device device = new Device().newGame();
		GamePlay game = device.game();
		for (int i = 0; i < 6; i++) {
			device.throwAtBottle(i);
		}
		assertEquals(6, game.bottleHitCounter);
		// Allows up to 20 frames, each 70 ms apart (about 1.4 s), for the counter to return to 0.
		for (int i = 0; i < 20 && game.bottleHitCounter != 0; i++) {
			Thread.sleep(70);
			device.frames(1);
		}
		for (Bottle bottle : game.bottle_List) {
			assertFalse(bottle.hit);
		}
		// Standing the bottles up again also ends the six-hit streak.
		assertEquals(0, GamePlay.continuousHits);
	}
}
