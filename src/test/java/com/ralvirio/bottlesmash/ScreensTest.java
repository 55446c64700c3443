/*
 * Drives the app as after a fresh launch through Device: taps at fractions of the screen, draws
 * frames, and reads pixels of the drawn bitmap or the GameCanvas flags to tell which screen shows.
 * Dialogs and started activities are read back through Robolectric's shadows, with the main looper
 * idled after each button press.
 */
package com.ralvirio.bottlesmash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import utility.Defaultdata;

/** J1, J2, J7 and J9 to J14: the screens and menus, from MainActivity. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScreensTest {

	/**
	 * Reads the drawn bitmap at a fraction of the screen's width and height.
	 */
	private static int pixel(Device device, float fx, float fy) {
		return device.screen.getPixel((int) (fx * GameCanvas.sw), (int) (fy * GameCanvas.sh));
	}

	@Test
	public void splashShowsTheIconThenGivesWayToTheSelectScreen() {
		Device device = new Device();
		// Still the splash after 99 frames; two more reach the select screen.
		device.frames(99);
		assertTrue(GameCanvas.isSplashscreen);
		assertEquals(0xff148c28, pixel(device, 0.5f, 0.425f));
		device.frames(2);
		assertTrue(GameCanvas.isSelectMode);
		assertEquals(0xff1e8c3c, pixel(device, 0.45f, 0.55f));
	}

	@Test
	public void theDrawingThreadStopsWhenTheSurfaceGoes() {
		Device device = new Device();
		// Each surfaceCreated starts a new GameCanvas.thread; after destroy and create again the
		// first has ended and only the new one runs, and the last destroy stops it.
		device.view.surfaceCreated(device.view.getHolder());
		GameThread first = GameCanvas.thread;
		device.view.surfaceDestroyed(device.view.getHolder());
		device.view.surfaceCreated(device.view.getHolder());
		assertFalse(first.isAlive());
		assertTrue(GameCanvas.thread.isAlive());
		device.view.surfaceDestroyed(device.view.getHolder());
	}

	@Test
	public void playShowsContinueOnlyAboveLevelOneAndNewGameStartsLevelOne() {
		Device device = new Device();
		device.toSelectScreen();
		device.tap(0.45f, 0.55f);
		// Continue's place at 0.72 does nothing on level 1, so the select screen stays.
		device.tap(0.5f, 0.72f);
		assertTrue(GameCanvas.isSelectMode);
		// NewGame starts level 1 with target 20, no score and six bottles.
		device.tap(0.5f, 0.42f);
		assertTrue(GameCanvas.isGamePlay);
		assertEquals(1, GamePlay.level_No);
		assertEquals(20, GamePlay.targetScore);
		assertEquals(0, GamePlay.score);
		assertEquals(6, device.game().bottle_List.size());
		device.frames(1);
		int ball = 0xffe02020;
		// The ball is drawn at the launcher, one ball height above the bottom, and in the
		// magazine.
		assertEquals("launcher", ball, device.screen.getPixel((int) GameCanvas.sw / 2,
				(int) GameCanvas.sh - GamePlay.bullets[0].getHeight()));
		assertEquals("magazine", ball, pixel(device, 0.057f, 0.76f));
		assertEquals("timer bar", 0xffffffff, pixel(device, 0.94f, 0.8f));
	}

	@Test
	public void savedProgressComesBackAtTheNextStartAndContinueResumesIt() {
		Device device = new Device();
		LevelStatus.level_Number = 3;
		LevelStatus.stored_Stones = 4;
		LevelStatus.stored_Grenades = 2;
		LevelStatus.stored_SpikeBall = 1;
		LevelStatus.totalScore = 57;
		GamePlay.targetScore = 117;
		GamePlay.timeDelay = 8;
		// saveState stores these values; the statics are then set back to level 1's, so the next
		// Device must read them from storage.
		device.activity.saveState();
		LevelStatus.level_Number = 1;
		GamePlay.targetScore = 20;
		GamePlay.timeDelay = 6;

		device = new Device();
		device.toSelectScreen();
		device.tap(0.45f, 0.55f);
		device.tap(0.5f, 0.72f);
		assertTrue(GameCanvas.isGamePlay);
		assertEquals(3, GamePlay.level_No);
		assertEquals(57, GamePlay.score);
		assertEquals(117, GamePlay.targetScore);
		assertEquals(8, GamePlay.timeDelay);
		assertEquals(4, GamePlay.no_Of_stones);
		assertEquals(2, GamePlay.no_Of_Grenades);
		assertEquals(1, GamePlay.no_Of_Spikeball);
	}

	@Test
	public void levelEndsClearedAtTheTargetAndFailedBelowIt() {
		Device device = new Device().newGame();
		// A score equal to the target clears the level; one less fails it.
		GamePlay.score = 20;
		device.endLevel();
		assertTrue(GameCanvas.isLevelStatus);
		assertEquals("Level Cleared", GameCanvas.levelStatus.levelStatusMessage);
		assertEquals("Next", GameCanvas.levelStatus.button_type);

		device = new Device().newGame();
		GamePlay.score = 19;
		device.endLevel();
		assertEquals("Level Failed", GameCanvas.levelStatus.levelStatusMessage);
		assertEquals("Retry", GameCanvas.levelStatus.button_type);
	}

	@Test
	public void retryStartsTheLevelAgainFromItsScoreAndAmmo() {
		Device device = new Device().newGame();
		// One throw leaves one stone; Retry goes back to the level's starting score and ammo and
		// stands the bottle up again.
		device.throwAtBottle(0);
		assertEquals(1, GamePlay.no_Of_stones);
		device.endLevel();
		device.tap(0.5f, 0.6f);
		assertTrue(GameCanvas.isGamePlay);
		assertEquals(1, GamePlay.level_No);
		assertEquals(0, GamePlay.score);
		assertEquals(0, GamePlay.no_Of_stones);
		assertFalse(device.game().bottle_List.get(0).hit);
	}

	@Test
	public void nextAndHomeRaiseTheLevelAndTargetAndSlowTheTimerOnEvenLevels() {
		Device device = new Device().newGame();
		GamePlay.score = 25;
		device.endLevel();
		device.tap(0.5f, 0.6f);
		assertEquals(2, GamePlay.level_No);
		// Next at score 25 gives level 2, target 25 + 2 * 20 = 65, and a timer delay raised from 6
		// to 8 on the even level.
		assertEquals(25 + 2 * 20, GamePlay.targetScore);
		assertEquals(6 + 2, GamePlay.timeDelay);

		GamePlay.score = 70;
		device.endLevel();
		// Home at score 70 gives level 3 and target 70 + 3 * 20 = 130, with the delay kept at 8
		// since 3 is odd.
		device.tap(0.2f, 0.6f);
		assertTrue(GameCanvas.isSelectMode);
		assertEquals(3, GamePlay.level_No);
		assertEquals(70 + 3 * 20, GamePlay.targetScore);
		assertEquals(8, GamePlay.timeDelay);
	}

	@Test
	public void backOnTheSelectScreenAsksToExit() {
		Device device = new Device();
		device.toSelectScreen();
		device.activity.onBackPressed();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		// The neutral button opens the rate page from Defaultdata.RateUrl.
		dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		Intent rate = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		assertEquals(Uri.parse(Defaultdata.RateUrl), rate.getData());

		device.activity.onBackPressed();
		dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		// A second back shows the dialog again; the negative button closes it and leaves the
		// select screen.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertFalse(dialog.isShowing());
		assertTrue(GameCanvas.isSelectMode);
	}

	@Test
	public void helpShowsItsTitleAndPicturesAndBackLeavesIt() {
		Device device = new Device();
		device.toSelectScreen();
		device.tap(0.42f, 0.92f);
		assertTrue(GameCanvas.isHelp);
		boolean title = false;
		// The title only needs its colour somewhere along the row at 19% of the height, between
		// 30% and 70% of the width.
		for (int x = (int) (0.3f * GameCanvas.sw); x < 0.7f * GameCanvas.sw; x++) {
			title |= device.screen.getPixel(x, (int) (0.19f * GameCanvas.sh)) == 0xff00ff00;
		}
		assertTrue(title);
		// One pixel in each of the four pictures, in a column at an eighth of the width.
		assertEquals(0xff2f6fb0, pixel(device, 0.125f, 0.425f));
		assertEquals(0xff3c5a1e, pixel(device, 0.125f, 0.575f));
		assertEquals(0xff505058, pixel(device, 0.125f, 0.725f));
		assertEquals(0xff8c8c8c, pixel(device, 0.125f, 0.875f));
		device.activity.onBackPressed();
		assertTrue(GameCanvas.isSelectMode);
	}

	@Test
	public void moreOpensTheDevelopersStorePage() {
		Device device = new Device();
		device.toSelectScreen();
		// More, at the bottom right, opens the developer's store page.
		device.tap(0.8f, 0.93f);
		Intent more = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		assertEquals(Uri.parse("https://play.google.com/store/apps/developer?id=Example+Games+Lab"),
				more.getData());
	}
}
