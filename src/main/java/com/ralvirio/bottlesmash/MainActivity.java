/*
 * Hosts the game in a full-screen window that keeps the display on, adds the ad view, and routes
 * the back button by the static GameCanvas screen flags for select mode, play and help. Progress
 * goes to this activity's private preferences through saveState and comes back through getState,
 * which onStart calls only while no GamePlay exists. Ads are started in onResume and stopped in
 * onPause, and a successful sign-in stores the API client in a static field that the leaderboard
 * calls here and in SelectMode use.
 */
package com.ralvirio.bottlesmash;

import adservice.MyAd;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.WindowManager;
import android.widget.RelativeLayout;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.games.Games;
import com.ralvirio.googlelogin.BaseGameActivity;

import utility.Defaultdata;

public class MainActivity extends BaseGameActivity {
	RelativeLayout rl;
	public static MyAd adService;

	/**
	 * Set in the constructor so static code elsewhere can reach the activity; it holds the most
	 * recently constructed instance.
	 */
	public static MainActivity mainActivity;
	public static boolean isShow = false;
	/**
	 * Null until onSignInSucceeded runs; the leaderboard calls in this code check isSignedIn()
	 * before using it.
	 */
	public static GoogleApiClient apiClient;

	public MainActivity() {
		mainActivity = this;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		Defaultdata.store(getApplicationContext());

		rl = findViewById(R.id.main);

		adService = MyAd.getInstance();
		adService.addView(MainActivity.this, rl, true, true, true,
				Defaultdata.cid, Defaultdata.pid_game, true);

	}

	@Override
	public void onBackPressed() {

		// When hideFullPageAd returns true, this press is used up and no screen change happens.
		if (!adService.hideFullPageAd()) {

			if (GameCanvas.isSelectMode) {
				AlertDialog.Builder alertBox = new AlertDialog.Builder(this);
				alertBox.setCancelable(false);
				alertBox.setTitle("Do You Want To Exit")
						.setIcon(R.drawable.icon);
				alertBox.setPositiveButton("Yes",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								// State is committed before System.exit(0) ends the process,
								// because nothing after the exit call runs.
								saveState();
								System.exit(0);
							}
						});

				alertBox.setNeutralButton("Rate It",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								Intent intent = new Intent(Intent.ACTION_VIEW,
										Uri.parse(Defaultdata.RateUrl));
								startActivity(intent);

							}
						});

				alertBox.setNegativeButton("No",
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
									int which) {
								dialog.cancel();
							}
						});
				alertBox.show();

			} else if (GameCanvas.isGamePlay) {
				// Any exception from the score submission is swallowed, so leaving play still
				// resets the screen state below.
				try {
					if (mainActivity.isSignedIn()) {
						Games.Leaderboards.submitScore(apiClient,
								mainActivity
										.getString(R.string.leaderboardId),
								GamePlay.score);
					}
				} catch (Exception ex) {
				}

				// Returns to the title screen and clears the mode settings and sprite lists
				// through reset_Mode.
				GameCanvas.isGamePlay = false;
				GameCanvas.isSelectMode = true;
				SelectMode.reset_Mode();
			} else if (GameCanvas.isHelp) {
				GameCanvas.isHelp = false;
				GameCanvas.isSelectMode = true;
			}
		}
	}

	/**
	 * Writes seven counters under fixed keys with commit(), which writes synchronously; getState
	 * must read the same keys.
	 */
	public void saveState() {
		SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = sharedPreferences.edit();
		editor.putInt("LevelNumber", LevelStatus.level_Number);
		editor.putInt("Grenades", LevelStatus.stored_Grenades);
		editor.putInt("Spikeballs", LevelStatus.stored_SpikeBall);
		editor.putInt("Stones", LevelStatus.stored_Stones);
		editor.putInt("TotalScore", LevelStatus.totalScore);
		editor.putInt("targetScore", GamePlay.targetScore);
		editor.putInt("timedelay", GamePlay.timeDelay);
		editor.commit();
	}

	/**
	 * Restores what saveState wrote. When a key is absent, for example on first launch, the level
	 * defaults to 1 and everything else to 0. Each weapon count is copied into both GamePlay and
	 * LevelStatus, and the running score starts from the saved total.
	 */
	public void getState() {

		SharedPreferences sharedPreferences = getPreferences(Context.MODE_PRIVATE);

		LevelStatus.level_Number = sharedPreferences.getInt("LevelNumber", 1);

		GamePlay.no_Of_Grenades = sharedPreferences.getInt("Grenades", 0);
		LevelStatus.stored_Grenades = GamePlay.no_Of_Grenades;

		GamePlay.no_Of_Spikeball = sharedPreferences.getInt("Spikeballs", 0);
		LevelStatus.stored_SpikeBall = GamePlay.no_Of_Spikeball;

		GamePlay.no_Of_stones = sharedPreferences.getInt("Stones", 0);
		LevelStatus.stored_Stones = GamePlay.no_Of_stones;
		LevelStatus.totalScore = sharedPreferences.getInt("TotalScore", 0);
		GamePlay.targetScore = sharedPreferences.getInt("targetScore", 0);
		GamePlay.score = LevelStatus.totalScore;
		GamePlay.timeDelay = sharedPreferences.getInt("timedelay", 0);

	}

	@Override
	protected void onResume() {
		super.onResume();

		MainActivity.adService.StartAdService();

	}

	@Override
	protected void onStop() {
		super.onStop();

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Restoring is skipped while a GamePlay exists, so returning to the activity mid-game does
		// not overwrite live values with saved ones.
		if (GameCanvas.gamePlay == null) {
			getState();
		}
	}

	@Override
	public void onSignInFailed() {
		
	}

	@Override
	public void onSignInSucceeded() {
		apiClient = getApiClient();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MainActivity.adService.StopAdService();

	}

}
