/* Stand-in for the Receptor, the REST server that Emisor downloads its rooms from and sends its
 * registros to (another program, not to be had here). It serves Constantes' three addresses on loopback.
 * Run: java stubs/servidor/receptor/Receptor.java PUERTO VERSION FICHERO_ESTANCIAS
 * FICHERO_ESTANCIAS holds {"nombre de la estancia": [latitud, longitud], ...}, read anew at each request. */
package receptor;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class Receptor {
	private final HttpServer servidor;

	/** @param salida donde se escribe cada registro recibido */
	public Receptor(int puerto, String version, Path estancias, PrintStream salida) throws IOException {
		servidor = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), puerto), 0);
		servidor.createContext("/Receptor/rest/versionEstancias",
				intercambio -> responder(intercambio, "{\"VERSION_ESTANCIAS\": \"" + version + "\"}"));
		servidor.createContext("/Receptor/rest/estancias",
				intercambio -> responder(intercambio, Files.readString(estancias)));
		servidor.createContext("/Receptor/rest/registros", intercambio -> {
			String registro = new String(intercambio.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
			salida.println("REGISTRO RECIBIDO: " + registro);
			responder(intercambio, registro);
		});
		servidor.start();
	}

	public void detener() {
		servidor.stop(0);
	}

	private static void responder(HttpExchange intercambio, String json) throws IOException {
		byte[] cuerpo = json.getBytes(StandardCharsets.UTF_8);
		intercambio.getResponseHeaders().set("Content-Type", "application/json");
		intercambio.sendResponseHeaders(200, cuerpo.length);
		try (OutputStream salida = intercambio.getResponseBody()) {
			salida.write(cuerpo);
		}
	}

	public static void main(String[] args) throws IOException {
		new Receptor(Integer.parseInt(args[0]), args[1], Path.of(args[2]), System.out);
		System.out.println("RECEPTOR ESCUCHANDO EN EL PUERTO " + args[0]);
	}
}
