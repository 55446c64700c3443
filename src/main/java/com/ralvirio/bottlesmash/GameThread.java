/*
 * Runs the frame loop: each pass locks the surface's canvas, has GameCanvas.onDraw draw into it
 * while holding the holder's lock, and posts it.
 */
package com.ralvirio.bottlesmash;

import android.graphics.Canvas;
import android.view.SurfaceHolder;

/**
 * Draws GameCanvas frames on its surface for as long as it runs.
 */
public class GameThread extends Thread {
	private final SurfaceHolder surfaceHolder;
	private final GameCanvas gameCanvas;
	/**
	 * Volatile so a setRunning(false) from another thread ends the loop.
	 */
	private volatile boolean running;

	public GameThread(SurfaceHolder surfaceHolder, GameCanvas gameCanvas) {
		this.surfaceHolder = surfaceHolder;
		this.gameCanvas = gameCanvas;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		while (running) {
			Canvas canvas = surfaceHolder.lockCanvas();
			if (canvas != null) {
				try {
					synchronized (surfaceHolder) {
						gameCanvas.onDraw(canvas);
					}
				} finally {
					// In finally so a frame that throws still releases the surface.
					surfaceHolder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
}
