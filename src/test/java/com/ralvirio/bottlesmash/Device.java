package com.ralvirio.bottlesmash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import org.robolectric.Robolectric;

/**
 * Plays the device's part for the tests: starts MainActivity as after a fresh launch, draws
 * frames with GameCanvas.onDraw on a bitmap and sends touches to the GameCanvas.
 */
class Device {
	final MainActivity activity;
	final GameCanvas view;
	final Bitmap screen;
	private final Canvas canvas;

	Device() {
		GameCanvas.isSplashscreen = true;
		GameCanvas.isSelectMode = false;
		GameCanvas.isGamePlay = false;
		GameCanvas.isLevelStatus = false;
		GameCanvas.isHelp = false;
		GameCanvas.gamePlay = null;
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// a fresh process holds no slots or pieces from an earlier game, and shows no ad
		SelectMode.reset_Mode();
		MainActivity.adService.hideFullPageAd();
		view = (GameCanvas) ((RelativeLayout) activity.findViewById(R.id.main)).getChildAt(0);
		screen = Bitmap.createBitmap((int) GameCanvas.sw, (int) GameCanvas.sh,
				Bitmap.Config.ARGB_8888);
		canvas = new Canvas(screen);
	}

	void frames(int count) {
		for (int i = 0; i < count; i++) {
			view.onDraw(canvas);
		}
	}

	void touch(int action, float x, float y) {
		view.onTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	/** A tap at a fraction of the screen's width and height, then a frame. */
	void tap(float fx, float fy) {
		touch(MotionEvent.ACTION_DOWN, fx * GameCanvas.sw, fy * GameCanvas.sh);
		touch(MotionEvent.ACTION_UP, fx * GameCanvas.sw, fy * GameCanvas.sh);
		frames(1);
	}

	void toSelectScreen() {
		frames(100);
	}

	/** PLAY, then NewGame on the select screen. */
	Device newGame() {
		toSelectScreen();
		tap(0.45f, 0.55f);
		tap(0.5f, 0.42f);
		return this;
	}

	GamePlay game() {
		return GameCanvas.gamePlay;
	}

	/** A quick flick from the launcher to (x, y). */
	void flick(float x, float y) {
		float startY = GameCanvas.sh - GamePlay.bullets[game().bulletId].getHeight();
		touch(MotionEvent.ACTION_DOWN, GameCanvas.sw / 2, startY);
		touch(MotionEvent.ACTION_MOVE, (GameCanvas.sw / 2 + x) / 2, (startY + y) / 2);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	/** A flick whose line from the launcher's base crosses the bottles' depth at x. */
	void flickAt(float x) {
		float depth = GamePlay.slots_Starting_Coordinates.y + GamePlay.slotHeight / 2;
		float y = GameCanvas.sh * 0.8f;
		flick(GameCanvas.sw / 2 + (x - GameCanvas.sw / 2) * (GameCanvas.sh - y)
				/ (GameCanvas.sh - depth), y);
	}

	/** Runs the timer cord down to its last step, ending the level, and draws the status. */
	void endLevel() {
		game().timerCordLength = (int) (GameCanvas.sh * 0.7f) + 1;
		frames(GamePlay.timeDelay * 2 + 1);
	}

	/** Clears level 1 and presses Next. */
	Device levelTwo() {
		newGame();
		GamePlay.score = GamePlay.targetScore;
		endLevel();
		tap(0.5f, 0.6f);
		return this;
	}

	/** Taps magazine row i: 0 ball, 1 stone, 2 grenade, 3 spike ball. */
	void selectRow(int row) {
		tap(0.05f, 0.76f + 0.06f * row);
	}

	/** Flicks at bottle i and draws frames until the throw has been resolved. */
	void throwAtBottle(int i) {
		throwAt(game().bottle_List.get(i));
	}

	void throwAt(Bottle bottle) {
		flickAt(bottle.destRect.centerX());
		frames(40);
	}
}
