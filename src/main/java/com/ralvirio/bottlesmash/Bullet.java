package com.ralvirio.bottlesmash;

import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A thrown ball (0), stone (1), grenade (2) or spike ball (3). It leaves the launcher at
 * globalThrowSpeed and climbs against a gravity that would stop a throw straight up at
 * secondInterval; it arrives (reached) at the bottles' depth where the flick's line points, flies
 * on behind them, and after resetVelocity falls to its floor, destinationY. throwTime advances
 * globalDeltaTime a frame; it spins firstInterval degrees a frame, and thirdInterval the other way
 * after a hit.
 */
public class Bullet {
	static float[] rapidFireAngles;
	static float globalThrowSpeed, globalReduceSizeVal, globalDeltaTime;
	static int firstInterval, secondInterval, thirdInterval;

	int bulletId, rotationCounter;
	float throwAngle, ax, throwTime, ballVy, destinationY, mainStartX, mainStartY;
	boolean reached, reduce = true, isBulletHitFloor;
	Rect sourceRect;
	RectF destinationRect = new RectF();
	Paint paint = new Paint();

	private final float deltaTime, reduceSizeVal, gravity, aspect, reachTime;
	private float width, originX, originY, originTime, vx, vy;
	private int deltaRotationCounter = firstInterval;

	/** The flight of the ball, grenade and spike ball. */
	public static void setOtherBulletProperties() {
		globalDeltaTime = 0.1f;
		globalReduceSizeVal = GameCanvas.sh * 0.0025f;
	}

	/** The stone flies the same path in fewer frames. */
	public static void setStoneProperties() {
		globalDeltaTime = 0.15f;
		globalReduceSizeVal = GameCanvas.sh * 0.00375f;
	}

	/** throwAngle in degrees: 90 straight up, under 90 to the right. */
	public Bullet(float throwAngle, float ax, int bulletId, int width, int height,
			float destinationY) {
		this.throwAngle = throwAngle;
		this.ax = ax;
		this.bulletId = bulletId;
		this.destinationY = destinationY;
		this.width = width;
		aspect = (float) height / width;
		sourceRect = new Rect(0, 0, width, height);
		paint.setFilterBitmap(true);
		deltaTime = globalDeltaTime;
		reduceSizeVal = globalReduceSizeVal;
		gravity = globalThrowSpeed / secondInterval;
		originX = GameCanvas.sw / 2;
		originY = GameCanvas.sh - height;
		double angle = Math.toRadians(throwAngle);
		vy = (float) (-globalThrowSpeed * Math.sin(angle));
		float depth = GamePlay.slots_Starting_Coordinates.y + GamePlay.slotHeight / 2;
		// rise = -vy t - gravity t^2 / 2; a throw too flat to rise that far arrives at its top
		float disc = vy * vy - 2 * gravity * (originY - depth);
		reachTime = (float) ((-vy - Math.sqrt(Math.max(disc, 0))) / gravity);
		float aimX = (float) (GameCanvas.sw / 2 + (GameCanvas.sh - depth) / Math.tan(angle));
		vx = (aimX - originX) / reachTime - ax * reachTime / 2;
		place();
	}

	public Bullet(int index, int bulletId, int width, int height, float destinationY) {
		this(rapidFireAngles[index], 0, bulletId, width, height, destinationY);
	}

	/** Moves it on one frame. */
	public void draw() {
		throwTime += deltaTime;
		if (!reached && throwTime >= reachTime) {
			throwTime = reachTime;
			reached = true;
		}
		if (reduce) {
			width = Math.max(GamePlay.slotWidth * 3 / 4, width - reduceSizeVal);
		}
		rotationCounter += deltaRotationCounter;
		place();
	}

	private void place() {
		float t = throwTime - originTime;
		float height = width * aspect;
		ballVy = vy + gravity * t;
		mainStartX = originX + vx * t + ax * t * t / 2 - width / 2;
		mainStartY = originY + vy * t + gravity * t * t / 2 - height / 2;
		destinationRect.set(mainStartX, mainStartY, mainStartX + width, mainStartY + height);
	}

	/** Goes on from where it is with no sideways speed and the given vertical one. */
	private void restart(float verticalSpeed) {
		originX = destinationRect.centerX();
		originY = destinationRect.centerY();
		originTime = throwTime;
		vx = 0;
		ax = 0;
		vy = verticalSpeed;
	}

	/** Turns it down at speed v: off the shield, or over the bottles. */
	public void resetVelocity(int v) {
		restart(Math.abs(v));
	}

	/** Bounces it off the floor at half its speed. */
	public void bouncingEffect() {
		restart(-ballVy / 2);
	}

	/** A hit spins it the other way. */
	public void setDeltaRotationCounter() {
		deltaRotationCounter = -thirdInterval;
	}
}
