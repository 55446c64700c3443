/*
 * Keeps each board's best score in a static map in this process, whereas the real Play Games API
 * sends scores to Google's servers.
 */
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.common.api.GoogleApiClient;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for the Play Games leaderboards: boards live in this process, each keeping its best
 * score. Both calls need a connected client.
 */
public final class Games {
	public static final String ACTION_SHOW_LEADERBOARD = "com.google.android.gms.games.SHOW_LEADERBOARD";
	public static final String EXTRA_LEADERBOARD_ID = "leaderboardId";
	public static final String EXTRA_BEST_SCORE = "bestScore";

	public static final class Leaderboards {
		private static final Map<String, Long> bestScores = new HashMap<String, Long>();

		public static void submitScore(GoogleApiClient client, String leaderboardId, long score) {
			checkConnected(client);
			Long best = bestScores.get(leaderboardId);
			if (best == null || score > best) {
				bestScores.put(leaderboardId, score);
			}
		}

		public static Intent getLeaderboardIntent(GoogleApiClient client, String leaderboardId) {
			checkConnected(client);
			Long best = bestScores.get(leaderboardId);
			return new Intent(ACTION_SHOW_LEADERBOARD).putExtra(EXTRA_LEADERBOARD_ID, leaderboardId)
					.putExtra(EXTRA_BEST_SCORE, best == null ? 0 : best);
		}

		private static void checkConnected(GoogleApiClient client) {
			if (client == null || !client.isConnected()) {
				throw new IllegalStateException("GoogleApiClient is not connected");
			}
		}
	}
}
