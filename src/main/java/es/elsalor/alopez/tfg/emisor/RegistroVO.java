package es.elsalor.alopez.tfg.emisor;

/**
 * A mutable holder. RegistroActivity changes the instance it gets from EmisorApplication in place,
 * so the application sees tipo, fecha, pin and enviado as they were last set.
 */
public class RegistroVO {
	String estancia; //Nombre de la estancia
	String id_receptor; //ID del receptor de la estancia
	long fecha; //Momento del registro en milisegundos
	int tipo; //0 entrada, 1 salida
	int pin; //Código de verificación
	int enviado; //1 si el receptor recibió el registro, 0 si no

	public String getEstancia() {
		return estancia;
	}

	public void setEstancia(String estancia) {
		this.estancia = estancia;
	}

	public String getId_receptor() {
		return id_receptor;
	}

	public void setId_receptor(String id_receptor) {
		this.id_receptor = id_receptor;
	}

	public long getFecha() {
		return fecha;
	}

	public void setFecha(long fecha) {
		this.fecha = fecha;
	}

	public int getTipo() {
		return tipo;
	}

	public void setTipo(int tipo) {
		this.tipo = tipo;
	}

	public int getPin() {
		return pin;
	}

	public void setPin(int pin) {
		this.pin = pin;
	}

	public int getEnviado() {
		return enviado;
	}

	public void setEnviado(int enviado) {
		this.enviado = enviado;
	}
}
