package com.ralvirio.bottlesmash;

import android.content.Context;
import android.media.SoundPool;
import android.util.SparseIntArray;

/**
 * The game's sound effects, by index: 1 ball off the shield, 2 bottle breaks, 3 throw, 5
 * explosion, 7 stone or spike ball on the shield, 8 shield breaks.
 */
public class SoundManager {
	private static SoundManager instance;
	static SoundPool soundPool;
	private static SparseIntArray soundPoolMap;
	private static Context context;

	public static synchronized SoundManager getInstance() {
		if (instance == null) {
			instance = new SoundManager();
		}
		return instance;
	}

	public static void initSounds(Context theContext) {
		context = theContext;
		soundPool = new SoundPool.Builder().setMaxStreams(4).build();
		soundPoolMap = new SparseIntArray();
	}

	public static void loadSounds() {
		soundPoolMap.put(1, soundPool.load(context, R.raw.bounce, 1));
		soundPoolMap.put(2, soundPool.load(context, R.raw.bottlebreak, 1));
		soundPoolMap.put(3, soundPool.load(context, R.raw.throwball, 1));
		soundPoolMap.put(5, soundPool.load(context, R.raw.explosion, 1));
		soundPoolMap.put(7, soundPool.load(context, R.raw.hitshield, 1));
		soundPoolMap.put(8, soundPool.load(context, R.raw.shieldbreak, 1));
	}

	/** speed is the playback rate, 1 for normal. */
	public static void playSound(int index, float speed) {
		soundPool.play(soundPoolMap.get(index), 1, 1, 1, 0, speed);
	}
}
