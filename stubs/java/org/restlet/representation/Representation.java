/* Stand-in for Restlet's Representation (not served here): the text of a request's or a response's entity. */
package org.restlet.representation;

import java.io.IOException;

public class Representation {
	protected final String texto;

	public Representation(String texto) {
		this.texto = texto;
	}

	public String getText() throws IOException {
		return texto;
	}
}
