package com.ralvirio.googlelogin;

import android.app.Activity;
import android.os.Bundle;

import com.google.android.gms.common.api.GoogleApiClient;

/**
 * Sign-in glue for the games services: builds the client, connects it when the player asks, and
 * tells the subclass when sign-in succeeds or fails.
 */
public abstract class BaseGameActivity extends Activity implements
		GoogleApiClient.ConnectionCallbacks {
	private GoogleApiClient apiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		apiClient = new GoogleApiClient.Builder(this).addConnectionCallbacks(this).build();
	}

	public GoogleApiClient getApiClient() {
		return apiClient;
	}

	public boolean isSignedIn() {
		return apiClient.isConnected();
	}

	public void beginUserInitiatedSignIn() {
		apiClient.connect();
	}

	@Override
	public void onConnected(Bundle connectionHint) {
		onSignInSucceeded();
	}

	public abstract void onSignInFailed();

	public abstract void onSignInSucceeded();
}
