package com.ralvirio.bottlesmash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.RectF;

/**
 * A bottle standing at a slot, of a random colour: imageId indexes GamePlay's four bottle image
 * lists. Once hit it shows its broken base, with ScoreEffect's score and compliment.
 */
public class Bottle extends ScoreEffect {
	RectF destRect;
	float targetX, targetY, hitPoint, tiltAngle;
	int imageId;
	boolean hit;
	private boolean tiltLeft, tiltRight;

	public Bottle(float x, float y) {
		targetX = x;
		targetY = y;
		destRect = new RectF(x, y, x + GamePlay.slotWidth, y + GamePlay.slotHeight);
		imageId = (int) (Math.random() * GamePlay.bottleImagesList.size());
	}

	public void drawBottle(Canvas canvas) {
		if (!hit) {
			canvas.save();
			canvas.rotate(tiltAngle, destRect.centerX(), destRect.bottom);
			ScreenManager.Draw_Bitmap(destRect.left, destRect.top, destRect.right,
					destRect.bottom, canvas, GamePlay.bottleImagesList.get(imageId), null);
			canvas.restore();
			// swings back upright a degree a frame
			if (tiltLeft && ++tiltAngle >= 0 || tiltRight && --tiltAngle <= 0) {
				restore();
			}
		} else {
			Bitmap base = GamePlay.brokenBottleImageList.get(imageId);
			canvas.drawBitmap(base, destRect.centerX() - base.getWidth() / 2f, destRect.bottom
					- base.getHeight(), null);
			showScore(canvas);
			movingScore();
		}
	}

	/** Whole and upright again. */
	public void restore() {
		hit = false;
		tiltAngle = 0;
		tiltLeft = false;
		tiltRight = false;
	}

	public void setHit(boolean hit) {
		this.hit = hit;
	}

	public void setTiltangle(float tiltAngle) {
		this.tiltAngle = tiltAngle;
	}

	public void setTiltLeft(boolean tiltLeft) {
		this.tiltLeft = tiltLeft;
	}

	public void setTiltRight(boolean tiltRight) {
		this.tiltRight = tiltRight;
	}

	public float getTargetX() {
		return targetX;
	}

	public float getTargetY() {
		return targetY;
	}
}
