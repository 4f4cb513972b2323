/*
 * Holds one latitude and longitude pair, set by the constructor and read through getters, with no
 * setters here.
 */
package es.elsalor.alopez.tfg.emisor;

public class PuntoVO {
	double latitud; //Latitud del punto
	double longitud; //Longitud del punto
	
	public PuntoVO(double latitud, double longitud) {
		super();
		this.latitud = latitud;
		this.longitud = longitud;
	}

	public double getLatitud() {
		return latitud;
	}

	public double getLongitud() {
		return longitud;
	}
}
