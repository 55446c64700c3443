/*
 * Runs the title screen: it draws the background and turns taps on the play, leaderboard, help and
 * more areas into screen-state changes, and it can show a dimmed menu for a new game or continue.
 * touch only records the tap point. The new game and continue choices are tested against that
 * point on the next draw, where set_Mode fills static GamePlay and Bullet settings before a
 * GamePlay is created. reset_Mode clears those settings when play is left, and
 * initializeForNewGame zeroes progress.
 */
package com.ralvirio.bottlesmash;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.Uri;
import android.view.MotionEvent;

import com.google.android.gms.games.Games;

import utility.Defaultdata;

public class SelectMode {

	float x, y;
	Paint paint = new Paint();
	Paint paintSecond = new Paint();
	Paint paintBackground = new Paint();

	// Screen Width Height
	float sw = GameCanvas.sw;
	/**
	 * Copied from GameCanvas when the object is built, so the screen size must be known by then.
	 */
	float sh = GameCanvas.sh;

	boolean drawSelectionMenu;
	RectF destBackground;
	Rect srcBackground;
	Bitmap backgrnd;

	RectF dstNewGame, dstContinueGame;
	RectF blurRect;
	Rect srcNewGame;
	RectF helpRect, moreRect, playButton, scoreRect;

	/**
	 * GameCanvas.background and GameCanvas.bulletMagazine must already be loaded, because their
	 * sizes set the source rectangles.
	 */
	public SelectMode() {
		paintBackground.setAntiAlias(true);
		paintBackground.setFilterBitmap(true);

		paint.setColor(Color.BLACK);
		paintSecond.setTextSize(sw * 0.05f);
		paintSecond.setTypeface(GamePlay.typeFace);
		paintSecond.setAntiAlias(true);
		// Alpha 150 of 255 makes the overlay about 59% opaque black.
		paint.setAlpha(150);

		paintSecond.setColor(Color.WHITE);

		destBackground = new RectF(0, 0, sw, sh);
		srcBackground = new Rect(0, 0, GameCanvas.background.getWidth(),
				GameCanvas.background.getHeight());

		srcNewGame = new Rect(0, 0, GameCanvas.bulletMagazine.getWidth(),
				GameCanvas.bulletMagazine.getHeight());

		dstNewGame = new RectF(sw * 0.35f, sh * 0.4f, sw * 0.7f, sh * 0.45f);

		// Same width and height as the new game button, placed at 70% of screen height, so it
		// spans sh * 0.7 to sh * 0.75.
		dstContinueGame = new RectF(dstNewGame.left, sh * 0.7f,
				dstNewGame.right, sh * 0.7f + dstNewGame.height());

		blurRect = new RectF(0, 0, sw, sh);

		helpRect = new RectF(sw * 0.32f, sh * 0.88f, sw * 0.53f, sh * 0.96f);
		moreRect = new RectF(sw * 0.72f, sh * 0.89f, sw * 0.95f, sh * 0.97f);
		scoreRect = new RectF(sw * 0.10f, sh * 0.85f, sw * 0.29f, sh * 0.93f);

		backgrnd = BitmapFactory.decodeResource(
				GameCanvas.gameContext.getResources(), R.drawable.backg);
		playButton = new RectF(sw * 0.35f, sh * 0.50f, sw * 0.60f, sh * 0.65f);

	}

	static int mode_Id;

	public static void set_Level() {

		GamePlay.level_No = LevelStatus.level_Number;
	}

	/**
	 * Only ids 1 and 2 change settings, and both menu choices in this class pass 1. On a 1920x1080
	 * screen, mode 1 gives six slots 134.4 wide and 162 high, starting at (192, 345.6) with a gap
	 * of 288, and a throw speed of about 241.9. Mode 1 calls Bullet.setOtherBulletProperties,
	 * while mode 2 sets the size reduction and delta time instead.
	 */
	public void set_Mode(int id) {

		mode_Id = id;
		switch (id) {
		case 1:
			
			GamePlay.slotWidth = sw * 0.07f;
			GamePlay.slotHeight = sh * 0.15f;
			GamePlay.slotGap = sw * 0.15f;
			GamePlay.slots_Starting_Coordinates = new Point(sw * 0.10f, sh * 0.32f);
			GamePlay.plankHeight = sh * 0.46f;
			GamePlay.no_Of_Slots = 6;
			Bullet.rapidFireAngles = new float[] { 103, 95, 90, 85, 79 ,74.3f,60};
			 Bullet.globalThrowSpeed = sh * 0.01f * 22.4f;
			 Bullet.firstInterval = 5;
			 Bullet.secondInterval = 10;
			 Bullet.thirdInterval = 5;
			 Bullet.setOtherBulletProperties();
			
			break;

		case 2:
			
			 GamePlay.slotWidth = sw * 0.05f;
			 GamePlay.slotHeight = sh * 0.10f;
			 GamePlay.slotGap = sw * 0.125f;
			 GamePlay.slots_Starting_Coordinates = new Point(sw * 0.10f, sh * 0.36f);
			 GamePlay.plankHeight = sh * 0.45f;
			 GamePlay.no_Of_Slots = 7;
			 Bullet.rapidFireAngles = new float[] { 100, 98, 92, 88, 85 ,81,77};
			 Bullet.globalReduceSizeVal = sw * 0.0008f;
			 Bullet.globalThrowSpeed = sh * 0.01f * 22.5f;
			
			 Bullet.firstInterval = 5;
			 Bullet.secondInterval = 11;
			 Bullet.thirdInterval = 8;
			 Bullet.globalDeltaTime = 0.07f;
		
			break;

		default:
			break;
		}
	}

	/**
	 * plankHeight, no_Of_Slots and Bullet.globalDeltaTime keep their last values.
	 */
	public static void reset_Mode() {
		GamePlay.slotWidth = 0;
		GamePlay.slotHeight = 0;
		GamePlay.slotGap = 0;
		GamePlay.slots_Starting_Coordinates = null;
		GamePlay.continuousHits = 0;
		LevelStatus.initialize_score();
		Bullet.rapidFireAngles = null;
		Bullet.globalReduceSizeVal = 0;
		Bullet.globalThrowSpeed = 0;
		Bullet.firstInterval = 0;
		Bullet.secondInterval = 0;
		Bullet.thirdInterval = 0;
		GamePlay.spriteListBackground.clear();
		GamePlay.spriteListForeground.clear();
		GamePlay.bottleSlots.clear();

	}

	public void draw(Canvas canvas) {

		canvas.drawBitmap(backgrnd, srcBackground, destBackground,
				paintBackground);

		if (drawSelectionMenu == true) {
			drawSelectionMenu(canvas);
		}

	}

	public void drawSelectionMenu(Canvas canvas) {

		canvas.drawRect(blurRect, paint);

		canvas.drawBitmap(GameCanvas.bulletMagazine, srcNewGame, dstNewGame,
				paintBackground);
		canvas.drawText("NewGame", dstNewGame.left + dstNewGame.width() / 2f
				- paintSecond.measureText("NewGame") / 2f, dstNewGame.top
				+ paintSecond.getTextSize(), paintSecond);

		// The continue button is drawn and hit-tested only when level_No is above 1; set_Level
		// copied that level when play was tapped.
		if (GamePlay.level_No > 1) {
			canvas.drawBitmap(GameCanvas.bulletMagazine, srcNewGame,
					dstContinueGame, paintBackground);
			canvas.drawText("Continue", dstContinueGame.left
					+ dstContinueGame.width() / 2f
					- paintSecond.measureText("Continue") / 2f,
					dstContinueGame.top + paintSecond.getTextSize(),
					paintSecond);

		}

		// Tests the point stored by touch. The tap that opened this menu lies on the play button,
		// between 50% and 65% of screen height. That band overlaps neither new game (40% to 45%)
		// nor continue (70% to 75%), so the opening tap does not pick an option.
		if (x > dstNewGame.left && x < dstNewGame.right && y > dstNewGame.top
				&& y < dstNewGame.bottom) {

			initializeForNewGame();
			set_Mode(1);
			GameCanvas.gamePlay = new GamePlay();
			GameCanvas.isGamePlay = true;
			GameCanvas.isSelectMode = false;
			drawSelectionMenu = false;

		} else if (x > dstContinueGame.left && x < dstContinueGame.right
				&& y > dstContinueGame.top && y < dstContinueGame.bottom
				&& GamePlay.level_No > 1) {

			set_Mode(1);
			GameCanvas.gamePlay = new GamePlay();
			GameCanvas.isGamePlay = true;
			GameCanvas.isSelectMode = false;
			drawSelectionMenu = false;
			GamePlay.hurdleList.clear();
		}

		// This block runs on every frame the menu is drawn, rebuilding the hurdle list with
		// Hurdles built from arguments 1 and 2 before resetHurdles.
		if (LevelStatus.level_Number >= 1) {
			GamePlay.hurdleList.clear();

			GamePlay.hurdleList.add(new Hurdles(0f, 0f, 1));
			GamePlay.hurdleList.add(new Hurdles(0f, 0f, 2));
			GameCanvas.levelStatus.resetHurdles();
		}

	}

	public void initializeForNewGame() {
		LevelStatus.level_Number = 1;
		LevelStatus.stored_Grenades = 0;
		LevelStatus.stored_SpikeBall = 0;
		LevelStatus.stored_Stones = 0;
		LevelStatus.totalScore = 0;
		GamePlay.targetScore = 20;
		GamePlay.score = 0;
		GamePlay.no_Of_Grenades = 0;
		GamePlay.no_Of_Spikeball = 0;
		GamePlay.no_Of_stones = 0;
		GamePlay.continuousHits = 0;
		GamePlay.level_No = 1;
		GamePlay.hurdleList.clear();
		// Only above 240 dpi, for example 320, is the delay 3; 240 and below give 6.
		if (GameCanvas.deviceDpi > 240) {
			GamePlay.timeDelay = 3;
		} else
			GamePlay.timeDelay = 6;
	}

	public void touch(MotionEvent event) {

		// Only ACTION_DOWN is handled. Its point is kept in x and y even when it hits no button,
		// and drawSelectionMenu tests it later.
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			x = event.getX();
			y = event.getY();
			if (x > playButton.left && x < playButton.right && y > playButton.top
					&& y < playButton.bottom) {

				drawSelectionMenu = true;
				set_Level();
			}else if(x > scoreRect.left && x < scoreRect.right && y > scoreRect.top
					&& y < scoreRect.bottom) {
				try {
					// Opens the leaderboard with request code 2 when signed in, otherwise starts
					// sign-in; any exception from either call is ignored.
					if(MainActivity.mainActivity.isSignedIn()) {
					MainActivity.mainActivity.startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(
									MainActivity.apiClient, MainActivity.mainActivity
									.getString(R.string.leaderboardId)),2);
					}else{
						MainActivity.mainActivity.beginUserInitiatedSignIn();
					}
				} catch (Exception ex) {
				}
			
			} else if (x > helpRect.left && x < helpRect.right
					&& y > helpRect.top && y < helpRect.bottom) {
				GameCanvas.isSelectMode = false;
				GameCanvas.isHelp = true;

			} else if (x > moreRect.left && x < moreRect.right
					&& y > moreRect.top && y < moreRect.bottom) {

				Intent intent = new Intent(Intent.ACTION_VIEW,
						Uri.parse(Defaultdata.defaultUrl));
				GameCanvas.gameContext.startActivity(intent);
			}

			break;
		default:
			break;
		}
	}
}
