/*
 * Records an entry or exit in the room chosen before this screen opened. The RegistroVO kept by
 * EmisorApplication gets its pin when the screen is created. Either button fills in its type and
 * time, posts it as JSON to the receiver and stores it locally whether or not the post worked. The
 * enviado flag records which happened and picks the toast.
 */
package es.elsalor.alopez.tfg.emisor;

import android.os.Bundle;
import android.support.v7.app.ActionBarActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.ext.json.JsonRepresentation;
import org.restlet.resource.ClientResource;
import org.restlet.resource.ResourceException;

public class RegistroActivity extends ActionBarActivity {

	private LogicaEmisor le = new LogicaEmisor();
	private RegistroVO registro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_registro);

		// Registro que MainActivity dejó en la aplicación, con su código de verificación
		registro = ((EmisorApplication)getApplicationContext()).getRegistro();
		// The pin is set before the buttons are wired, so entry and exit both send the code shown
		// on screen.
		registro.setPin(le.generaCodigoVerificacion());

		((TextView)findViewById(R.id.estancia)).setText(registro.getEstancia());
		((TextView)findViewById(R.id.codigo)).setText(String.valueOf(registro.getPin()));

		View.OnClickListener registrar = new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Any view other than the entry button counts as exit, so entrada gives tipo 0 and
				// salida gives tipo 1.
				enviarRegistro(v.getId() == R.id.entrada ? 0 : 1);
			}
		};
		findViewById(R.id.entrada).setOnClickListener(registrar);
		findViewById(R.id.salida).setOnClickListener(registrar);
	}

	/* REST */
	public void enviarRegistro(int tipo) {
		registro.setTipo(tipo);
		registro.setFecha(System.currentTimeMillis());
		// The same object is reused on each click, so this reset keeps an earlier successful send
		// from marking a later failed one as sent.
		registro.setEnviado(0);

		String PostURL = "http://"+Constantes.IPSERVER+":"+Constantes.PUERTO+Constantes.SW_REGISTROS;
		System.out.println(PostURL);
		try {
			JSONObject obj = new JSONObject();
			obj.put("id_emisor", EmisorApplication.getIdEmisor());
			obj.put("id_receptor", registro.getId_receptor());
			obj.put("estancia", registro.getEstancia());
			obj.put("fecha", registro.getFecha());
			obj.put("tipo", registro.getTipo());
			obj.put("pin", registro.getPin());
			new ClientResource(PostURL).post(new JsonRepresentation(obj.toString()));
			// Reached only when post returns without throwing. A JSON or request failure skips it
			// and leaves enviado at 0.
			registro.setEnviado(1);
		} catch (JSONException e) {
			System.out.println("ERROR AL CREAR JSON REGISTRO");
			e.printStackTrace();
		} catch (ResourceException e) {
			e.printStackTrace();
		}

		le.guardarRegistro(registro);
		String mensaje = registro.getEnviado() == 1 ? "REGISTRO ENVIADO AL RECEPTOR" : "RECEPTOR NO ENCONTRADO";
		Toast.makeText(getApplicationContext(), mensaje, Toast.LENGTH_LONG).show();
	}
}
