package es.elsalor.alopez.tfg.emisor;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import es.elsalor.alopez.tfg.bd.GestorDB;

import java.io.IOException;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.ext.json.JsonRepresentation;
import org.restlet.representation.Representation;

public class LogicaEmisor {
	/**
	 * Read when the object is constructed, so EmisorApplication.onCreate must already have run.
	 */
	Context contexto = EmisorApplication.getAppContext();
	
	
	//RND GENERACION CODIGO VERIFICACION
	
	public Integer generaCodigoVerificacion(){
		
		Random rnd = new SecureRandom();
		
		// The bound is exclusive, so codes range from 0 to 99999 and can have fewer than five
		// digits, e.g. 42.
		return rnd.nextInt(100000); // Me da valores del 0 al 99999
	}
	
	//Obtener ArrayList de las estancias mas cercanas
	public ArrayList<EstanciaVO> dameEstanciasCercanas(PuntoVO punto) {
		
		ArrayList<EstanciaVO> salida = null;

		// Cálculo de la cota para hacer un filtrado preliminar SQL y evitamos
		// tener que buscar distancia punto a punto
		double cota_sup_latitud = punto.getLatitud()
				+ 0.0008998713184014687;
		double cota_sup_longitud = punto.getLongitud()
				+ 0.0011798853151473677;
		double cota_inf_latitud = punto.getLatitud()
				- 0.0008998713184014687;
		double cota_inf_longitud = punto.getLongitud()
				- 0.0011798853151473677;

		String SQL_SELECT = "SELECT * FROM estancia" + " WHERE latitud <"
				+ cota_sup_latitud + " AND latitud > " + cota_inf_latitud
				+ " AND longitud < " + cota_sup_longitud
				+ " AND longitud > " + cota_inf_longitud + " LIMIT 20 "; //Si tengo mas de 20 estancias!!??

		// Distancia aproximada sin radianes, teniendo en cuenta la relacion 1 grado longitud/latitud =
		// a 110 km aprox
		String SQL_SELECT_ORDENADAS = "SELECT * FROM (" +
				" SELECT *, " +
				" (("
				+ "(latitud - "
				+ punto.getLatitud()
				+ ") * "
				+ "(latitud - "
				+ punto.getLatitud()
				+ ")) + (longitud - ("
				+ punto.getLongitud()
				+ ")) * (longitud - ("
				+ punto.getLongitud()
				+ "))) * (110 * 110) AS dist "
				+ " FROM estancia "
				+ " ) AS tab "
				+ " WHERE tab.dist <= ("
				+ Constantes.SENSIBILIDAD
				+ " * "
				+ Constantes.SENSIBILIDAD
				+ ") "
				+ " ORDER BY dist ASC LIMIT 10; " ;

		// Creacion objeto gestor de la base de datos

		GestorDB mgdb = new GestorDB(contexto);

		Cursor c = null;
		mgdb.abrir();

		// Comprobamos que el gestor de la base de datos no sea nulo
		if (mgdb != null) {
			try {
				// dist is the squared offset in degrees times 110², roughly squared km. A row is
				// kept when dist <= SENSIBILIDAD² = 0.01, e.g. 0.0005° of latitude gives
				// 0.00000025·12100 ≈ 0.003, which is inside. At most 10 rows are returned, nearest
				// first.
				c = mgdb.ejecutarSelectSQL(SQL_SELECT_ORDENADAS);

			} catch (Exception e) {
				System.out.println(e);
				System.out.println("ERROR SELECT");
			}

			mgdb.cerrar();

			

			salida = new ArrayList<EstanciaVO>();

			// Si se devuelve una tabla vacia no se entra en el bucle
			if (c.moveToFirst()) {

				do {

					System.out.println(c.getInt(0) + " " + c.getString(1)
							+ " " + c.getDouble(2) + " " + c.getDouble(3) + " "
							+ c.getString(4));

					// SELECT * returns the table columns in creation order followed by dist, so
					// indexes 0 to 4 are _id, nombre, latitud, longitud and id_receptor.
					salida.add(new EstanciaVO(c.getInt(0), c.getString(1),
							new PuntoVO(c.getDouble(2), c.getDouble(3)), c
									.getString(4)));
				} while (c.moveToNext());
			}

			if (c != null && !c.isClosed()) {
				c.close();
			}
		}

		return salida;
	}

	// Formula Haversine
	public static double distFrom(double lat1, double lng1, double lat2,
			double lng2) {
		// Returns the great-circle distance in km. One degree of latitude gives 6371·π/180 ≈ 111.2
		// km.
		double earthRadius = 6371; // kilometers
		double dLat = Math.toRadians(lat2 - lat1);
		double dLng = Math.toRadians(lng2 - lng1);
		double sindLat = Math.sin(dLat / 2);
		double sindLng = Math.sin(dLng / 2);
		double a = Math.pow(sindLat, 2)
				+ Math.pow(sindLng, 2) * Math.cos(Math.toRadians(lat1))
				* Math.cos(Math.toRadians(lat2));
		double c = 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
		double dist = earthRadius * c;

		return dist;
	}
	
	/**
	 * Replaces the whole estancia table with the JSON object. Each key is a room name, and its
	 * array holds latitude at index 0 and longitude at index 1. Returns true only if the delete
	 * and every insert succeeded; after a failure, the delete and any earlier inserts remain.
	 */
	public boolean guardarEstancias(Representation entidad) {

		// Juegos de sentencias SQL no se van a devolver nada, solo se van a
		// ejecutar

		// JSON CONVERTER
		boolean salida = false;
		try {
			JsonRepresentation rep = new JsonRepresentation(entidad);
			JSONObject obj = rep.getJsonObject();

			// Guardar el array
			GestorDB mgdb = new GestorDB(contexto);

			mgdb.abrir();

			String SQL_INSERT = null; // la declaro aqui para que no me lleve la
										// última

			if (mgdb != null) {

				try {

					// Cleared first so that rooms no longer sent by the server disappear.
					mgdb.ejecutarSQL(GestorDB.SQL_DELETE_TABLE_ESTANCIA);

					@SuppressWarnings("unchecked")
					Iterator<String> iKeys = obj.keys();

					if (obj != null) {

						while (iKeys.hasNext()) {
							String keyStr = iKeys.next();
							JSONArray valueList = obj.getJSONArray(keyStr);

							// Se escapan las comillas simples de los campos
							SQL_INSERT = "INSERT INTO estancia (nombre, latitud, longitud, id_receptor ) values ('"
									+ keyStr.replace("'", "''")
									+ "', '"
									+ valueList.getString(0).replace("'", "''")
									+ "', '"
									+ valueList.getString(1).replace("'", "''")
									+ "', '" + Constantes.IDRECEPTOR + "'  ) ";

							// Coordinates go in as quoted text, and the REAL column affinity
							// stores them as numbers. id_receptor is always Constantes.IDRECEPTOR,
							// whatever the server sent.
							mgdb.ejecutarSQL(SQL_INSERT);

						}
					}
					salida = true; // Solo si se han insertado todas

				} catch (Exception e) {
					System.out.println(e);
					System.out
							.println("ERROR INSERCIÓN FILA EN REGISTRO "
									+ SQL_INSERT);
				}

				mgdb.cerrar();
			}

		} catch (IOException e1) {
			e1.printStackTrace();
		} catch (JSONException e1) {
			e1.printStackTrace();
		}
		return salida;// retornamos si se han guardado las estancias
	}
	public void guardarRegistro(RegistroVO registro) {
		// Guardamos el registro, enviado o no al receptor
		GestorDB mgdb = new GestorDB(contexto);
		mgdb.abrir();
		// Only estancia is quoted and escaped. The other values are concatenated unquoted.
		mgdb.ejecutarSQL("INSERT INTO registro (estancia, fecha, tipo, enviado, pin) values ('"
				+ registro.getEstancia().replace("'", "''") + "', " + registro.getFecha() + ", "
				+ registro.getTipo() + ", " + registro.getEnviado() + ", " + registro.getPin() + ")");
		mgdb.cerrar();
	}
	public void actualizaVersion(float version) {
		// Asignamos el valor de numero de versión a las preferencias

		// Obtenemos acceso al XML de preferencias
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(contexto);

		// Abrimos editor e introducimos valor nuevo
		SharedPreferences.Editor editor = pref.edit();
		// Uses the same key as dameVersionGuardada. commit() writes synchronously before
		// returning.
		editor.putFloat("version_lista_estancias", version);
		editor.commit();
		System.out.println("NÚMERO DE VERSIÓN EXTRAÍDO DE PREFERENCIAS "+ pref.getFloat("version_lista_estancias", 1));
	}
	public float dameVersionGuardada() {
		// Obtenemos acceso al XML de preferencias
		SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(contexto);
		// The default is 1, so with nothing saved only a server version above 1 triggers a
		// download.
		float salida = pref.getFloat("version_lista_estancias", 1);
		System.out.println("VERSION LISTA GUARDADA:"+salida);
		return salida;
		
	}
}
