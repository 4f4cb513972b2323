/* Stand-in for Restlet's ResourceException (not served here): a request that failed. */
package org.restlet.resource;

public class ResourceException extends RuntimeException {

	public ResourceException(String mensaje, Throwable causa) {
		super(mensaje, causa);
	}
}
