/* Stand-in for Restlet's Engine (not served here): the registry of the client connectors
 * through which a ClientResource sends its requests. */
package org.restlet.engine;

import java.util.ArrayList;
import java.util.List;

import org.restlet.ext.httpclient.HttpClientHelper;

public class Engine {
	private static final Engine instancia = new Engine();
	private final List<HttpClientHelper> clientes = new ArrayList<HttpClientHelper>();

	public static Engine getInstance() {
		return instancia;
	}

	public List<HttpClientHelper> getRegisteredClients() {
		return clientes;
	}
}
