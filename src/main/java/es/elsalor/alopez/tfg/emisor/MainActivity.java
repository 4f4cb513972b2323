package es.elsalor.alopez.tfg.emisor;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.preference.PreferenceManager;
import android.support.v7.app.ActionBarActivity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.Toast;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesClient;
import com.google.android.gms.location.LocationClient;

import java.io.IOException;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.engine.Engine;
import org.restlet.ext.httpclient.HttpClientHelper;
import org.restlet.ext.json.JsonRepresentation;
import org.restlet.representation.Representation;
import org.restlet.resource.ClientResource;
import org.restlet.resource.ResourceException;

public class MainActivity extends ActionBarActivity implements GooglePlayServicesClient.ConnectionCallbacks, GooglePlayServicesClient.OnConnectionFailedListener {
	
	private ArrayList<EstanciaVO> lista;
	private LogicaEmisor le = new LogicaEmisor();
	private LocationClient locationClient;
	private Location l;
	private EstanciaVOAdapter eva;
	private ListView listView;
	private EmisorApplication ea;
	
	
	private SharedPreferences prefs = null;
	private Context contexto = null;
	private float nuevaVersion = -1;
	
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		
		super.onCreate(savedInstanceState);
		
		//Permite las peticiones de red en el hilo de la UI
		StrictMode.ThreadPolicy policy = 
			new StrictMode.ThreadPolicy.Builder().permitAll().build();
		// Lets pedirEstancias and pedirListaEstancias make their blocking Restlet calls on the
		// main thread. Without it the platform throws NetworkOnMainThreadException.
		StrictMode.setThreadPolicy(policy); 
		
		setContentView(R.layout.activity_main);
		contexto = (EmisorApplication)getApplicationContext();
		prefs = PreferenceManager.getDefaultSharedPreferences(contexto); //Preference.java
		
		
		
		
		
		
		/*Android Restlet Register Client*/
	
		//org.restlet.engine is part of the core module. The HTTP
		//client protocol can be added by executing the line below:
		// Borramos posibles intentos de definir HTTPclient por defecto
		Engine.getInstance().getRegisteredClients().clear();
		// Add the client helper by protocol
		Engine.getInstance().getRegisteredClients()
		.add(new HttpClientHelper(null));
		
		
		// This activity receives both the connection and the failure callbacks. connect and
		// disconnect are paired in onStart and onStop.
		locationClient = new LocationClient(this, this, this);
		
		
		
	
		

		//Si no estamos logueados, redirigimos a login
		if(prefs.getString("UID", "").equals("")){
			   // Setup continues after login is launched, so the list and location code still run
			   // with no UID saved.
			   Intent login = new Intent(getBaseContext(), LoginActivity.class);
			   startActivity(login);
		}

			
		//CODIGO DE LA LISTA
		listView = (ListView)findViewById(R.id.list); 
		
		//Acción para cuando seleccionamos un elemento de la lista
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,int position, long id) {
                // The adapter holds EstanciaVO items, so this cast matches what onConnected
                // supplied.
                EstanciaVO itemValue    = (EstanciaVO) listView.getItemAtPosition(position);
                

                
                // 1. Creamos el registro para la actividad RegistroActivity
                RegistroVO registro = new RegistroVO();
                registro.setEstancia(itemValue.getNombre());
                registro.setId_receptor(itemValue.getId_receptor());
                
                // 2.Guardamos en la aplicación el registro para compartirlo con la actividad
                ((EmisorApplication)contexto).setRegistro(registro);
                
                // 3. Lanzar actividad
                Intent intent = new Intent(getBaseContext(), RegistroActivity.class);
                // The room travels through EmisorApplication, not through Intent extras.
                startActivity(intent);
                
               
            }

       });
		
	
		
		//Boton para Actualizar las estancias
		Button actualizar = (Button)findViewById(R.id.actualizar);
		
		actualizar.setOnClickListener( new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				System.out.println("ACTUALIZANDO LISTADO");
				// l and eva are both assigned in onConnected, so once a location exists an adapter
				// normally does too.
				if (l == null) return; // Sin ubicación todavía
				lista = le.dameEstanciasCercanas(new PuntoVO(l.getLatitude(), l.getLongitude()));
            	eva.clear();
				eva.addAll(lista);
				eva.notifyDataSetChanged();
				
			}
			
	})	;
}
		
		    @Override
		    protected void onResume() {
		        super.onResume();

			}
			
		@Override
	    public void onStart() {
	      super.onStart();
	      // Each successful connection ends in onConnected, which rebuilds the adapter from the
	      // current location.
	      locationClient.connect();
	    }
	
		  @Override
		  public void onStop() {
		    /*
		     * After disconnect() is called, the client is
		     * considered "dead".
		     */
		    locationClient.disconnect();
		    super.onStop();
		  }
		  
		//ACTION BAR
		
		@Override
		public boolean onCreateOptionsMenu(Menu menu) {
			// Inflate the menu; this adds items to the action bar if it is present.
			getMenuInflater().inflate(R.menu.main, menu);
			return true;
		}
		
		@Override
		public boolean onOptionsItemSelected(MenuItem item) {
			boolean ret = false;
			if (item.getItemId() == R.id.action_settings) {
				 System.out.println("Pusado boton descargar");
				ret = true;
				// The action_settings item starts the room download.
				pedirEstancias();
			} else {
				ret = super.onOptionsItemSelected(item);
			}
			return ret;
		}
		
		/* GPS */
		
		@Override
		public void onConnectionFailed(ConnectionResult connectionResult) {
			
		}
		
		  /*
		   * Called by Location Services when the request to connect the
		   * client finishes successfully. At this point, you can
		   * request the current location or start periodic updates
		   */
		  @Override
		  public void onConnected(Bundle bundle) {
		    // Get the last known location
		    Location currentLocation = locationClient.getLastLocation();
		    // getLastLocation can return null before any fix. The list then stays without an
		    // adapter.
		    if (currentLocation == null) return; // Sin ubicación conocida todavía
   		      
		    System.out.println("LONGITUD: " + currentLocation.getLongitude() +" LATITUD: " + currentLocation.getLatitude() +" ALTURA: " + currentLocation.getAltitude() );
		           
		   	 l = currentLocation;
		   	 
		   	 // Asociar la lista de estancias
        	 lista = le.dameEstanciasCercanas(new PuntoVO(currentLocation.getLatitude(), currentLocation.getLongitude()));
        	
        	 
        	 
        	 // A new adapter is built on every connection. The Actualizar button and the download
        	 // refresh it in place with clear and addAll.
        	 eva = new EstanciaVOAdapter(this, lista);

           	 // Shown while the adapter is empty, e.g. when no room lies within SENSIBILIDAD.
           	 listView.setEmptyView(findViewById(R.id.listaVacia));
             listView.setAdapter(eva);
		    
		  }
		  
		  @Override
		  public void onDisconnected() {
		    // Display the connection status
		    Toast.makeText(this, "Disconnected. Please re-connect.",
		        Toast.LENGTH_SHORT).show();
		  }
		  
		
		  
		  /* REST BD*/
		  public void pedirEstancias() {

			  // Reset so that a failed request leaves -1. That never exceeds a saved version of 1
			  // or more, so the download is skipped.
			  nuevaVersion = -1;
			  System.out.println("PIDIENDO VERSIÓN LISTA ESTANCIAS A RECEPTOR");

			  		//AQUI INVOCACION REST DE PETICION A RECEPTOR
			    	ClientResource resource;
			    	String GetURL = "http://"+Constantes.IPSERVER+":"+Constantes.PUERTO+Constantes.SW_VERSION_ESTANCIAS;
			    	resource = new ClientResource(GetURL);
			    	System.out.println(GetURL);
			    	try {
			    		Representation entidad = resource.get();
			    		//JSON CONVERTER
						JsonRepresentation rep;
						try {
							rep = new JsonRepresentation(entidad.getText());
							JSONObject obj = rep.getJsonObject();
							// Expects an object such as {"VERSION_ESTANCIAS":"3"}. The value is
							// parsed as a float.
							String valueStr = obj.getString("VERSION_ESTANCIAS");
							

							
							//Almacenamos en el atributo versión
			            	nuevaVersion=Float.parseFloat(valueStr);
			            	
			            	System.out.println("VERSIÓN LISTA ESTANCIAS: "+valueStr);
						} catch (JSONException e) {
							System.out.println("ERROR AL LEER JSON VERSIÓN ESTANCIAS");
							e.printStackTrace();
						} catch (IOException e) {
							System.out.println("ERROR IOEXCEPTION AL LEER JSON VERSIÓN ESTANCIAS");
							e.printStackTrace();
						}
		
					} catch (ResourceException e) {
						e.printStackTrace();
						Toast toast1 = Toast.makeText(getApplicationContext(), "RECEPTOR NO ENCONTRADO", Toast.LENGTH_LONG);
		                toast1.show();
					}
			    	
			    	// Comprobamos que lista almacenada es más antigua que la del receptor
			    	
			    	if(nuevaVersion>le.dameVersionGuardada()){
			    		// Downloads only when the server version is strictly newer than the saved
			    		// one, e.g. 3.0 > 2.0.
			    		Toast toast1 = Toast.makeText(getApplicationContext(), "ACTUALIZANDO LA LISTA DE ESTANCIAS A LA VERSIÓN " + nuevaVersion+ " - PUEDE TARDAR UN MINUTO", Toast.LENGTH_LONG);         
			            toast1.show(); 
			            // Retardo para que de tiempo a imprimir el toast
			            Handler handler = new Handler(); 
			            // The 100 ms delay lets the toast appear before the blocking download ties
			            // up the main thread.
			            handler.postDelayed(new Runnable() { 
			            	 @Override 
			                 public void run() { 
			                	 // Reads nuevaVersion when the runnable runs, not when it was
			                	 // posted. Afterwards the nearby list is queried again so new
			                	 // rooms show up.
			                	 pedirListaEstancias(nuevaVersion); 
			                	 if (l == null) return; // Sin ubicación todavía
			                	 lista = le.dameEstanciasCercanas(new PuntoVO(l.getLatitude(), l.getLongitude()));
				                 eva.clear();
				 				 eva.addAll(lista);
				 				eva.notifyDataSetChanged();
			                 } 
			            }, 100);
			    		
			    	}else{
			    		Toast toast1 = Toast.makeText(getApplicationContext(), "NO HAY NUEVAS ESTANCIAS EN EL SERVIDOR", Toast.LENGTH_LONG);         
			            toast1.show(); 
			    	}
			    	

		  }
		  
		  
		  /**
		   * Saves the version only when guardarEstancias reports every row stored, so a failed
		   * download is retried the next time the menu item is used.
		   */
		  public void pedirListaEstancias(float version) {
			   
			  System.out.println("PIDIENDO LISTA ESTANCIAS A RECEPTOR");

			  		//AQUI INVOCACION REST DE PETICION A RECEPTOR
			    	ClientResource resource;
			    	String GetURL = "http://"+Constantes.IPSERVER+":"+Constantes.PUERTO+Constantes.SW_ESTANCIAS;
			    	System.out.println(GetURL);
					try {
						resource = new ClientResource(GetURL);
						Representation entidad = resource.get();
						if(le.guardarEstancias(entidad)){
							le.actualizaVersion(version);
						}
						
					} catch (ResourceException e) {
						e.printStackTrace();
						Toast toast1 = Toast.makeText(getApplicationContext(), "RECEPTOR NO ENCONTRADO", Toast.LENGTH_LONG);
		                toast1.show();
					}
		  }
    


}
