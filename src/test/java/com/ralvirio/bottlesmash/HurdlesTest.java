/*
 * Each test starts at level 2 through Device.levelTwo, takes the first two entries of
 * GamePlay.hurdleList as the shield and the danger sign, and steers time by writing
 * timerCordLength before drawing frames. Sounds are checked through Robolectric's shadow of
 * SoundManager.soundPool, which records each resource played.
 */
package com.ralvirio.bottlesmash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J8: the shield and the danger sign from level 2 on, and J16's sounds on the shield. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class HurdlesTest {
	private Device device;
	private Hurdles shield, danger;

	@Before
	public void levelTwo() {
		device = new Device().levelTwo();
		shield = GamePlay.hurdleList.get(0);
		danger = GamePlay.hurdleList.get(1);
	}

	@Test
	public void hurdlesShowOnlyInTheirTimes() {
		device.frames(1);
		assertTrue(shield.dest_Rect.isEmpty());
		assertTrue(danger.dest_Rect.isEmpty());
		// At spawnTime the next frame gives the shield a rectangle one slot high.
		device.game().timerCordLength = (int) shield.spawnTime;
		device.frames(1);
		assertEquals(GamePlay.slotHeight, shield.dest_Rect.height(), 0.01);
		// One below endTime the shield is no longer drawn, so its rectangle is empty again.
		device.game().timerCordLength = (int) shield.endTime - 1;
		device.frames(1);
		assertTrue(shield.dest_Rect.isEmpty());
	}

	/** Shows hurdle alone at its slot and returns the bottle behind it. */
	private Bottle only(Hurdles hurdle) {
		// Drops every other hurdle so only this one stands in the way of a throw.
		GamePlay.hurdleList.retainAll(java.util.Collections.singleton(hurdle));
		device.game().timerCordLength = (int) hurdle.spawnTime;
		device.frames(1);
		for (Bottle bottle : device.game().bottle_List) {
			// The bottle must share the hurdle's x exactly; if none does, the test fails.
			if (bottle.targetX == hurdle.shield_X) {
				return bottle;
			}
		}
		throw new AssertionError("no bottle behind the hurdle");
	}

	@Test
	public void ballBouncesOffTheShield() {
		Bottle behind = only(shield);
		device.throwAt(behind);
		assertFalse(behind.hit);
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.bounce));
		// The ball turned back by the shield; sixty more frames let it come down to its floor.
		Bullet ball = device.game().bouncingBullet.firstElement();
		device.frames(60);
		assertTrue(ball.isBulletHitFloor);
	}

	@Test
	public void stoneShattersOnTheShield() {
		Bottle behind = only(shield);
		GamePlay.no_Of_stones = 2;
		device.selectRow(1);
		device.throwAt(behind);
		assertFalse(behind.hit);
		// A stone breaks into eight pieces on the shield.
		assertEquals(8, device.game().brokenStone.size());
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.hitshield));
	}

	@Test
	public void grenadeExplodesOnTheShield() {
		Bottle behind = only(shield);
		GamePlay.no_Of_Grenades = 1;
		device.selectRow(2);
		device.throwAt(behind);
		assertFalse(behind.hit);
		assertEquals(1, device.game().spriteList.size());
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.explosion));
	}

	@Test
	public void threeSpikeBallsBreakTheShieldForTwenty() {
		Bottle behind = only(shield);
		GamePlay.no_Of_Spikeball = 3;
		device.selectRow(3);
		device.throwAt(behind);
		device.throwAt(behind);
		// Two spike balls leave the shield at image 2 with the bottle still whole; the third
		// breaks it and scores 20.
		assertEquals(2, shield.shield_Image_id);
		assertFalse(behind.hit);
		int before = GamePlay.score;
		device.throwAt(behind);
		assertTrue(shield.dest_Rect.isEmpty());
		assertEquals(before + 20, GamePlay.score);
		assertTrue(shadowOf(SoundManager.soundPool).wasResourcePlayed(R.raw.shieldbreak));
	}

	@Test
	public void hittingTheDangerSignEndsTheLevel() {
		// Hitting the sign moves straight to the level status screen.
		device.throwAt(only(danger));
		assertTrue(GameCanvas.isLevelStatus);
		assertFalse(GameCanvas.isGamePlay);
	}
}
