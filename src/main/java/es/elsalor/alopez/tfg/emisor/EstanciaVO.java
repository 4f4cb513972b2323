package es.elsalor.alopez.tfg.emisor;

/**
 * One row of the estancia table: a room, its coordinates and the receptor it belongs to.
 */
public class EstanciaVO {
	int id; //ID de la estancia
	String nombre; //Nombre de la estancia
	PuntoVO punto; //Coordenadas de la estancia
	String id_receptor; // ID del receptor: si existe receptor, hay que añadirlo					
	
	public EstanciaVO(int id, String nombre, PuntoVO punto, String id_receptor) {
		super();
		this.id = id;
		this.nombre = nombre;
		this.punto = punto;
		this.id_receptor = id_receptor;
	}
	
	/**
	 * id -1 marks a room not read from the table. The other fields stay null until set.
	 */
	public EstanciaVO(){
		this.id = -1;
		this.nombre = null;
		this.punto = null;
		this.id_receptor = null;
	}

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getNombre() {
		return nombre;
	}

	public void setNombre(String nombre) {
		this.nombre = nombre;
	}

	public PuntoVO getPunto() {
		return punto;
	}

	public void setPunto(PuntoVO punto) {
		this.punto = punto;
	}

	public String getId_receptor() {
		return id_receptor;
	}

	public void setId_receptor(String id_receptor) {
		this.id_receptor = id_receptor;
	}
	
	

	
	
	
	
	
}
