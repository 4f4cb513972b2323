/*
 * Covers the login flow. A main screen with no stored UID starts LoginActivity. A typed identifier
 * is saved and ends the login. An empty one is refused with a toast.
 */
package es.elsalor.alopez.tfg.emisor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.widget.EditText;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** Arranque y login. */
public class LoginActivityTest extends PruebaEmisor {

	@Test
	public void sinUidPideLoginYConUidGuardadoYaNo() {
		// No UID is stored yet, so opening the main screen must start the login activity.
		Intent login = shadowOf(abrirMain(LATITUD, LONGITUD)).getNextStartedActivity();
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());

		// The screen is built from the very intent MainActivity started, as Android would launch
		// it.
		Activity pantalla = Robolectric.buildActivity(LoginActivity.class, login).setup().get();
		((EditText) pantalla.findViewById(R.id.identificador)).setText("alopez");
		pantalla.findViewById(R.id.entrar).performClick();

		assertEquals("alopez", preferencias().getString("UID", ""));
		assertTrue(pantalla.isFinishing());
		// A second main screen, opened once the UID is stored, must start no activity at all.
		assertNull(shadowOf(abrirMain(LATITUD, LONGITUD)).getNextStartedActivity());
	}

	@Test
	public void identificadorVacioNoSeGuarda() {
		Activity pantalla = Robolectric.buildActivity(LoginActivity.class).setup().get();
		pantalla.findViewById(R.id.entrar).performClick();

		assertFalse(preferencias().contains("UID"));
		// Unlike a successful login, a refusal keeps the activity running.
		assertFalse(pantalla.isFinishing());
		assertEquals("INTRODUZCA SU IDENTIFICADOR", ShadowToast.getTextOfLatestToast());
	}

	private static SharedPreferences preferencias() {
		return PreferenceManager.getDefaultSharedPreferences(contexto());
	}
}
