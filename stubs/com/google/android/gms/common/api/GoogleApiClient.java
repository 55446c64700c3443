package com.google.android.gms.common.api;

import android.content.Context;
import android.os.Bundle;

/**
 * Stand-in for Google Play services' client: there is no Google server here, so connect() signs
 * a local player in at once and tells the callbacks.
 */
public class GoogleApiClient {
	private ConnectionCallbacks callbacks;
	private boolean connected;

	public interface ConnectionCallbacks {
		void onConnected(Bundle connectionHint);
	}

	public static class Builder {
		private final GoogleApiClient client = new GoogleApiClient();

		public Builder(Context context) {
		}

		public Builder addConnectionCallbacks(ConnectionCallbacks callbacks) {
			client.callbacks = callbacks;
			return this;
		}

		public GoogleApiClient build() {
			return client;
		}
	}

	public void connect() {
		connected = true;
		if (callbacks != null) {
			callbacks.onConnected(null);
		}
	}

	public void disconnect() {
		connected = false;
	}

	public boolean isConnected() {
		return connected;
	}
}
