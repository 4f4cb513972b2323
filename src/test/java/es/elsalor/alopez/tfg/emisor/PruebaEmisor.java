package es.elsalor.alopez.tfg.emisor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListView;

import es.elsalor.alopez.tfg.bd.GestorDB;

import java.util.ArrayList;
import java.util.List;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Lo que comparten las pruebas: la posición del GPS, las estancias de la tabla y la pantalla principal. */
@RunWith(RobolectricTestRunner.class)
public abstract class PruebaEmisor {
	// Junto a las estancias de stubs/servidor/estancias.json
	static final double LATITUD = 40.3325, LONGITUD = -3.7652;

	/**
	 * Robolectric's Application for the running test. GestorDB and preferences opened on it see
	 * that test's own state.
	 */
	static Context contexto() {
		return RuntimeEnvironment.getApplication();
	}

	static void insertarEstancia(String nombre, double latitud, double longitud) {
		GestorDB mgdb = new GestorDB(contexto());
		// Each insert opens and closes its own connection, so it works before or after
		// MainActivity is launched.
		mgdb.abrir();
		mgdb.ejecutarSQL("INSERT INTO estancia (nombre, latitud, longitud, id_receptor) values ('" + nombre + "', "
				+ latitud + ", " + longitud + ", 'r1')");
		mgdb.cerrar();
	}

	/** La pantalla principal, lanzada como la lanza Android, con el GPS en (latitud, longitud). */
	static MainActivity abrirMain(double latitud, double longitud) {
		Location posicion = new Location(LocationManager.GPS_PROVIDER);
		posicion.setLatitude(latitud);
		posicion.setLongitude(longitud);
		shadowOf((LocationManager) contexto().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(posicion);
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	static List<String> nombresEnLista(MainActivity main) {
		ListView lista = (ListView) main.findViewById(R.id.list);
		List<String> nombres = new ArrayList<String>();
		for (int i = 0; i < lista.getCount(); i++) {
			// Items must be EstanciaVO, or this cast throws.
			nombres.add(((EstanciaVO) lista.getItemAtPosition(i)).getNombre());
		}
		return nombres;
	}
}
