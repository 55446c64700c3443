/*
 * Checks Play Games sign-in, leaderboard scores and how Back interacts with the full-page ad, by
 * tapping screen fractions and pressing Back on a Robolectric activity. Leaderboards come from the
 * Games stub, which keeps only the highest score per board.
 */
package com.ralvirio.bottlesmash;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.google.android.gms.games.Games;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/** J15 and J17, with the Back key's part in them (J11). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SignInAdsTest {

	@Test
	public void scoreButtonSignsInThenOpensTheLeaderboard() {
		Device device = new Device();
		device.toSelectScreen();
		assertFalse(device.activity.isSignedIn());
		// The first tap on the score button only signs in, so no activity is started yet; the
		// second tap opens the leaderboard.
		device.tap(0.2f, 0.89f);
		assertTrue(device.activity.isSignedIn());
		assertNull(shadowOf(device.activity).getNextStartedActivity());
		device.tap(0.2f, 0.89f);
		Intent board = shadowOf(device.activity).getNextStartedActivity();
		assertEquals(device.activity.getString(R.string.leaderboardId),
				board.getStringExtra(Games.EXTRA_LEADERBOARD_ID));
	}

	/**
	 * Reads the best score from the last started leaderboard intent, or -1 if that extra is
	 * absent; it throws if no activity was started.
	 */
	private long best(Device device) {
		Intent board = shadowOf(device.activity).getNextStartedActivity();
		return board.getLongExtra(Games.EXTRA_BEST_SCORE, -1);
	}

	@Test
	public void scoresAreSubmittedAtLevelEndAndOnBackFromAGame() {
		Device device = new Device();
		device.toSelectScreen();
		device.tap(0.2f, 0.89f);
		device.newGame();
		GamePlay.score = 3000;
		device.endLevel();
		device.tap(0.8f, 0.6f);
		// A leaderboard intent has been started by now, and it shows the 3000 submitted at level
		// end.
		assertEquals(3000, best(device));

		device.tap(0.5f, 0.6f);
		// 3100 is above 3000 on purpose: the board keeps only the highest score, so a lower value
		// would not show whether Back submitted it.
		GamePlay.score = 3100;
		// the first Back closes the full-page ad of the level status
		device.activity.onBackPressed();
		// The second Back leaves the game for the select screen and submits the score on the way.
		device.activity.onBackPressed();
		assertTrue(GameCanvas.isSelectMode);
		device.tap(0.2f, 0.89f);
		assertEquals(3100, best(device));
	}

	@Test
	public void fullPageAdFromTheLevelStatusIsClosedByTheFirstBack() {
		Device device = new Device().newGame();
		device.endLevel();
		device.tap(0.5f, 0.6f);
		// After the tap on the level status, the first Back must leave play running; only the
		// second Back reaches the select screen.
		device.activity.onBackPressed();
		assertTrue(GameCanvas.isGamePlay);
		device.activity.onBackPressed();
		assertTrue(GameCanvas.isSelectMode);
	}
}
