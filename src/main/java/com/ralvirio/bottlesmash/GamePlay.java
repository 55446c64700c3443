/*
 * Runs one level of a bottle-breaking throwing game on an Android Canvas: draw is called once per
 * frame to move and paint every object, and touch turns a short upward swipe that starts on the
 * launcher into a new bullet in mag. Each frame, bullets in mag that have reached their target are
 * tested first against hurdles (a shield that deflects or absorbs shots, and a danger item that
 * ends the level) and then against the bottle row through checkBottleHit and bottleHitaction.
 * Those two methods score the hit streak, award extra ammunition and spawn falling glass and cork
 * sprites. Resolved bullets move to spentBullets or bouncingBullet for their remaining animation.
 * Static fields hold bitmaps, level settings and ammo counts that persist across instances, and
 * the level ends when the timer line reaches 70% of the screen height or a danger hurdle is hit,
 * submitting the score to the Google Play Games leaderboard when signed in.
 */
package com.ralvirio.bottlesmash;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.SystemClock;
import android.view.MotionEvent;

import com.google.android.gms.games.Games;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.ListIterator;
import java.util.Vector;

public class GamePlay {
	/*
	Initialization Section
	 */
	Paint paint = new Paint();
	/**
	 * paintTimer draws the red timer line, paintRect the white timer frame and timerBgPaint its
	 * black fill; the constructor scales stroke widths with sw.
	 */
	Paint paintTimer = new Paint();
	Paint paintRect = new Paint();
	Paint dangerPaint = new Paint();
	Paint timerBgPaint = new Paint();
	/**
	 * x and y hold the latest pointer position; downX and downY mark a press in progress and are
	 * zeroed after each release, so a zero in either means no press.
	 */
	float x, y, downX, downY, upX, upY;
	/**
	 * rotationCounter is the spin angle in degrees of the loaded shot, grown by 2 each frame while
	 * isBallRotating and set to the throw angle on release; bottleHitCounter counts bottles broken
	 * this round and triggers the refill when it equals no_Of_Slots.
	 */
	int rotationCounter, bottleHitCounter;
	static Vector<Hurdles> hurdleList = new Vector<Hurdles>();
	/**
	 * timeDelay is the number of frames between timer ticks and must be non-zero, because draw
	 * takes timeCounter % timeDelay; the no_Of_ counts are spare stones, grenades and spikeballs,
	 * and no_Of_Slots is the number of bottle slots.
	 */
	static int timeDelay, no_Of_stones, no_Of_Grenades, no_Of_Spikeball,
			no_Of_Slots;
	static float plankHeight, slotWidth, slotHeight, slotGap;
	static Bitmap brick, rectBrick;
	/**
	 * Filled by angleBetween2Lines with the launcher point and the release point; drawLine reads
	 * its first two entries.
	 */
	static Vector<Point> linePoints = new Vector<Point>();
	static int targetScore = 20;
	static float sw = GameCanvas.sw, sh = GameCanvas.sh;
	/**
	 * Bullets in flight; once resolved a bullet moves to spentBullets, to bouncingBullet when
	 * deflected by a shield, or is dropped when it shatters, explodes or touches a danger hurdle.
	 */
	Vector<Bullet> mag = new Vector<Bullet>();
	Vector<Bullet> spentBullets = new Vector<Bullet>();
	/**
	 * While non-null, draw skips collision tests for mag and resolves this grenade's splash
	 * instead.
	 */
	Bullet grenade;
	Vector<Bullet> bouncingBullet = new Vector<Bullet>();
	Vector<SpriteManager> brokenStone = new Vector<SpriteManager>();
	int grenadeHitBottleIndex;
	final int no_Of_bottlePieces = 40;
	long touchUpTime, touchDownTime, time;
	Vector<SpriteManager> spriteList = new Vector<SpriteManager>();
	static Point lineStart, lineEnd;
	/**
	 * Top y of the timer line: it starts at the screen bottom and decreases toward gameTotalTime,
	 * so the red line grows upward; hurdle spawnTime and endTime are compared against it.
	 */
	int timerCordLength = (int) sh, timeIncrement, timeCounter;
	float cannonAngle = 90;
	static int level_No, score;
	boolean isBallRotating = true;
	static Bitmap bullet;
	public static Typeface typeFace = Typeface.createFromAsset(
			GameCanvas.gameContext.getAssets(), "SEVERINA.TTF");
	static Bitmap tempBitmap, plankBase, dangerAlarm;
	/**
	 * The y value at which time runs out, set to 70% of sh, so the timer spans the lower 30% of
	 * the screen.
	 */
	float gameTotalTime;
	/**
	 * Indexed by bulletId: 0 is the default shot that needs no ammo, 1 stone, 2 grenade, 3
	 * spikeball, and 4 is a shield fragment used only for debris.
	 */
	static int[] bulletRid = { R.drawable.balll, R.drawable.stone,
			R.drawable.grenade, R.drawable.spikeball,
			R.drawable.shiedbrokenpiece };
	static Bitmap[] bullets = new Bitmap[bulletRid.length];
	/**
	 * Parallel colour tables: entry i of each list belongs to the same bottle colour, and a debris
	 * sprite's imageId indexes the pieces and cork lists.
	 */
	static int[] bottleRid, brokenBottleRid, bottleCorkRid,
			bottleBrokenPiecesRid;
	static Vector<Bitmap> bottleImagesList, brokenBottleImageList,
			bottleCorkImagesList, bottleBrokenPiecesImagesList;
	Vector<Bottle> bottle_List;
	static Vector<SpriteManager> spriteListForeground;
	static Vector<SpriteManager> spriteListBackground;
	static ArrayList<Point> bottleSlots;
	static Point slots_Starting_Coordinates;
	RectF timerOutline, timerBgRect;
	Rect sourceMagazine;
	RectF destMagazine;
	/**
	 * Current streak of breaking shots; added to score per broken bottle and set to 0 by a shot
	 * that breaks nothing.
	 */
	static int continuousHits;
	Rect sourceRect;
	RectF destRect;
	Rect srcBackground, srcDangerAlarm;
	RectF destBackground, dstDangerAlarm;
	static int[] spriteRid = { R.drawable.dhamaaka, R.drawable.scoresprite,
			R.drawable.refresh, R.drawable.dangereffect };
	static Bitmap[] spriteImages = new Bitmap[spriteRid.length];
	static SpriteManager skullSprite, refreshSprite, dangerEffectSprite,
			alarmEffectSprite;
	static Hurdles shield;
	/**
	 * bulletId is the shot type currently loaded; rapidFireCounter counts shots fired by
	 * rapidFireBullet.
	 */
	int bulletId, rapidFireCounter;
	static Context gamePlayContext = GameCanvas.gameContext;

	static {
		// Bullets Bitmaps
		for (int i = 0; i < bulletRid.length; i++) {
			bullets[i] = BitmapFactory.decodeResource(
					gamePlayContext.getResources(), bulletRid[i]);
			// The grenade (2) is drawn narrower, the shield fragment (4) is sized from the screen
			// width, and all other shots become squares 9% of sh on a side.
			if (i == 2) {
				bullets[i] = Bitmap.createScaledBitmap(bullets[i],
						(int) (sh * 0.07f), (int) (sh * 0.09f), true);
			} else if (i == 4) {
				bullets[i] = Bitmap.createScaledBitmap(bullets[i],
						(int) (sw * 0.11f), (int) (sh * 0.09f), true);

			} else {
				bullets[i] = Bitmap.createScaledBitmap(bullets[i],
						(int) (sh * 0.09f), (int) (sh * 0.09f), true);
			}
		}
		// SpriteImages Bitmaps
		for (int i = 0; i < spriteRid.length; i++) {
			spriteImages[i] = BitmapFactory.decodeResource(
					gamePlayContext.getResources(), spriteRid[i]);
		}
		// A horizontal line along the screen bottom; angleBetween2Lines measures throw angles
		// against it, and because both ends share a y its slope is zero.
		lineStart = new Point(0, (int) sh);
		lineEnd = new Point((int) sw, (int) sh);
		plankBase = BitmapFactory.decodeResource(GameCanvas.gameContext
				.getResources(), R.drawable.plankbase);
		dangerAlarm = BitmapFactory.decodeResource(GameCanvas.gameContext
				.getResources(), R.drawable.dangersign);

		bottleRid = new int[] { R.drawable.bluebottle, R.drawable.orangebottle,
				R.drawable.greenbottle, R.drawable.pinkbottle,
				R.drawable.yellowbottle, R.drawable.lightgreenbottle,
				R.drawable.creambottle, R.drawable.blackbottle,
				R.drawable.violetbottle, R.drawable.lightbluebottle,
				R.drawable.goldenbottle };

		bottleImagesList = new Vector<Bitmap>();

		brokenBottleRid = new int[] { R.drawable.bluebrokenbase,
				R.drawable.orangebottlebrokenbase, R.drawable.greenbrokenbase,
				R.drawable.pinkbottlebrokenbase,
				R.drawable.yellowbottlebrokenbase,
				R.drawable.lightgreenbrokenbase, R.drawable.creambrokenbase,
				R.drawable.blackbrokenbase, R.drawable.violetbottlebrokenbase,
				R.drawable.lightbluebrokenbase, R.drawable.goldenbrokenbase };
		brokenBottleImageList = new Vector<Bitmap>();

		bottleCorkRid = new int[] { R.drawable.corkblue,
				R.drawable.corkorangebottle, R.drawable.corkgreen,
				R.drawable.corkpinkbottle, R.drawable.corkyellowbottle,
				R.drawable.corklightgreen, R.drawable.corkcream,
				R.drawable.corkblack, R.drawable.corkvioletbottle,
				R.drawable.corklightblue, R.drawable.corkgolden };
		bottleCorkImagesList = new Vector<Bitmap>();

		bottleBrokenPiecesRid = new int[] { R.drawable.pieceblue,
				R.drawable.pieceorangebottle, R.drawable.piecegreen,
				R.drawable.piecepinkbottle, R.drawable.pieceyellowbottle,
				R.drawable.piecelightgreen, R.drawable.piececream,
				R.drawable.pieceblack, R.drawable.piecevioletbottle,
				R.drawable.piecelightblue, R.drawable.piecegolden, };

		bottleBrokenPiecesImagesList = new Vector<Bitmap>();
		// Each pass decodes all four images for colour i and scales the broken base, cork and
		// piece images to fixed screen fractions; the loop bound is bottleRid.length, so the other
		// three arrays need at least as many entries.
		for (int i = 0; i < bottleRid.length; i++) {
			bottleImagesList.add(BitmapFactory.decodeResource(
					gamePlayContext.getResources(), bottleRid[i]));
			Bitmap brokenbottleimage = BitmapFactory.decodeResource(
					gamePlayContext.getResources(), brokenBottleRid[i]);
			brokenbottleimage = Bitmap.createScaledBitmap(brokenbottleimage,
					(int) (sw * 0.09f), (int) (sh * 0.04f), true);
			brokenBottleImageList.add(brokenbottleimage);
			Bitmap bottleCork = BitmapFactory.decodeResource(
					gamePlayContext.getResources(), bottleCorkRid[i]);
			bottleCork = Bitmap.createScaledBitmap(bottleCork,
					(int) (sw * 0.032f), (int) (sh * 0.045f), true);
			bottleCorkImagesList.add(bottleCork);
			Bitmap bottlebroken = BitmapFactory.decodeResource(
					gamePlayContext.getResources(), bottleBrokenPiecesRid[i]);
			bottlebroken = Bitmap.createScaledBitmap(bottlebroken,
					(int) (sw * 0.09f), (int) (sh * 0.03f), true);
			bottleBrokenPiecesImagesList.add(bottlebroken);
		}

		spriteListForeground = new Vector<SpriteManager>();
		spriteListBackground = new Vector<SpriteManager>();
		bottleSlots = new ArrayList<Point>();
		// Refresh animation shown over every bottle when the row is refilled; draw moves its
		// destination rect to each bottle in turn.
		refreshSprite = new SpriteManager(0, plankHeight + sh * 0.02f - sh
				* 0.225f, spriteImages[2].getWidth(),
				spriteImages[2].getHeight(), 15, 15, 2, 0, false, sw * 0.2f,
				sh * 0.225f, 1);
		// The same danger image is used twice: a larger copy around the active danger hurdle and a
		// smaller one beside its mark on the timer.
		dangerEffectSprite = new SpriteManager(0, 0,
				spriteImages[3].getWidth(), spriteImages[3].getHeight(), 26,
				13, 3, 0, true, sw * 0.305f, sh * 0.199f, 1);
		alarmEffectSprite = new SpriteManager(0, 0,
				spriteImages[3].getWidth(), spriteImages[3].getHeight(), 26,
				13, 3, 0, true, sw * 0.14f, sh * 0.08f, 1);
	}

	/**
	 * Requires no_Of_Slots, slots_Starting_Coordinates and slotGap to be set first; bottleSlots is
	 * static and appended to here, and fill_BottleSlots then makes a bottle for every point it
	 * holds.
	 */
	public GamePlay() {
		/*
		 * Interstitial request call and paint settings
		 */
		MainActivity.adService.loadInterstitial();

		paint.setColor(Color.WHITE);
		// Text size is 5% of the screen width (sw * 0.001 * 50).
		paint.setTextSize((sw * 0.001f) * 50);
		paint.setAntiAlias(true);
		paint.setTypeface(typeFace);
		paintRect.setColor(Color.WHITE);
		paintRect.setStrokeWidth((sw * 0.001f) * 10);
		paintRect.setStyle(Paint.Style.STROKE);
		paintTimer.setColor(Color.RED);
		paintTimer.setStrokeWidth((sw * 0.001f) * 50);
		timerBgPaint.setColor(Color.BLACK);
		dangerPaint.setColor(Color.CYAN);
		gameTotalTime = sh * 0.70f;
		bottle_List = new Vector<Bottle>();
		timerOutline = new RectF(sw * 0.94f, sh * 0.69f, sw, sh);
		timerBgRect = new RectF(timerOutline);
		sourceMagazine = new Rect(0, 0, GameCanvas.bulletMagazine.getWidth(),
				GameCanvas.bulletMagazine.getHeight());
		destMagazine = new RectF(0, sh * 0.7f, sw * 0.14f, sh);
		sourceRect = new Rect(0, 0, 0, 0);
		destRect = new RectF(0, 0, 0, 0);
		// Slot i sits at the start point shifted right by slotGap * i; for example, start x 100
		// and gap 150 give 100, 250, 400.
		for (int i = 0; i < no_Of_Slots; i++) {
			bottleSlots.add(new Point(slots_Starting_Coordinates.getX()
					+ (slotGap * i), slots_Starting_Coordinates.getY()));
		}
		fill_BottleSlots();
		srcBackground = new Rect(0, 0, GameCanvas.background.getWidth(),
				GameCanvas.background.getHeight());
		destBackground = new RectF(0, 0, sw, sh);
		srcDangerAlarm = new Rect(0, 0, dangerAlarm.getWidth(),
				dangerAlarm.getHeight());
		dstDangerAlarm = new RectF(sw * 0.97f, 0, 0.041f, 0.027f);
	}

	/**
	 * Called once per frame; it both advances and paints, so the order of the blocks is also the
	 * paint order from back to front. Collisions are resolved after the flight positions for the
	 * frame are drawn, and the level-end checks set GameCanvas flags rather than returning early.
	 */
	public void draw(Canvas canvas) {
		// timeCounter drives the timer tick below; rotationCounter spins the idle shot 2 degrees
		// per frame.
		timeCounter++;
		if (isBallRotating)
			rotationCounter += 2;
		canvas.drawBitmap(GameCanvas.background, srcBackground, destBackground,
				null);

		// Spent bullets are drawn only while throwTime is below 12; after step 10, once their
		// bottom is above the slot row, their velocity is reset from ballVy.
		Enumeration<Bullet> afterEnumerator = spentBullets.elements();
		while (afterEnumerator.hasMoreElements()) {
			Bullet bullet = afterEnumerator.nextElement();
			if (bullet.throwTime < 12) {
				bullet.draw();
				canvas.save();
				canvas.rotate(bullet.rotationCounter, bullet.mainStartX
						+ bullet.destinationRect.width() / 2, bullet.mainStartY
						+ bullet.destinationRect.height() / 2);
				canvas.drawBitmap(bullets[bullet.bulletId], bullet.sourceRect,
						bullet.destinationRect, null);
				canvas.restore();
				if ((bullet.throwTime > 10)
						&& (bullet.destinationRect.bottom < slots_Starting_Coordinates.y)) {
					bullet.resetVelocity((int) bullet.ballVy);
					bullet.reduce = false;
					bullet.setDeltaRotationCounter();
				}

			}
		}

		// The plank spans plankHeight to plankHeight + 0.23 sh; debris drawn next from the
		// background list appears behind the bottles, and the foreground list drawn after
		// drawBottles appears in front.
		ScreenManager.Draw_Bitmap(0, plankHeight, sw, plankHeight + sh * 0.23f,
				canvas, plankBase, null);
		Enumeration<SpriteManager> spriteBackgroundIteratorDraw = spriteListBackground
				.elements();
		while (spriteBackgroundIteratorDraw.hasMoreElements()) {
			SpriteManager tempSprite = spriteBackgroundIteratorDraw
					.nextElement();
			if (tempSprite.isRunSprite) {
				tempSprite.projectile();
				if (tempSprite.drawPieces) {
					tempSprite.producingBottlePiecesFallEffect(canvas);
					canvas.drawBitmap(
							bottleBrokenPiecesImagesList
									.get(tempSprite.imageId),
							tempSprite.triangle, null);
				} else {
					tempSprite.bottleCorkFallEffect(canvas);
					canvas.drawBitmap(bottleCorkImagesList
							.get(tempSprite.imageId), tempSprite.bottleCork,
							null);
				}
			}
		}
		drawBottles(canvas);
		Enumeration<SpriteManager> spriteIteratorDraw = spriteListForeground
				.elements();
		while (spriteIteratorDraw.hasMoreElements()) {
			SpriteManager tempSprite = spriteIteratorDraw.nextElement();
			if (tempSprite.isRunSprite) {
				tempSprite.projectile();
				if (tempSprite.drawPieces) {
					tempSprite.producingBottlePiecesFallEffect(canvas);
					canvas.drawBitmap(
							bottleBrokenPiecesImagesList
									.get(tempSprite.imageId),
							tempSprite.triangle, null);
				} else {
					tempSprite.bottleCorkFallEffect(canvas);
					canvas.drawBitmap(bottleCorkImagesList
							.get(tempSprite.imageId), tempSprite.bottleCork,
							null);
				}
			}
		}
		// Hurdles exist from level 2. A hurdle is visible while the timer line top lies between
		// its spawnTime and endTime; otherwise its rect is zeroed, so the collision test below
		// finds no overlap with on-screen bullets.
		if (level_No > 1) {
			for (Hurdles hurdle : hurdleList) {
				if ((timerCordLength <= hurdle.spawnTime)
						&& (timerCordLength >= hurdle.endTime)) {
					hurdle.draw(canvas);
					if (hurdle.hurdleId == 2) {
						dangerEffectSprite.update(System.currentTimeMillis());
						dangerEffectSprite.draw(canvas,
								spriteImages[dangerEffectSprite.imageId]);
					}
				} else {
					hurdle.dest_Rect.set(0, 0, 0, 0);
					if (hurdle.hurdleId == 2) {
						dangerEffectSprite.destinationRect.set(0, 0, 0, 0);
						dangerEffectSprite.isRepeat = false;
					}
				}
			}
		}

		// Bounce animation: the first time a bullet's bottom passes its destinationY it is flagged
		// and bouncingEffect runs once; after that it is drawn without rotation, and drawing stops
		// at throwTime 22.
		ListIterator<Bullet> bouncingBulletEnumerator = bouncingBullet
				.listIterator(bouncingBullet.size());
		while (bouncingBulletEnumerator.hasPrevious()) {
			Bullet bullet = bouncingBulletEnumerator.previous();
			bullet.draw();
			if (bullet.throwTime < 22) {
				if ((bullet.destinationRect.bottom > bullet.destinationY)
						|| bullet.isBulletHitFloor) {
					if (!bullet.isBulletHitFloor) {
						bullet.isBulletHitFloor = true;
						bullet.bouncingEffect();
					}
					canvas.drawBitmap(bullets[bullet.bulletId],
							bullet.sourceRect, bullet.destinationRect, null);
				} else {
					canvas.save();
					canvas.rotate(bullet.rotationCounter,
							bullet.mainStartX + bullet.destinationRect.width()
									/ 2, bullet.mainStartY
									+ bullet.destinationRect.height() / 2);
					canvas.drawBitmap(bullets[bullet.bulletId],
							bullet.sourceRect, bullet.destinationRect, null);
					canvas.restore();
				}
			}
		}

		// Stone and shield debris; imageId picks the bullet bitmap, 1 for stone chips and 4 for
		// shield fragments.
		Enumeration<SpriteManager> brokenStonePieceIterator = brokenStone
				.elements();
		while (brokenStonePieceIterator.hasMoreElements()) {
			SpriteManager tempSprite = brokenStonePieceIterator
					.nextElement();
			if (tempSprite.isRunSprite) {
				tempSprite.projectile();
				tempSprite.stonePieces(bulletId);
				canvas.drawBitmap(bullets[tempSprite.imageId],
						tempSprite.bottleCork, null);
			}
		}

		Enumeration<Bullet> enumerator = mag.elements();
		while (enumerator.hasMoreElements()) {
			Bullet bullet = enumerator.nextElement();
			bullet.draw();
			canvas.save();
			canvas.rotate(bullet.rotationCounter, bullet.mainStartX
					+ bullet.destinationRect.width() / 2, bullet.mainStartY
					+ bullet.destinationRect.height() / 2);
			canvas.drawBitmap(bullets[bullet.bulletId], bullet.sourceRect,
					bullet.destinationRect, bullet.paint);
			canvas.restore();
		}

		// With a grenade splash pending, this frame handles only the splash and tests no new hits.
		if (grenade == null) {
			Enumeration<Bullet> enumeratorDelete = mag
					.elements();
			loop: while (enumeratorDelete.hasMoreElements()) {
				Bullet bullet = enumeratorDelete.nextElement();
				// Only bullets that have reached their target are tested, and hurdles are checked
				// before bottles, so an overlapping shield or danger item takes the hit.
				if (bullet.reached) {
					for (int i = hurdleList.size() - 1; i >= 0; i--) {
						Hurdles hurdle = hurdleList.get(i);
						if (RectF.intersects(bullet.destinationRect,
								hurdle.dest_Rect)) {
							// Shield (hurdleId 1): the default shot bounces off, a stone shatters
							// into 8 chips, a grenade explodes, and a spikeball damages the shield
							// one image step per hit and breaks it for 20 points.
							if (hurdle.hurdleId == 1) {

								if (bullet.bulletId == 0) {
									bullet.resetVelocity(5);
									bullet.reduce = false;
									bullet.setDeltaRotationCounter();
									bouncingBullet.add(bullet);
									SoundManager.playSound(1, 1);
									mag.remove(bullet);
									continue loop;

								} else if (bullet.bulletId == 1) {
									SoundManager.playSound(7, 1);
									for (int k = 0; k < 8; k++) {
										brokenStone
												.add(new SpriteManager(
														randomBetween(
																bullet.destinationRect.left,
																bullet.destinationRect.right),
														randomBetween(
																bullet.destinationRect.top,
																bullet.destinationRect.top
																		+ bullet.destinationRect
																				.height()
																		/ 2),
														bullet.bulletId,
														randomBetween(
																plankHeight
																		+ sh
																		* 0.23f,
																sh * 0.8f)));
									}
									mag.remove(bullet);
									continue loop;
								} else if (bullet.bulletId == 2) {

									spriteList.add(new SpriteManager(
											bullet.destinationRect.left,
											bullet.destinationRect.top,
											spriteImages[0].getWidth(),
											spriteImages[0].getHeight(), 12, 6,
											0, 0, false, sw * 0.4f, sh * 0.4f,
											1));
									SoundManager.playSound(5, 1);

									mag.remove(bullet);
									continue loop;

								} else if (bullet.bulletId == 3) {
									// Each spikeball hit advances shield_Image_id; the hit that
									// finds it at the last index breaks the shield, resets the
									// image to 0 and zeroes its rect. With 3 shield images, hits 1
									// and 2 advance it to 1 and 2, and hit 3 breaks it.
									if (hurdle.shield_Image_id != Hurdles.shield.length - 1) {
										SoundManager.playSound(7, 1);
										hurdle.shield_Image_id++;
										hurdle.changeShieldImage(hurdle.shield_Image_id);
										bullet.resetVelocity(5);
										bullet.reduce = false;
										bullet.setDeltaRotationCounter();
										bouncingBullet.add(bullet);
										mag.remove(bullet);
										continue loop;
									} else {
										hurdle.shield_Image_id = 0;
										for (int k = 0; k < 20; k++) {
											brokenStone.add(new SpriteManager(
													randomBetween(
															hurdle.dest_Rect.left,
															hurdle.dest_Rect.right),
													randomBetween(
															hurdle.dest_Rect.top,
															hurdle.dest_Rect.bottom),
													4,
													randomBetween(plankHeight
															+ sh * 0.23f, sh
															* 0.8f)));
										}
										SoundManager.playSound(8, 1);
										hurdle.dest_Rect.set(0, 0, 0, 0);
										hurdle.changeShieldImage(hurdle.shield_Image_id);
										score = score + 20;
										spriteList
												.add(new SpriteManager(
														sw * 0.69f,
														sh * 0.25f,
														spriteImages[1]
																.getWidth(),
														spriteImages[1]
																.getHeight(),
														30, 15, 1, 0, false,
														sw * 0.2f, sh * 0.15f,
														1));
										spentBullets.add(bullet);
										mag.remove(bullet);
										continue loop;
									}
								}
							} else if (hurdle.hurdleId == 2) {
								GameCanvas.isGamePlay = false;
								GameCanvas.isLevelStatus = true;
								spriteList.clear();
								bouncingBullet.clear();
								MainActivity.isShow = false;
								try {
									if (MainActivity.mainActivity.isSignedIn()) {
										Games.Leaderboards.submitScore(
												MainActivity.apiClient,
												MainActivity.mainActivity
														.getString(R.string.leaderboardId),
												score);
									}
								} catch (Exception e) {
								}
								mag.remove(bullet);
								break loop;
							}

						}
					}

					// Reached only when no hurdle consumed the bullet. The streak is added after
					// checkBottleHit has raised or cleared it, so a miss adds 0.
					Bottle hitBottle = checkBottleHit(bullet);

					score += continuousHits;
					mag.remove(bullet);
					// A grenade that breaks a bottle is kept for one frame. The else branch below
					// then breaks the unbroken neighbours at grenadeHitBottleIndex - 1 and + 1,
					// each scoring the current streak. It is not added to spentBullets.
					if ((hitBottle != null) && (bullet.bulletId == 2)) {
						grenade = bullet;
						grenadeHitBottleIndex = bottle_List.indexOf(hitBottle);
						spriteList.add(new SpriteManager(hitBottle.destRect.left,
								hitBottle.destRect.top,
								spriteImages[0].getWidth(),
								spriteImages[0].getHeight(), 12, 6, 0, 0,
								false, sw * 0.4f, sh * 0.4f, 1));
						// Leaves the loop, so the remaining bullets in mag wait until the splash
						// is resolved on the next frame.
						break;
					} else {
						spentBullets.add(bullet);
					}
				}
			}
		} else {
			List<Bottle> tempBottleList = new ArrayList<Bottle>();
			SoundManager.playSound(5, 1);
			// The bounds checks drop the missing neighbour at either end of the row; at index 0,
			// only index 1 is taken.
			if (grenadeHitBottleIndex > 0) {
				tempBottleList.add(bottle_List.get(grenadeHitBottleIndex - 1));
			}
			if (grenadeHitBottleIndex < bottle_List.size() - 1) {
				tempBottleList.add(bottle_List.get(grenadeHitBottleIndex + 1));
			}

			for (Bottle tempBottle : tempBottleList) {
				if (!tempBottle.hit) {
					bottleHitaction(tempBottle, grenade);
					score += continuousHits;
					tempBottle.hitPoint = grenade.destinationRect.bottom;
				}

			}

			grenade = null;
		}

		// The loaded shot is drawn at the bottom centre in a box two widths wide and two heights
		// tall; other shots spin about its centre (sw / 2, sh - height), while the grenade stays
		// upright. touch uses the same box to detect a press.
		if (bulletId != 2) {
			canvas.save();
			canvas.rotate(rotationCounter, GameCanvas.sw / 2, sh
					- bullets[bulletId].getHeight());
			ScreenManager.Draw_Bitmap(GameCanvas.sw / 2
					- bullets[bulletId].getWidth(), GameCanvas.sh
					- bullets[bulletId].getHeight() * 2, GameCanvas.sw / 2
					+ bullets[bulletId].getWidth(), GameCanvas.sh, canvas,
					bullets[bulletId], paint);
			canvas.restore();

		} else {
			ScreenManager.Draw_Bitmap(GameCanvas.sw / 2
					- bullets[bulletId].getWidth(), GameCanvas.sh
					- bullets[bulletId].getHeight() * 2, GameCanvas.sw / 2
					+ bullets[bulletId].getWidth(), GameCanvas.sh, canvas,
					bullets[bulletId], paint);
		}
		// All bottles are broken: the refresh animation plays over each bottle, and once it passes
		// frame 5 the row is restored, the streak and pending grenade are cleared and all debris
		// stops.
		if (bottleHitCounter == no_Of_Slots) {
			if (refreshSprite.isRunSprite) {
				refreshSprite.update(System.currentTimeMillis());
				for (Bottle bottle : bottle_List) {
					// One sprite is reused: its rect is moved to each bottle before drawing, so
					// every bottle shows the same frame.
					refreshSprite.destinationRect.set(bottle.destRect.left
							- slotWidth, plankHeight + sh * 0.01f
							- refreshSprite.displayHeight, bottle.destRect.left
							- slotWidth + refreshSprite.displayWidth,
							plankHeight + sh * 0.01f);
					canvas.drawBitmap(spriteImages[refreshSprite.imageId],
							refreshSprite.sourceRect,
							refreshSprite.destinationRect, null);
				}
			}

			if (refreshSprite.currentFrame > 5) {
				bottleHitCounter = 0;
				for (Bottle bottle : bottle_List) {
					bottle.restore();
					bottle.scoreEffectReset();
				}
				continuousHits = 0;
				grenade = null;
				refreshSprite.reset();
				for (SpriteManager tempSprite : spriteListBackground) {
					tempSprite.isRunSprite = false;
				}
				for (SpriteManager tempSprite : spriteListForeground) {
					tempSprite.isRunSprite = false;
				}
				for (SpriteManager tempSprite : brokenStone) {
					tempSprite.isRunSprite = false;
				}
			}
		}
		canvas.drawText(
				"" + score,
				sw * 0.69f - paint.measureText(String.valueOf(score)) / 2,
				sh * 0.25f, paint);
		canvas.drawText(
				"" + targetScore,
				sw * 0.29f - paint.measureText(String.valueOf(targetScore)) / 2,
				sh * 0.25f, paint);
		canvas.drawText(
				"" + level_No,
				sw * 0.5f - paint.measureText(String.valueOf(level_No)) / 2,
				sh * 0.23f, paint);
		// Every timeDelay frames the line top moves up by (sh - gameTotalTime) / 2000, truncated
		// to int. With sh 1080 the step is 324 / 2000 = 0.162, and 1080 - 0.162 truncates to 1079,
		// so the line moves 1 pixel per tick and time runs out after 324 ticks.
		if ((timerCordLength > gameTotalTime) && (timeCounter % timeDelay == 0)) {
			timeIncrement++;
			timerCordLength = (int) (timerCordLength - ((sh - gameTotalTime) / 1000f / 2));

		}
		canvas.drawRect(timerBgRect, timerBgPaint);
		canvas.drawLine(0.97f * sw, sh, 0.97f * sw, timerCordLength, paintTimer);
		canvas.drawRect(timerOutline, paintRect);
		// Before a danger hurdle appears, while the line top is still at or below its spawnTime,
		// an alarm marks that spawn point on the timer.
		if (level_No > 1) {
			for (Hurdles hurdle : hurdleList) {
				if (hurdle.hurdleId == 2) {
					if (timerCordLength >= hurdle.spawnTime) {
						dstDangerAlarm.set(sw * 0.94f, hurdle.spawnTime, sw,
								hurdle.spawnTime + sh * 0.027f);
						alarmEffectSprite.update(System.currentTimeMillis());
						alarmEffectSprite.draw(canvas,
								spriteImages[alarmEffectSprite.imageId]);
						canvas.drawBitmap(dangerAlarm, srcDangerAlarm,
								dstDangerAlarm, null);
					}
				}
			}
		}

		// Time runs out once the line top reaches gameTotalTime.
		if (timerCordLength <= gameTotalTime) {
			GameCanvas.isGamePlay = false;
			GameCanvas.isLevelStatus = true;
			spriteList.clear();
			bouncingBullet.clear();
			MainActivity.isShow = false;
			try {
				if (MainActivity.mainActivity.isSignedIn()) {
					Games.Leaderboards.submitScore(MainActivity.apiClient,
							MainActivity.mainActivity
									.getString(R.string.leaderboardId), score);
				}
			} catch (Exception e) {
			}
		}

		// Explosion and score sprites are centred on getX and getY; sprites that have stopped
		// running and are flagged isRepeat restart.
		for (SpriteManager sprite : spriteList) {
			sprite.update(SystemClock.uptimeMillis());
			if (sprite.isRunSprite) {
				sprite.destinationRect.set(sprite.getX() - sprite.displayWidth
						/ 2, sprite.getY() - sprite.displayHeight / 2,
						sprite.getX() + sprite.displayWidth / 2,
						sprite.getY() + sprite.displayHeight / 2);
				canvas.drawBitmap(spriteImages[sprite.imageId],
						sprite.sourceRect, sprite.destinationRect, null);
			} else if (sprite.isRepeat) {
				sprite.reset();
			}
		}
		canvas.drawBitmap(GameCanvas.bulletMagazine, sourceMagazine,
				destMagazine, null);
		// Icons for shot types 0 to 3 are stacked in rows 0.06 sh tall from 0.73 sh, and the last
		// bitmap (shield fragment) is skipped; touch maps a press to the same rows.
		for (int i = 0; i < bullets.length - 1; i++) {
			sourceRect.set(0, 0, bullets[i].getWidth(), bullets[i].getHeight());
			destRect.set(sw * 0.007f, sh * 0.73f + sh * 0.06f * i, sw * 0.007f
					+ sw * 0.1f, sh * 0.73f + sh * 0.06f * (i + 1));
			canvas.drawBitmap(bullets[i], sourceRect, destRect, paint);
		}
		// The counts sit beside rows 1 to 3 (stones, grenades, spikeballs); the default shot has
		// no count.
		canvas.drawText(" X " + no_Of_stones, sw * 0.1f, sh * 0.84f, paint);
		canvas.drawText(" X " + no_Of_Grenades, sw * 0.1f, sh * 0.9f, paint);
		canvas.drawText(" X " + no_Of_Spikeball, sw * 0.1f, sh * 0.96f, paint);
	}

	/**
	 * Needs at least two points in linePoints, which exist after angleBetween2Lines has run; with
	 * fewer, get throws.
	 */
	public void drawLine(Canvas canvas) {
		canvas.drawLine(linePoints.get(0).getX(), linePoints.get(0).getY(),
				linePoints.get(1).getX(), linePoints.get(1).getY(), paint);
	}

	public void drawBottles(Canvas canvas) {
		for (Bottle bottle : bottle_List) {
			bottle.drawBottle(canvas);
		}
	}

	/**
	 * Each call fires one bullet, passing the counter as the Bullet's first argument, until
	 * no_Of_Slots have been fired; the next call only resets the counter. With no_Of_Slots 5,
	 * calls 1 to 5 fire, call 6 does nothing and call 7 starts again.
	 */
	public void rapidFireBullet() {
		if (rapidFireCounter < no_Of_Slots) {
			Bullet bullet = new Bullet(rapidFireCounter, bulletId,
					bullets[bulletId].getWidth(), bullets[bulletId].getHeight(),
					randomBetween(sh * 0.85f, sh * 0.87f));
			cannonAngle = bullet.throwAngle;
			bullet.ax = getAccelerationOnX(bullet.throwAngle);
			mag.add(bullet);
			rapidFireCounter++;
		} else {
			rapidFireCounter = 0;
		}
	}

	/**
	 * Returns the first unbroken bottle this bullet breaks, or null, calling messageEffectReset on
	 * each bottle it visits. A hit needs overlapping rects with the bullet's bottom above the
	 * bottle's bottom. Hits within a fifth of slotWidth of an edge only tilt the bottle, and the
	 * search goes on. For slotWidth 100 and a bottle spanning x 200 to 300, a bullet whose left is
	 * past 280 tilts it -10, and one whose right is before 220 tilts it +10.
	 */
	public Bottle checkBottleHit(Bullet bullet) {
		for (Bottle bottle : bottle_List) {
			bottle.messageEffectReset();
			if (!bottle.hit) {
				if ((RectF.intersects(bottle.destRect, bullet.destinationRect))
						&& (bullet.destinationRect.bottom < bottle.destRect.bottom)) {
					bottle.hitPoint = bullet.destinationRect.bottom;
					if ((bullet.destinationRect.left > bottle.destRect.right
							- slotWidth * 1f / 5)
							&& (bullet.destinationRect.bottom < bottle.destRect.bottom)) {
						bottle.setTiltangle(-10);
						bottle.setTiltLeft(true);
					} else if ((bullet.destinationRect.right < bottle.destRect.left
							+ slotWidth * 1f / 5)
							&& (bullet.destinationRect.bottom < bottle.destRect.bottom)) {
						bottle.setTiltangle(10);
						bottle.setTiltRight(true);
					} else {
						bottleHitaction(bottle, bullet);
						return bottle;
					}
				}
			}
		}
		// No bottle was broken: the hit streak ends
		continuousHits = 0;
		return null;
	}

	/**
	 * Breaks a bottle, updates the round count and streak, awards ammo and spawns debris. The
	 * streak rises by 1 per break and can reach no_Of_Slots + 1 before the next break sets it to
	 * 0. Streak 1 earns a stone, 2 a grenade unless the breaking shot is a grenade, and 3 a
	 * spikeball.
	 */
	public void bottleHitaction(Bottle bottle, Bullet bullet) {
		bottleHitCounter++;
		bottle.setHit(true);
		SoundManager.playSound(2, 1);
		if (continuousHits > no_Of_Slots) {
			continuousHits = 0;
		} else {
			continuousHits++;
		}
		if (continuousHits == 1) {
			no_Of_stones++;
		} else if ((continuousHits == 2) && (bullet.bulletId != 2)) {
			no_Of_Grenades++;

		} else if (continuousHits == 3) {
			no_Of_Spikeball++;
		}
		bottle.setMessageIndex(continuousHits);
		bullet.setDeltaRotationCounter();
		bottle.setScoreEffectCoordinates(bottle.targetX, bottle.targetY);
		// Glass pieces spawn across the slot width, from a quarter of the way down the bottle to
		// the bullet's bottom. Even pieces fall in front to between plankHeight + 0.23 sh and 0.75
		// sh, while odd pieces fall behind and land just below the plank top.
		for (int i = 0; i < no_Of_bottlePieces; i++) {
			float x = randomBetween(bottle.getTargetX(), bottle.getTargetX()
					+ slotWidth);
			float y = randomBetween(bottle.getTargetY() + slotHeight * 1f / 4,
					bullet.destinationRect.bottom);
			float destination_Y;
			if (i % 2 == 0) {
				destination_Y = randomBetween(plankHeight + sh * 0.23f,
						sh * 0.75f);
				spriteListForeground.add(new SpriteManager(x, y, bottle.imageId,
						true, destination_Y));
			} else {

				destination_Y = randomBetween(plankHeight + sh * 0.002f,
						plankHeight + sh * 0.005f);
				spriteListBackground.add(new SpriteManager(x, y, bottle.imageId,
						true, destination_Y));
			}
		}
		// The cork lands just above plankHeight and is drawn behind the bottles.
		float destination_Y = randomBetween(plankHeight - sh * 0.03f,
				plankHeight - sh * 0.02f);
		spriteListBackground.add(new SpriteManager(bottle.getTargetX(), bottle
				.getTargetY() + slotHeight * 1f / 10, bottle.imageId,
				destination_Y));
	}

	/**
	 * Adds a whole-number offset to a, so results step in units from a. For a = 10.5 and b = 13,
	 * the range 2.5 gives offsets 0, 1 or 2, that is 10.5, 11.5 or 12.5; b itself is never
	 * returned, and if b < a the offset is zero or negative.
	 */
	public static float randomBetween(float a, float b) {
		float x = b - a;
		float rand = (float) Math.random();
		return (float) (a + Math.floor(rand * x));
	}

	/**
	 * A press on the loaded shot arms a throw that fires on release; a press on the ammo panel
	 * selects the shot type.
	 */
	public void touch(MotionEvent event) {
		// While a press is in progress every event, including moves, updates x and y, so ACTION_UP
		// sees the last position.
		if (downX != 0 && downY != 0) {
			x = event.getX();
			y = event.getY();
		}
		switch (event.getAction()) {

		case MotionEvent.ACTION_DOWN:
			x = event.getX();
			y = event.getY();
			downX = x;
			downY = y;
			touchDownTime = 0;
			// A press elsewhere leaves touchDownTime at 0, so time on release equals the full
			// uptime, normally far above 450 ms, and no throw happens.
			if (((downX > GameCanvas.sw / 2 - bullets[bulletId].getWidth()) && (downX < GameCanvas.sw
					/ 2 + bullets[bulletId].getWidth()))
					&& ((downY > GameCanvas.sh - bullets[bulletId].getHeight() * 2) && (downY < GameCanvas.sh))) {
				touchDownTime = SystemClock.uptimeMillis();
				isBallRotating = false;
			} else if ((x > 0 && x < sw * 0.15f) && (y > sh * 0.73f && y < sh)) {

				// Ammo types are selectable only with a non-zero count, while the default shot
				// always is; row 4 has no case and selects nothing.
				for (int i = 0; i < bullets.length; i++) {
					if (((y > sh * 0.73f + sh * 0.06f * i) && (y < sh * 0.73f
							+ sh * 0.06f * (i + 1)))) {
						if ((i == 1) && (no_Of_stones != 0)) {
							bulletId = i;
							Bullet.setStoneProperties();
						} else if ((i == 2) && (no_Of_Grenades != 0)) {
							bulletId = i;
							Bullet.setOtherBulletProperties();
						} else if (i == 0) {
							bulletId = i;
							Bullet.setOtherBulletProperties();
						} else if ((i == 3) && (no_Of_Spikeball != 0)) {
							bulletId = i;
							Bullet.setOtherBulletProperties();
						}
					}

				}
			}
			break;
		case MotionEvent.ACTION_UP:
			upX = x;
			upY = y;
			float ax = 0;

			linePoints.clear();
			touchUpTime = SystemClock.uptimeMillis();
			time = touchUpTime - touchDownTime;
			isBallRotating = true;
			// A throw needs an upward release with some horizontal movement, finished within 450
			// ms of pressing the shot.
			if ((upY < downY) && (downX != upX)) {

				if (time < 450) {
					float throwAngle = (float) angleBetween2Lines();
					// The angle is converted so that 90 means straight up. With sw 1000 and sh
					// 2000, a release at (1000, 1500) gives -45, which becomes 45; a release at
					// (0, 1500) gives 45, which becomes 135.
					if (throwAngle < 0) {
						throwAngle = Math.abs(throwAngle);
						rotationCounter = (int) throwAngle;
						ax = getAccelerationOnX(throwAngle);
					} else if (throwAngle > 0) {
						throwAngle = (180 - throwAngle);
						rotationCounter = (int) throwAngle;
						ax = getAccelerationOnX(throwAngle);
					}
					SoundManager.playSound(3, 1);
					mag.add(new Bullet(throwAngle, ax, bulletId,
							bullets[bulletId].getWidth(),
							bullets[bulletId].getHeight(), randomBetween(
									sh * 0.85f, sh * 0.87f)));
					// Spends one unit of the chosen ammo and falls back to the default shot when
					// the count reaches zero.
					if ((bulletId == 1) && (no_Of_stones != 0)) {
						no_Of_stones--;
						if (no_Of_stones == 0) {
							bulletId = 0;
							Bullet.setOtherBulletProperties();
						}
					} else if ((bulletId == 2) && (no_Of_Grenades != 0)) {

						no_Of_Grenades--;
						if (no_Of_Grenades == 0) {
							bulletId = 0;
						}
					} else if ((bulletId == 3) && (no_Of_Spikeball != 0)) {
						no_Of_Spikeball--;
						if (no_Of_Spikeball == 0) {
							bulletId = 0;
						}
					}
				}
			}
			// Zeroing marks that no press is in progress for the next event.
			downX = 0;
			downY = 0;
			upX = 0;
			upY = 0;
			break;
		}
	}

	/**
	 * Below 85 degrees this returns -0.0035 sh, above 96 it returns +0.0035 sh, and in between 0;
	 * with sh 2000 that is -7, 7 or 0.
	 */
	public float getAccelerationOnX(float throwAngle) {
		float ax = 0;
		if (throwAngle < 85) {
			ax = -(GameCanvas.sh * 0.0035f);
		} else if (throwAngle > 96) {
			ax = GameCanvas.sh * 0.0035f;
		}
		return ax;
	}

	/**
	 * Also appends the launcher and release points to linePoints. slope2 is zero for the bottom
	 * line, so the formula reduces to atan(slope1), the angle of the launcher-to-release line
	 * against the horizontal in degrees; because y grows downward, a release up and to the right
	 * gives a negative value.
	 */
	public double angleBetween2Lines() {
		linePoints.add(new Point(GameCanvas.sw / 2, GameCanvas.sh));
		linePoints.add(new Point(upX, upY));
		float slope1 = ((upY - GameCanvas.sh) / (upX - GameCanvas.sw / 2));
		float slope2 = ((lineStart.y - lineEnd.y) / (lineStart.x - lineEnd.x));
		float angle = (float) Math.atan((slope1 - slope2) / (1 - slope1 * slope2));
		return Math.toDegrees(angle);

	}

	/**
	 * Makes one Bottle per point in bottleSlots, in list order, so neighbouring indices of
	 * bottle_List are neighbouring slots, which the grenade splash depends on.
	 */
	public void fill_BottleSlots() {
		for (Point point : bottleSlots) {
			bottle_List.add(new Bottle(point.getX(), point.getY()));
		}
	}

}
