/* Stand-in for Play services' LocationClient (not served here), the device's part: it reads the
 * last known location from Android's LocationManager and reports the connection to its callbacks. */
package com.google.android.gms.location;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.google.android.gms.common.GooglePlayServicesClient;

public class LocationClient {
	private final Context contexto;
	private final GooglePlayServicesClient.ConnectionCallbacks callbacks;

	public LocationClient(Context contexto, GooglePlayServicesClient.ConnectionCallbacks callbacks,
			GooglePlayServicesClient.OnConnectionFailedListener fallo) {
		this.contexto = contexto;
		this.callbacks = callbacks;
	}

	public void connect() {
		// Calls onConnected at once, inside connect. The Play services client connects
		// asynchronously.
		callbacks.onConnected(null);
	}

	public void disconnect() {
		// Nada que liberar: la ubicación se lee al pedirla
	}

	public Location getLastLocation() {
		LocationManager lm = (LocationManager) contexto.getSystemService(Context.LOCATION_SERVICE);
		return lm.getLastKnownLocation(LocationManager.GPS_PROVIDER);
	}
}
