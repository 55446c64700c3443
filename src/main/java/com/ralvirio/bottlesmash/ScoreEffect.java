/*
 * Draws a hit-score number and a compliment word for one hit, at a large text size that later
 * shrinks frame by frame. Callers place the score with setScoreEffectCoordinates, pick the text
 * with setMessageIndex, call showScore each frame and movingScore to step the number toward the
 * destination, and restart with scoreEffectReset.
 */
package com.ralvirio.bottlesmash;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

public class ScoreEffect {
	float sw, sh;
	Paint textPaint = new Paint();
	Paint messagePaint = new Paint();

	float scoreX, scoreY, messageX, messageY;
	float destinationX, destinationY;
	int textSizecounter;
	final float DEFAULT_TEXT_SIZE;
	float tempTextSize;

	public int hitScore, msgIndex;

	/**
	 * compliment and messageHeight are both indexed by msgIndex, so valid values run from 0 to 7;
	 * indices 0 and 1 draw an empty string.
	 */
	static String[] compliment = { "", "", "Good", "Bravo..!!", "Excelent",
			"Awesome..!", "Astounding..!", "Extraordinary...!!" };
	static Point[] messageHeight;

	public ScoreEffect() {
		sw = GameCanvas.sw;
		sh = GameCanvas.sh;
		messageHeight = new Point[] { new Point(0, 0), new Point(0, 0),
				new Point(sw * 0.05f, sh * 0.7f),
				new Point(sw * 0.35f, sh * 0.725f),
				new Point(sw * 0.2f, sh * 0.775f),
				new Point(sw * 0.5f, sh * 0.775f),
				new Point(sw * 0.5f, sh * 0.7f), new Point(sw * 0.5f, sh * 0.75f) };

		// 5% of screen height, for example 54 px when sh is 1080.
		DEFAULT_TEXT_SIZE = sh * 0.01f * 5;
		textPaint.setTextSize(DEFAULT_TEXT_SIZE);
		textPaint.setAntiAlias(true);
		textPaint.setColor(Color.WHITE);
		textPaint.setTypeface(GamePlay.typeFace);

		tempTextSize = sh * 0.01f * 8;
		messagePaint.setTextSize(DEFAULT_TEXT_SIZE);
		messagePaint.setColor(Color.WHITE);
		messagePaint.setTypeface(GameCanvas.typeFace);
		destinationX = sw * 0.45f;
		destinationY = sh * 0.05f;

	}

	public void movingScore() {

		// atan2 takes dx first, so sin gives the x share and cos the y share of a step of sh *
		// 0.001 toward the destination. Each share is cast to int, truncating toward zero, and the
		// y angle is recomputed after scoreX has already moved.
		scoreX += (int) (Math.sin(Math.atan2(destinationX - scoreX,
				destinationY - scoreY))
				* sh * 0.001);
		scoreY += (int) ((float) Math.cos(Math.atan2(destinationX - scoreX,
				destinationY - scoreY))
				* sh * 0.001);

	}

	public void showScore(Canvas canvas) {

		textSizecounter++;
		// For the first nine frames the text stays at tempTextSize. From frame 10 it shrinks by sh
		// * 0.002 per frame, and from frame 100 nothing is drawn.
		if (textSizecounter < 10) {
			textPaint.setTextSize(tempTextSize);
			messagePaint.setTextSize(tempTextSize);

			canvas.drawText("" + hitScore, scoreX, scoreY, textPaint);
			canvas.drawText("" + compliment[msgIndex],
					messageHeight[msgIndex].getX(),
					messageHeight[msgIndex].getY(), messagePaint);

		} else if (textSizecounter >= 10 && textSizecounter < 100) {

			tempTextSize -= sh * 0.002f;

			textPaint.setTextSize(tempTextSize);
			messagePaint.setTextSize(tempTextSize);

			canvas.drawText("" + hitScore, scoreX, scoreY, textPaint);
			canvas.drawText("" + compliment[msgIndex],
					messageHeight[msgIndex].getX(),
					messageHeight[msgIndex].getY(), messagePaint);

		}
	}

	public void setDestinationXY(float x, float y) {
		destinationX = x;
		destinationY = y;
	}

	public void setScoreEffectCoordinates(float x, float y) {
		scoreX = x;
		scoreY = y;
	}

	public void setMessageEffectCoordinates(float x, float y) {
		messageX = x;
		messageY = y;
	}

	public void setMessageIndex(int value) {
		hitScore = value;
		msgIndex = value;
	}

	public void messageEffectReset() {
		msgIndex = 0;
	}

	/**
	 * Restarts the frame count so showScore draws again, and sets the starting size to
	 * DEFAULT_TEXT_SIZE rather than the larger size the constructor gives.
	 */
	public void scoreEffectReset() {
		tempTextSize = DEFAULT_TEXT_SIZE;
		textSizecounter = 0;
		scoreX = 0;
		scoreY = 0;
	}
}
