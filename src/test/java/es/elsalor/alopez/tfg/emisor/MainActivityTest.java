/*
 * Checks the main screen against rooms inserted straight into the table, with the GPS fixed at
 * LATITUD, LONGITUD. Only nearby rooms are listed, nearest first. An empty list shows its
 * placeholder. Actualizar rereads the table. distFrom returns Haversine kilometres.
 */
package es.elsalor.alopez.tfg.emisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.Arrays;

import org.junit.Test;

/** La pantalla principal: estancias cercanas, botón "Actualizar" y distancia Haversine. */
public class MainActivityTest extends PruebaEmisor {

	@Test
	public void muestraLasEstanciasCercanasDeLaMasProximaALaMasLejana() {
		// 0.01 degrees of latitude is about 1.1 km and 0.0004 is about 44 m. The test expects the
		// first to be left out and the second kept, so the cutoff lies between them.
		insertarEstancia("Lejos", LATITUD + 0.01, LONGITUD);
		insertarEstancia("Cerca", LATITUD + 0.0004, LONGITUD);
		// 0.0001 degrees of longitude at about 40.3 degrees north is roughly 8.5 m, so Aqui must
		// come before Cerca.
		insertarEstancia("Aqui", LATITUD, LONGITUD + 0.0001);

		MainActivity main = abrirMain(LATITUD, LONGITUD);

		assertEquals(Arrays.asList("Aqui", "Cerca"), nombresEnLista(main));
		ListView lista = (ListView) main.findViewById(R.id.list);
		View fila = lista.getAdapter().getView(0, null, lista);
		assertEquals("Aqui", ((TextView) fila.findViewById(R.id.nombre)).getText().toString());
		assertEquals("r1", ((TextView) fila.findViewById(R.id.id_receptor)).getText().toString());
	}

	@Test
	public void sinEstanciasCercanasMuestraListaVacia() {
		insertarEstancia("Lejos", LATITUD + 0.01, LONGITUD);

		MainActivity main = abrirMain(LATITUD, LONGITUD);

		assertTrue(nombresEnLista(main).isEmpty());
		assertEquals(View.VISIBLE, main.findViewById(R.id.listaVacia).getVisibility());
	}

	@Test
	public void actualizarLeeDeNuevoLaTabla() {
		MainActivity main = abrirMain(LATITUD, LONGITUD);
		insertarEstancia("Nueva", LATITUD, LONGITUD);
		// Inserting after the screen opened has no effect until the table is read again.
		assertTrue(nombresEnLista(main).isEmpty());

		main.findViewById(R.id.actualizar).performClick();

		assertEquals(Arrays.asList("Nueva"), nombresEnLista(main));
	}

	@Test
	public void distFromDaLaDistanciaHaversineEnKm() {
		// Un grado de meridiano: 6371 * PI / 180 km
		assertEquals(111.195, LogicaEmisor.distFrom(40, -3, 41, -3), 0.001);
	}
}
