/* Stand-in for Play services' GooglePlayServicesClient (not served here): the listeners
 * that a client such as LocationClient reports its connection to. */
package com.google.android.gms.common;

import android.os.Bundle;

public interface GooglePlayServicesClient {

	interface ConnectionCallbacks {
		void onConnected(Bundle datos);

		void onDisconnected();
	}

	interface OnConnectionFailedListener {
		void onConnectionFailed(ConnectionResult resultado);
	}
}
