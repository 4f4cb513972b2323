/*
 * Asks for the user's identifier and stores it under the "UID" key of the default shared
 * preferences, then closes the screen. An empty entry shows a warning toast and leaves the screen
 * open.
 */
package es.elsalor.alopez.tfg.emisor;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

public class LoginActivity extends ActionBarActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);

		final EditText identificador = (EditText)findViewById(R.id.identificador);
		Button entrar = (Button)findViewById(R.id.entrar);

		entrar.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String uid = identificador.getText().toString();
				// Only the exact empty string is refused. An identifier made of spaces passes and
				// is stored as typed.
				if(uid.equals("")){
					Toast.makeText(getApplicationContext(), "INTRODUZCA SU IDENTIFICADOR", Toast.LENGTH_LONG).show();
				}else{
					//Guardamos el identificador en las preferencias, donde lo lee MainActivity
					SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
					prefs.edit().putString("UID", uid).commit();
					finish();
				}
			}
		});
	}
}
