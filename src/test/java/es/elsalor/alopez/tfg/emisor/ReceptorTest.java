/*
 * Each test starts a real Receptor HTTP server on Constantes.PUERTO and stops it afterwards. The
 * tests check the download of rooms and the sending of registros. A newer server version replaces
 * the table, while an equal version keeps it. A malformed list keeps the saved version, and an
 * absent server gives a toast. Registering picks the one nearby room and checks both the local
 * registro row and the JSON the server printed.
 */
package es.elsalor.alopez.tfg.emisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.widget.ListView;
import android.widget.TextView;

import es.elsalor.alopez.tfg.bd.GestorDB;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Duration;
import java.util.Arrays;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

import receptor.Receptor;

/** Lo que pasa por el Receptor: descargar estancias, elegir una y registrarse en ella. */
public class ReceptorTest extends PruebaEmisor {
	private Receptor receptor;
	/**
	 * Collects what the Receptor prints for each registro it receives, so tests can inspect the
	 * posted JSON.
	 */
	private final ByteArrayOutputStream recibido = new ByteArrayOutputStream();

	private void arrancarReceptor(String version) throws Exception {
		arrancarReceptor(version, Path.of("stubs/servidor/estancias.json"));
	}

	private void arrancarReceptor(String version, Path estancias) throws Exception {
		receptor = new Receptor(Constantes.PUERTO, version, estancias, new PrintStream(recibido, true, "UTF-8"));
	}

	@After
	public void detenerReceptor() {
		// Tests without a server leave receptor null. Stopping with no delay frees the port for
		// the next test.
		if (receptor != null) {
			receptor.detener();
		}
	}

	private static MainActivity descargar() {
		MainActivity main = abrirMain(LATITUD, LONGITUD);
		shadowOf(main).clickMenuItem(R.id.action_settings);
		// Advances the main looper 100 ms so that anything the menu action posted to it runs
		// before the assertions.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
		return main;
	}

	// Descargar estancias

	@Test
	public void versionNuevaSustituyeLasEstancias() throws Exception {
		insertarEstancia("Antigua", LATITUD, LONGITUD);
		arrancarReceptor("2");

		MainActivity main = descargar();

		// Antigua sits at the GPS position yet is no longer listed, so the old rows were removed.
		// Of the three rows now stored, only two are close enough to show.
		assertEquals(Arrays.asList("Aula 2.1.A01", "Aula 2.1.A02"), nombresEnLista(main));
		assertEquals(2f, new LogicaEmisor().dameVersionGuardada(), 0);
		assertEquals(3, contar("SELECT * FROM estancia"));
	}

	@Test
	public void mismaVersionNoCambiaNada() throws Exception {
		insertarEstancia("Antigua", LATITUD, LONGITUD);
		// With version 2 already saved, the server's version 2 is not newer, so nothing may be
		// downloaded.
		new LogicaEmisor().actualizaVersion(2);
		arrancarReceptor("2");

		MainActivity main = descargar();

		assertEquals("NO HAY NUEVAS ESTANCIAS EN EL SERVIDOR", ShadowToast.getTextOfLatestToast());
		assertEquals(Arrays.asList("Antigua"), nombresEnLista(main));
		assertEquals(1, contar("SELECT * FROM estancia"));
	}

	@Test
	public void sinReceptorAvisa() {
		insertarEstancia("Antigua", LATITUD, LONGITUD);

		MainActivity main = descargar();

		assertTrue(ShadowToast.showedToast("RECEPTOR NO ENCONTRADO"));
		assertEquals(Arrays.asList("Antigua"), nombresEnLista(main));
	}

	@Test
	public void listaMalFormadaNoActualizaLaVersion() throws Exception {
		Path fichero = Files.createTempFile("estancias", ".json");
		Files.writeString(fichero, "{\"Aula\": [40.3325]}"); // falta la longitud
		arrancarReceptor("2", fichero);

		descargar();

		// The saved version must stay at 1, its value before the download, when the list cannot be
		// read.
		assertEquals(1f, new LogicaEmisor().dameVersionGuardada(), 0);
	}

	@Test
	public void sinUbicacionActualizarYDescargarNoCierranLaPantalla() throws Exception {
		arrancarReceptor("2");
		// Built without simulateLocation, so LocationManager has no last known GPS fix. Even so,
		// the download must save version 2 and all three rows.
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get(); // sin GPS

		main.findViewById(R.id.actualizar).performClick();
		shadowOf(main).clickMenuItem(R.id.action_settings);
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));

		assertEquals(2f, new LogicaEmisor().dameVersionGuardada(), 0);
		assertEquals(3, contar("SELECT * FROM estancia"));
	}

	// Elegir estancia y registrarse

	private static RegistroActivity elegirEstancia() {
		insertarEstancia("Aula", LATITUD, LONGITUD);
		MainActivity main = abrirMain(LATITUD, LONGITUD);
		// Discards the LoginActivity intent, since no UID is stored, so the next started activity
		// is the registro screen.
		shadowOf(main).getNextStartedActivity(); // el login
		((ListView) main.findViewById(R.id.list)).performItemClick(null, 0, 0);
		Intent registro = shadowOf(main).getNextStartedActivity();
		assertEquals(RegistroActivity.class.getName(), registro.getComponent().getClassName());
		return Robolectric.buildActivity(RegistroActivity.class, registro).setup().get();
	}

	@Test
	public void entradaConReceptorSeEnviaYSeGuarda() throws Exception {
		arrancarReceptor("1");
		RegistroActivity pantalla = elegirEstancia();
		assertEquals("Aula", ((TextView) pantalla.findViewById(R.id.estancia)).getText().toString());
		// The pin is read from the screen so the database query and the JSON check both use the
		// code actually generated.
		String pin = ((TextView) pantalla.findViewById(R.id.codigo)).getText().toString();

		pantalla.findViewById(R.id.entrada).performClick();

		// tipo 0 is entry, and enviado 1 shows the post succeeded before the row was saved.
		assertEquals(1, contar("SELECT * FROM registro WHERE estancia = 'Aula' AND tipo = 0 AND enviado = 1 AND pin = " + pin));
		String json = recibido.toString("UTF-8");
		// The received JSON is the failure message, so a failing check shows what the server got.
		assertTrue(json, json.contains("\"pin\":" + pin) && json.contains("\"id_receptor\":\"r1\"")
				&& json.contains("\"id_emisor\":\"" + EmisorApplication.getIdEmisor() + "\""));
		assertEquals("REGISTRO ENVIADO AL RECEPTOR", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void salidaSinReceptorSeGuardaSinEnviar() {
		RegistroActivity pantalla = elegirEstancia();

		pantalla.findViewById(R.id.salida).performClick();

		// With no server running, the row is still stored, as an exit with enviado 0.
		assertEquals(1, contar("SELECT * FROM registro WHERE estancia = 'Aula' AND tipo = 1 AND enviado = 0"));
		assertEquals("RECEPTOR NO ENCONTRADO", ShadowToast.getTextOfLatestToast());
	}

	private static int contar(String sql) {
		GestorDB mgdb = new GestorDB(contexto());
		mgdb.abrir();
		Cursor c = mgdb.ejecutarSelectSQL(sql);
		int filas = c.getCount();
		c.close();
		mgdb.cerrar();
		return filas;
	}
}
