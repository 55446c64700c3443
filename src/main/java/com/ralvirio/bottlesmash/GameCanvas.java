/*
 * Runs the game's single full-screen drawing surface: the constructor reads the display size,
 * loads the sounds, font and shared bitmaps into static fields, then builds the screen objects.
 * Those objects read the statics back. Each time a surface is created a GameThread is started on
 * it, and it is stopped and joined when the surface is destroyed. Drawing and touches are routed
 * to whichever screen object its static flag selects, and the ad banners are shown or hidden to
 * match that screen.
 */
package com.ralvirio.bottlesmash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import utility.SplashScreen;

public class GameCanvas extends SurfaceView implements SurfaceHolder.Callback {
	/**
	 * Screen-selection flags; onDraw tests them in the order splash, gameplay, level status,
	 * select mode, help and acts on the first true one, so switching screens means clearing the
	 * flag of any screen tested earlier.
	 */
	public static boolean isSplashscreen = true;
	public static boolean isSelectMode = false;
	public static boolean isGamePlay = false;
	public static boolean isLevelStatus = false;
	public static boolean isHelp=false;

	public static Bitmap background;
	public static Bitmap topadd;
	public static Bitmap bulletMagazine;
	public static Bitmap cannon;
	public static LevelStatus levelStatus;
	public static SelectMode selectMode;
	public static GamePlay gamePlay;
	public static Help help;
	public static SplashScreen splashScreen;

	/**
	 * Display width, height and density in pixels, set in the constructor; other classes size
	 * themselves from these, so they hold real values only once a GameCanvas exists.
	 */
	public static float sw, sh,deviceDpi;
	static GameThread thread;
	int counter;
    public static Typeface typeFace;
    public static Context gameContext;
	Hurdles hurdles;
	Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

	public GameCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		getHolder().addCallback(this);
		setFocusable(true);
		DisplayMetrics metrics = this.getContext().getResources()
				.getDisplayMetrics();
		GameCanvas.sw = metrics.widthPixels;
		GameCanvas.sh = metrics.heightPixels;
		// Set before any screen object is built: Hurdles and LevelStatus decode bitmaps through
		// gameContext, and Help reads background and typeFace in its constructor.
		gameContext = context;

		SoundManager.getInstance();
		SoundManager.initSounds(context);
		SoundManager.loadSounds();
		typeFace = Typeface.createFromAsset(gameContext.getAssets(),
				"Hilarious.ttf");
		topadd = BitmapFactory.decodeResource(getResources(), R.drawable.topadd);
		background = BitmapFactory.decodeResource(getResources(),
				R.drawable.background);
		bulletMagazine = BitmapFactory.decodeResource(getResources(),
				R.drawable.bulletmagazine);
		selectMode = new SelectMode();
		levelStatus = new LevelStatus();
		help=new Help(context,sw,sh);
		splashScreen = new SplashScreen(context, sw, sh);
		deviceDpi = gameContext.getResources().getDisplayMetrics().densityDpi;

	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {

		// A fresh thread is made for every surface because a Java thread that has finished cannot
		// be started again.
		thread = new GameThread(getHolder(), this);
		thread.setRunning(true);
		thread.start();

	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The thread must stop drawing before the surface goes; the next surface starts a new one.
		thread.setRunning(false);
		try {
			thread.join();
		} catch (InterruptedException e) {
		}
	}

	@Override
	public void onDraw(Canvas canvas) {
		try {
			super.onDraw(canvas);
			if (isSplashscreen) {
				splashScreen.SplashCanvas(canvas, sw, sh);
			} else if (isGamePlay) {
				// Gameplay and select mode show only the top ad, while level status and help show
				// both banners.
				MainActivity.adService.isTopAdVisible(true);
				MainActivity.adService.isBottomAdVisible(false);
				gamePlay.draw(canvas);
			} else if (isLevelStatus) {
				levelStatus.draw(canvas);
				MainActivity.adService.isTopAdVisible(true);
				MainActivity.adService.isBottomAdVisible(true);
			} else if (isSelectMode) {
				selectMode.draw(canvas);
				MainActivity.adService.isTopAdVisible(true);
				MainActivity.adService.isBottomAdVisible(false);
			}
			else if(isHelp){
				help.draw(canvas);
				MainActivity.adService.isTopAdVisible(true);
				MainActivity.adService.isBottomAdVisible(true);
			}

		} catch (Exception e) {
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		 // Only level status, select mode and gameplay receive touches, in that order of
		 // precedence; returning true keeps the rest of each gesture (moves and lifts) coming to
		 // this view.
		 if (isLevelStatus) levelStatus.touch(event); else
		 if (isSelectMode) selectMode.touch(event);
		 else
		 if(isGamePlay) gamePlay.touch(event);

		return true;
	}
}
