/* Stand-in for Restlet's ClientResource (not served here): sends its requests through the
 * first client connector registered in the Engine. */
package org.restlet.resource;

import java.util.List;

import org.restlet.engine.Engine;
import org.restlet.ext.httpclient.HttpClientHelper;
import org.restlet.representation.Representation;

public class ClientResource {
	private final String url;

	public ClientResource(String url) {
		this.url = url;
	}

	public Representation get() {
		return enviar("GET", null);
	}

	public Representation post(Representation entidad) {
		return enviar("POST", entidad);
	}

	private Representation enviar(String metodo, Representation entidad) {
		List<HttpClientHelper> clientes = Engine.getInstance().getRegisteredClients();
		if (clientes.isEmpty()) {
			throw new ResourceException("No hay conector cliente HTTP registrado: " + url, null);
		}
		return clientes.get(0).handle(metodo, url, entidad);
	}
}
