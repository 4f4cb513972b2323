/* Stand-in for Play services' ConnectionResult (not served here): the type that
 * OnConnectionFailedListener receives; the location stand-in never fails to connect. */
package com.google.android.gms.common;

public class ConnectionResult {
}
