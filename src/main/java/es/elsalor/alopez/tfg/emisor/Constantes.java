/*
 * Supplies the host, port and REST paths that request URLs are built from, the receptor id, and a
 * nearness threshold.
 */
package es.elsalor.alopez.tfg.emisor;

public class Constantes {
	/**
	 * Read once when the class loads; a system property, if set, overrides the default.
	 */
	public static final String IPSERVER = System.getProperty("emisor.ipserver", "servidor.example");//IP/URL DEL SERVIDOR
	public static final String IDRECEPTOR= "receptor.example";//ID DEL RECEPTOR
	public static final String SW_REGISTROS = "/Receptor/rest/registros"; 
	public static final String SW_ESTANCIAS = "/Receptor/rest/estancias"; 
	public static final String SW_VERSION_ESTANCIAS = "/Receptor/rest/versionEstancias"; 
	public static final int PUERTO=Integer.getInteger("emisor.puerto", 80);
	public static final double SENSIBILIDAD = 0.1;
}
