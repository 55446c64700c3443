package com.ralvirio.bottlesmash;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.widget.RelativeLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Starts the game as a device would, and plays the device's part: draws frames past the splash
 * and writes the select screen to target/screen.png. Run it with mvn -B test -Dtest=Start.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	@Test
	public void start() throws Exception {
		MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		RelativeLayout main = activity.findViewById(R.id.main);
		GameCanvas gameCanvas = (GameCanvas) main.getChildAt(0);
		Bitmap screen = Bitmap.createBitmap((int) GameCanvas.sw, (int) GameCanvas.sh,
				Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(screen);
		while (GameCanvas.isSplashscreen) {
			gameCanvas.onDraw(canvas);
		}
		gameCanvas.onDraw(canvas);
		try (OutputStream out = new FileOutputStream("target/screen.png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}
}
