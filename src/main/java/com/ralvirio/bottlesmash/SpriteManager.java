package com.ralvirio.bottlesmash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;

/**
 * A frame animation over a sprite sheet of GamePlay.spriteImages, or a falling piece: glass
 * (drawPieces), a cork, or a stone or shield piece.
 */
public class SpriteManager {
	int imageId, currentFrame;
	float displayWidth, displayHeight;
	boolean isRunSprite = true, isRepeat, drawPieces;
	Rect sourceRect = new Rect();
	RectF destinationRect = new RectF();
	Matrix triangle = new Matrix(), bottleCork = new Matrix();
	float destinationY;

	private float x, y, vx, vy, angle, spin;
	private int frameWidth, frameHeight, frameCount, framesPerRow, framesPerSecond, startFrame;
	private long lastFrameTime = -1;
	private boolean landed;

	/** An animation of frameCount frames in rows rows, shown displayWidth by displayHeight. */
	public SpriteManager(float x, float y, int sheetWidth, int sheetHeight, int frameCount,
			int framesPerSecond, int imageId, int startFrame, boolean repeat,
			float displayWidth, float displayHeight, int rows) {
		this.x = x;
		this.y = y;
		this.frameCount = frameCount;
		this.framesPerSecond = framesPerSecond;
		this.imageId = imageId;
		this.startFrame = currentFrame = startFrame;
		isRepeat = repeat;
		this.displayWidth = displayWidth;
		this.displayHeight = displayHeight;
		framesPerRow = frameCount / rows;
		frameWidth = sheetWidth / framesPerRow;
		frameHeight = sheetHeight / rows;
	}

	/** A glass piece. */
	public SpriteManager(float x, float y, int imageId, boolean drawPieces, float destinationY) {
		this(x, y, imageId, destinationY);
		this.drawPieces = drawPieces;
	}

	/** A cork, or a stone or shield piece, pushed off at random; it comes to lie at destinationY. */
	public SpriteManager(float x, float y, int imageId, float destinationY) {
		this.x = x;
		this.y = y;
		this.imageId = imageId;
		this.destinationY = destinationY;
		vx = (float) (Math.random() - 0.5) * GameCanvas.sw * 0.02f;
		vy = (float) -Math.random() * GameCanvas.sh * 0.01f;
		spin = (float) (Math.random() - 0.5) * 40;
	}

	/** Moves to the frame due at now; each sprite times itself from its first update. */
	public void update(long now) {
		if (!isRunSprite) {
			return;
		}
		if (lastFrameTime < 0) {
			lastFrameTime = now;
		} else if (now - lastFrameTime >= 1000 / framesPerSecond) {
			lastFrameTime = now;
			if (++currentFrame == frameCount) {
				if (isRepeat) {
					currentFrame = 0;
				} else {
					currentFrame--;
					isRunSprite = false;
				}
			}
		}
		int left = currentFrame % framesPerRow * frameWidth;
		int top = currentFrame / framesPerRow * frameHeight;
		sourceRect.set(left, top, left + frameWidth, top + frameHeight);
	}

	public void reset() {
		currentFrame = startFrame;
		lastFrameTime = -1;
		isRunSprite = true;
	}

	public void draw(Canvas canvas, Bitmap bitmap) {
		if (isRunSprite) {
			destinationRect.set(x - displayWidth / 2, y - displayHeight / 2, x + displayWidth / 2,
					y + displayHeight / 2);
			canvas.drawBitmap(bitmap, sourceRect, destinationRect, null);
		}
	}

	/** One frame of a falling piece under gravity, until it lies at destinationY. */
	public void projectile() {
		if (!landed) {
			vy += GameCanvas.sh * 0.002f;
			x += vx;
			y += vy;
			angle += spin;
			if (vy > 0 && y >= destinationY) {
				y = destinationY;
				landed = true;
			}
		}
	}

	public void producingBottlePiecesFallEffect(Canvas canvas) {
		place(triangle, GamePlay.bottleBrokenPiecesImagesList.get(imageId), 1);
	}

	public void bottleCorkFallEffect(Canvas canvas) {
		place(bottleCork, GamePlay.bottleCorkImagesList.get(imageId), 1);
	}

	/** A piece is drawn at a quarter of the stone's or the shield piece's picture. */
	public void stonePieces(int bulletId) {
		place(bottleCork, GamePlay.bullets[imageId], 0.25f);
	}

	/** Sets matrix to draw bitmap at (x, y), scaled, turned by the spin so far about its centre. */
	private void place(Matrix matrix, Bitmap bitmap, float scale) {
		matrix.setScale(scale, scale);
		matrix.postRotate(angle, bitmap.getWidth() * scale / 2, bitmap.getHeight() * scale / 2);
		matrix.postTranslate(x, y);
	}

	public float getX() {
		return x;
	}

	public float getY() {
		return y;
	}

	public void setX(float x) {
		this.x = x;
	}

	public void setY(float y) {
		this.y = y;
	}
}
