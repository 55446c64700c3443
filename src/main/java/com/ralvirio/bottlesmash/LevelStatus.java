/*
 * Shows the end-of-level screen with home, score and a Next or Retry button, and runs the
 * interstitial ad once per MainActivity.isShow cycle. draw decides cleared or failed by comparing
 * GamePlay.score with targetScore and records that choice in button_type, which touch then reads.
 * Pressing Next/Retry or Home either advances the level or restores the saved score, resets
 * hurdles and switches screen flags; only Next/Retry also builds a new GamePlay. The Score button
 * opens the leaderboard when signed in and otherwise starts sign-in.
 */
package com.ralvirio.bottlesmash;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.view.MotionEvent;

import com.google.android.gms.games.Games;

public class LevelStatus {

	float sw = GameCanvas.sw, sh = GameCanvas.sh;
	/**
	 * Static so that the level number and the snapshot of score and ammo survive the new GamePlay
	 * built after each level; initialize_score copies the snapshot back into GamePlay.
	 */
	static int level_Number = 1;
	Paint paint = new Paint(), paintText = new Paint(),
			paintRect = new Paint();
	static int totalScore, stored_Grenades, stored_Stones, stored_SpikeBall;
	Bitmap next = BitmapFactory.decodeResource(
			GameCanvas.gameContext.getResources(), R.drawable.next);
	Bitmap retry = BitmapFactory.decodeResource(
			GameCanvas.gameContext.getResources(), R.drawable.r);
	Bitmap home = BitmapFactory.decodeResource(
			GameCanvas.gameContext.getResources(), R.drawable.h);
	Bitmap score = BitmapFactory.decodeResource(
			GameCanvas.gameContext.getResources(), R.drawable.s);

	Rect srcBackGround, srcHomeRect, srcRetryRect, srcNextRect, srcScoreRect;
	RectF destBackGround, dstHomeRect, dstRetryRect, dstNext, dstScoreRect,
			rect;
	float touch_X, touch_Y;

	String button_type = "", levelStatusMessage;

	public LevelStatus() {

		paint.setTextSize(sw * 0.1f);
		paint.setAlpha(200);
		paintText.setTextSize(sw * 0.1f);
		paintText.setColor(Color.WHITE);
		paintText.setTypeface(GameCanvas.typeFace);
		paintText.setAntiAlias(true);
		paintRect.setAlpha(100);
		srcBackGround = new Rect(0, 0, GameCanvas.background.getWidth(),
				GameCanvas.background.getHeight());
		destBackGround = new RectF(0, 0, sw, sh);
		srcHomeRect = new Rect(0, 0, home.getWidth(), home.getHeight());
		// Buttons are a row of equal boxes, each 0.138sw wide with 0.15sw gaps; with sw 1000 home
		// spans x 150–288, next/retry 438–576 and score 726–864, all from 0.55sh to 0.64sh.
		dstHomeRect = new RectF(sw * 0.15f, sh * 0.55f, sw * 0.15f + sw
				* 0.138f, sh * 0.55f + sh * 0.09f);
		srcRetryRect = new Rect(0, 0, retry.getWidth(), retry.getHeight());
		dstRetryRect = new RectF(dstHomeRect.right + sw * 0.15f,
				dstHomeRect.top, dstHomeRect.right + sw * 0.15f
						+ dstHomeRect.width(), dstHomeRect.bottom);
		srcNextRect = new Rect(0, 0, next.getWidth(), next.getHeight());
		dstNext = new RectF(dstHomeRect.right + sw * 0.15f, dstHomeRect.top,
				dstHomeRect.right + sw * 0.15f + dstHomeRect.width(),
				dstHomeRect.bottom);

		srcScoreRect = new Rect(0, 0, score.getWidth(), score.getHeight());
		dstScoreRect = new RectF(dstNext.right + sw * 0.15f, dstNext.top,
				dstNext.right + sw * 0.15f + dstNext.width(), dstNext.bottom);

		rect = new RectF(0, 0, sw, sh);

	}

	public void draw(Canvas canvas) {
		canvas.drawBitmap(GameCanvas.background, srcBackGround, destBackGround,
				paint);
		canvas.drawBitmap(home, srcHomeRect, dstHomeRect, null);
		canvas.drawBitmap(score, srcScoreRect, dstScoreRect, null);
		// isShow limits the interstitial to one request per visit to this screen; the ad is
		// requested during draw, not on touch.
		if (!MainActivity.isShow) {
			MainActivity.adService.isInterstitial();
			MainActivity.isShow = true;
		}
		// Reaching the target exactly counts as cleared; the same draw pass sets button_type, so a
		// tap gives Next or Retry based on the frame last drawn.
		if (GamePlay.score >= GamePlay.targetScore) {
			levelStatusMessage = "Level Cleared";
			button_type = "Next";
			canvas.drawBitmap(next, srcNextRect, dstNext, null);

		} else {
			levelStatusMessage = "Level Failed";
			button_type = "Retry";
			canvas.drawBitmap(retry, srcNextRect, dstNext, null);
		}
		canvas.drawRect(rect, paintRect);
		canvas.drawText(levelStatusMessage,
				(sw * 0.5f) - (paintText.measureText(levelStatusMessage) / 2),
				sh * 0.3f, paintText);
		canvas.drawText("YourScore-" + GamePlay.score, (sw * 0.5f)
				- (paintText.measureText(levelStatusMessage) / 2), sh * 0.45f,
				paintText);

		
		

	}

	public static void initialize_score() {
		GamePlay.score = totalScore;
		GamePlay.no_Of_Grenades = stored_Grenades;
		GamePlay.no_Of_stones = stored_Stones;
		GamePlay.no_Of_Spikeball = stored_SpikeBall;
	}

	/**
	 * Raises the level before computing the target, so finishing level 1 with score 35 makes level
	 * 2 with target 35 + 2×20 = 75; the score and ammo are saved before the mode is reset.
	 */
	public void setNextTargetScore() {
		System.out.println("next called");
		level_Number++;
		totalScore = GamePlay.score;
		stored_Grenades = GamePlay.no_Of_Grenades;
		stored_Stones = GamePlay.no_Of_stones;
		stored_SpikeBall = GamePlay.no_Of_Spikeball;

		SelectMode.reset_Mode();
		GamePlay.targetScore = totalScore + (level_Number * 20);

		GameCanvas.selectMode.set_Mode(SelectMode.mode_Id);
		resetHurdles();
		// Every even level (2, 4, 6, …) adds 2 to GamePlay.timeDelay.
		if(level_Number%2==0){
			GamePlay.timeDelay+=2;
		}
	}

	/**
	 * A retry puts back only the score saved at the last level advance; the target score stays
	 * unchanged.
	 */
	public void resetting_TargetScore() {
		SelectMode.reset_Mode();
		GamePlay.score = totalScore;
		GameCanvas.selectMode.set_Mode(SelectMode.mode_Id);
		resetHurdles();
	}

	/**
	 * Setting shieldTimeCounter to 0 makes each hurdle jump to a fresh slot on its next draw, and
	 * every shield returns to its unbroken image.
	 */
	public void resetHurdles() {
		for (Hurdles h : GamePlay.hurdleList) {
			h.setSpawnTime(randomBetween(sh * 0.85f, sh * 0.95f));
			if(h.hurdleId==1){
			h.changeShieldImage(0);
			}
			else if(h.hurdleId==2){
				GamePlay.alarmEffectSprite.setX(sw*0.97f);
				GamePlay.alarmEffectSprite.setY(h.spawnTime);
				
			}
			h.shieldTimeCounter = 0;
			h.shield_Image_id=0;
		}
	}

	/**
	 * Returns min plus a whole number below max−min; with min 1700, max 1900 and rand 0.5 the
	 * result is 1800, and max itself is never returned.
	 */
	private float randomBetween(float min, float max) {
		float x = max - min;
		float rand = (float) Math.random();
		return (float) (min + Math.floor(rand * x));
	}

	public void touch(MotionEvent event) {
		switch (event.getAction()) {
		// Only the initial press is handled; hit tests include the left and top edges but exclude
		// the right and bottom edges.
		case MotionEvent.ACTION_DOWN:
			touch_X = event.getX();
			touch_Y = event.getY();
			if (touch_X >= dstNext.left && touch_X < dstNext.right
					&& touch_Y >= dstNext.top && touch_Y < dstNext.bottom) {
				if (button_type.equalsIgnoreCase("Next")) {
					setNextTargetScore();
				} else
					resetting_TargetScore();
				GameCanvas.isGamePlay = true;
				GameCanvas.isLevelStatus = false;
				SelectMode.set_Level();
				MainActivity.adService.isInterstitial();
				GameCanvas.gamePlay = new GamePlay();
			} else if (touch_X >= dstHomeRect.left
					&& touch_X < dstHomeRect.right && touch_Y >= dstHomeRect.top
					&& touch_Y < dstHomeRect.bottom) {
				// Leaving through Home still commits the result: it advances on a clear or
				// restores on a fail, exactly as the Next/Retry button does.
				if (button_type.equalsIgnoreCase("Next")) {
					setNextTargetScore();
				} else
					resetting_TargetScore();
				GameCanvas.isLevelStatus = false;
				GameCanvas.isSelectMode = true;
				SelectMode.set_Level();
				MainActivity.adService.isInterstitial();

			}
			else if (touch_X >= dstScoreRect.left
					&& touch_X < dstScoreRect.right && touch_Y >= dstScoreRect.top
					&& touch_Y < dstScoreRect.bottom) {
				try {
					// Request code 2 marks the leaderboard activity's result; any exception from
					// the games client is dropped so that the tap leaves the screen as it was.
					if(MainActivity.mainActivity.isSignedIn()){
					MainActivity.mainActivity.startActivityForResult(
							Games.Leaderboards.getLeaderboardIntent(
									MainActivity.apiClient,MainActivity. mainActivity
											.getString(R.string.leaderboardId)),
							2);
					}
					
					else
					MainActivity.mainActivity.beginUserInitiatedSignIn();
				} catch (Exception e) {
				}
			}
			
			touch_X = 0;
			touch_Y = 0;

		}
	}

}
