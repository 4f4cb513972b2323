/*
 * Keeps process-wide state: a static application context set when the application starts, and one
 * RegistroVO instance that activities hand to each other through it.
 */
package es.elsalor.alopez.tfg.emisor;

import android.app.Application;
import android.content.Context;

public class EmisorApplication extends Application {

		public static final String id_emisor = "emisor@emisor.example";
		   /**
		    * Null until onCreate runs; setContext replaces it for every caller of getContext and
		    * getAppContext.
		    */
		   private static Context context;
		   /**
		    * Starts as an empty record until setRegistro replaces it.
		    */
		   private RegistroVO registro = new RegistroVO();
		   
		   public static String getIdEmisor() {
				return id_emisor;
			}

		   public void onCreate() { 
		        super.onCreate(); 
		        EmisorApplication.context = getApplicationContext(); 
		    } 

		    public static Context getContext() { 
		        return EmisorApplication.context; 
		    } 

			public static void setContext(Context context) {
				EmisorApplication.context = context;
			} 

			public RegistroVO getRegistro() {
				return registro;
			}

			public void setRegistro(RegistroVO registro) {
				this.registro = registro;
			}

			public static Context getAppContext() {
				return EmisorApplication.context;
			}
		    
		    
		    
}
