/* Stand-in for Restlet's HTTP client connector (not served here): real HTTP through
 * HttpURLConnection; an unreachable server or an error status is a ResourceException. */
package org.restlet.ext.httpclient;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.restlet.representation.Representation;
import org.restlet.resource.ResourceException;

public class HttpClientHelper {

	/** @param cliente el Client de Restlet, que este sustituto no usa */
	public HttpClientHelper(Object cliente) {
	}

	public Representation handle(String metodo, String url, Representation entidad) {
		try {
			HttpURLConnection conexion = (HttpURLConnection) new URL(url).openConnection();
			conexion.setRequestMethod(metodo);
			if (entidad != null) {
				conexion.setDoOutput(true);
				conexion.setRequestProperty("Content-Type", "application/json");
				try (OutputStream salida = conexion.getOutputStream()) {
					salida.write(entidad.getText().getBytes(StandardCharsets.UTF_8));
				}
			}
			int estado = conexion.getResponseCode();
			// Throws from 300 up. Restlet throws only for error statuses, 400 and above.
			if (estado >= 300) {
				throw new ResourceException(estado + " " + conexion.getResponseMessage() + ": " + url, null);
			}
			try (InputStream entrada = conexion.getInputStream()) {
				return new Representation(new String(entrada.readAllBytes(), StandardCharsets.UTF_8));
			}
		} catch (IOException e) {
			throw new ResourceException(url, e);
		}
	}
}
