package adservice;

import android.app.Activity;
import android.widget.RelativeLayout;

/**
 * Stand-in for the ad service: there is no ad network here, so it only keeps which banners show
 * and whether a full-page ad is loaded or showing.
 */
public class MyAd {
	private static MyAd instance;
	private boolean started, topAdVisible, bottomAdVisible, interstitialLoaded, interstitialShowing;

	public static synchronized MyAd getInstance() {
		if (instance == null) {
			instance = new MyAd();
		}
		return instance;
	}

	/** Where the banners would go; the stand-in shows none. */
	public void addView(Activity activity, RelativeLayout layout, boolean top, boolean bottom,
			boolean interstitial, int cid, int pid, boolean test) {
	}

	public void StartAdService() {
		started = true;
	}

	public void StopAdService() {
		started = false;
	}

	public void isTopAdVisible(boolean visible) {
		topAdVisible = visible;
	}

	public void isBottomAdVisible(boolean visible) {
		bottomAdVisible = visible;
	}

	public void loadInterstitial() {
		interstitialLoaded = true;
	}

	/** Shows the loaded full-page ad, if there is one. */
	public void isInterstitial() {
		if (interstitialLoaded) {
			interstitialLoaded = false;
			interstitialShowing = true;
		}
	}

	/** Closes a showing full-page ad and returns true; false when none shows. */
	public boolean hideFullPageAd() {
		if (interstitialShowing) {
			interstitialShowing = false;
			return true;
		}
		return false;
	}
}
