/*
 * Checks single rules, each on a fresh game: the hit streak and its ammo rewards, how a flick
 * becomes an angle and a drift, when a touch counts as a throw, which bottles a grenade breaks at
 * a row end, and how Defaultdata.store picks its two links from the store id.
 */
package com.ralvirio.bottlesmash;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.view.MotionEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

import utility.Defaultdata;

/** The rules the jobs rest on: the streak, the flick, the grenade's neighbours, the store links. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class RulesTest {

	@Test
	public void streakRewardsAndItsResetPastTheSlotCount() {
		GamePlay game = new Device().newGame().game();
		// A grenade built directly, id 2, is handed to bottleHitaction eight times on bottle 0,
		// with no flight.
		Bullet grenade = new Bullet(90, 0, 2, 10, 10, 0);
		int[] streaks = new int[8];
		for (int i = 0; i < streaks.length; i++) {
			game.bottleHitaction(game.bottle_List.get(0), grenade);
			streaks[i] = GamePlay.continuousHits;
		}
		// The streak counts up to 7 and the eighth hit puts it back to 0; by then the rewards add
		// up to one stone, one spike ball and no grenade.
		assertArrayEquals(new int[] { 1, 2, 3, 4, 5, 6, 7, 0 }, streaks);
		assertEquals(1, GamePlay.no_Of_stones);
		assertEquals(0, GamePlay.no_Of_Grenades);
		assertEquals(1, GamePlay.no_Of_Spikeball);
	}

	@Test
	public void flickAngleIsMeasuredFromTheLaunchersBase() {
		Device device = new Device().newGame();
		GamePlay game = device.game();
		// Angles are measured from the screen's bottom centre: 60 right and 60 up gives 45
		// degrees, 60 left gives 135, and ax takes the sign opposite the side.
		device.flick(GameCanvas.sw / 2 + 60, GameCanvas.sh - 60);
		assertEquals(45, game.mag.lastElement().throwAngle, 0.01);
		assertTrue(game.mag.lastElement().ax < 0);
		device.flick(GameCanvas.sw / 2 - 60, GameCanvas.sh - 60);
		assertEquals(135, game.mag.lastElement().throwAngle, 0.01);
		assertTrue(game.mag.lastElement().ax > 0);
	}

	@Test
	public void onlyAQuickFlickFromTheLauncherThrows() {
		Device device = new Device().newGame();
		// the device has been up a while
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		// Starts well above the launcher, so this flick throws nothing.
		device.touch(MotionEvent.ACTION_DOWN, GameCanvas.sw / 2, GameCanvas.sh * 0.6f);
		device.touch(MotionEvent.ACTION_UP, GameCanvas.sw / 2 + 30, GameCanvas.sh * 0.4f);
		device.touch(MotionEvent.ACTION_DOWN, GameCanvas.sw / 2,
				GameCanvas.sh - GamePlay.bullets[0].getHeight());
		// Starts at the launcher but takes 450 ms, too slow to count.
		ShadowSystemClock.advanceBy(Duration.ofMillis(450));
		device.touch(MotionEvent.ACTION_UP, GameCanvas.sw / 2 + 30, GameCanvas.sh * 0.4f);
		assertTrue(device.game().mag.isEmpty());
	}

	@Test
	public void grenadeAtARowEndBreaksItsOneNeighbour() {
		Device device = new Device().newGame();
		GamePlay.no_Of_Grenades = 2;
		device.selectRow(2);
		// Bottle 0 takes bottle 1 with it and bottle 5 takes bottle 4; bottles 2 and 3 stay whole.
		device.throwAtBottle(0);
		device.throwAtBottle(5);
		boolean[] hit = new boolean[6];
		for (int i = 0; i < 6; i++) {
			hit[i] = device.game().bottle_List.get(i).hit;
		}
		assertArrayEquals(new boolean[] { true, true, false, false, true, true }, hit);
	}

	@Test
	public void eachStoreIdPicksItsLinksAndAnUnknownOneLeavesThem() {
		Context context = RuntimeEnvironment.getApplication();
		String[][] links = new String[5][];
		int[] ids = { 102, 103, 104, 104, 105 };
		for (int i = 0; i < ids.length; i++) {
			// Before the second run with id 104 a package is installed, and with it 104 picks a
			// different pair of links.
			if (i == 3) {
				PackageInfo slideMe = new PackageInfo();
				slideMe.packageName = "com.slideme.sam.manager";
				shadowOf(context.getPackageManager()).installPackage(slideMe);
			}
			Defaultdata.cid = ids[i];
			Defaultdata.store(context);
			links[i] = new String[] { Defaultdata.RateUrl, Defaultdata.defaultUrl };
		}
		// An unknown id changes nothing: the values from id 105 stay, as the last two assertions
		// check.
		Defaultdata.cid = 999;
		Defaultdata.store(context);
		Defaultdata.cid = 105;
		String app = context.getPackageName();
		assertArrayEquals(new String[][] {
				{ "http://www.amazon.com/gp/mas/dl/android?p=" + app,
						"http://www.amazon.com/s/ref=bl_sr_mobile-apps?_encoding=UTF8&field-brandtextbin=Sample%20Studio&node=2350149011" },
				{ "http://apps.samsung.com/appquery/appDetail.as?appId=" + app,
						"http://apps.samsung.com/appquery/sellerProductList.as?SellerID=YOUR_SELLER_ID" },
				{ "http://slideme.org/app/" + app, "http://slideme.org/user/SampleStudio" },
				{ "sam://details?id=" + app, "sam://search?q=pub:SampleStudio" },
				{ "https://play.google.com/store/apps/details?id=" + app,
						"https://play.google.com/store/apps/developer?id=Example+Games+Lab" } },
				links);
		assertEquals(links[4][0], Defaultdata.RateUrl);
		assertEquals(links[4][1], Defaultdata.defaultUrl);
	}
}
