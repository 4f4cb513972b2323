package es.elsalor.alopez.tfg.emisor;

import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/**
 * El arranque de la aplicación en Robolectric, su anfitrión (no es una prueba: la suite no lo ejecuta).
 * Lanza MainActivity como Android, con el GPS en -Dlatitud y -Dlongitud, y escribe lo que muestra la pantalla;
 * con -Ddescargar pulsa antes "Descargar estancias" (action_settings) contra el Receptor de -Demisor.ipserver:-Demisor.puerto.
 */
public class Inicio extends PruebaEmisor {

	@Test
	public void arrancar() {
		MainActivity main = abrirMain(Double.parseDouble(System.getProperty("latitud", String.valueOf(LATITUD))),
				Double.parseDouble(System.getProperty("longitud", String.valueOf(LONGITUD))));
		// Taken before any click, so it shows what MainActivity started on launch. For example,
		// LoginActivity is started when no UID is saved.
		Intent pedida = shadowOf(main).getNextStartedActivity();
		if (System.getProperty("descargar") != null) {
			shadowOf(main).clickMenuItem(R.id.action_settings);
			// Advances 100 ms of Robolectric's virtual clock so the work queued on the main looper
			// runs before the toast and list are read.
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
			System.out.println("== AVISO: " + ShadowToast.getTextOfLatestToast());
		}
		ListView lista = (ListView) main.findViewById(R.id.list);
		System.out.println("== PANTALLA PRINCIPAL:");
		for (int i = 0; i < lista.getCount(); i++) {
			// Each row view is built straight from the adapter, independent of what the ListView
			// has laid out.
			View fila = lista.getAdapter().getView(i, null, lista);
			System.out.println("   " + ((TextView) fila.findViewById(R.id.nombre)).getText() + " | "
					+ ((TextView) fila.findViewById(R.id.id_receptor)).getText());
		}
		// With no rows, the text of listaVacia is printed instead.
		if (lista.getCount() == 0) {
			System.out.println("   " + ((TextView) main.findViewById(R.id.listaVacia)).getText());
		}
		System.out.println("== ACTIVIDAD PEDIDA: " + (pedida == null ? "ninguna" : pedida.getComponent().getClassName()));
	}
}
