package es.elsalor.alopez.tfg.bd;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * Holds one SQLiteDatabase at a time. Call abrir() before any other method and cerrar() when done,
 * otherwise miDb is null.
 */
public class GestorDB {

public static final String DB_NAME = "emisor.db";
/**
 * Raising this runs onUpgrade on existing installs, which drops every table along with its data.
 */
public static final int    SCHEMA_VERSION = 1; 

//QUERYS PARA EL CREATE TABLE
public static final String SQL_CREATE_TABLE_RECEPTOR = "CREATE TABLE receptor(_id INTEGER PRIMARY KEY AUTOINCREMENT, id_receptor TEXT NOT NULL,"+
	"nombre TEXT NOT NULL, compartiendo INTEGER NOT NULL, IP TEXT NOT NULL) " ;

public static final String SQL_CREATE_TABLE_REGISTRO = "CREATE TABLE registro(_id INTEGER PRIMARY KEY AUTOINCREMENT, estancia TEXT NOT NULL, "+
	"fecha REAL NOT NULL, tipo INTEGER NOT NULL, enviado INTEGER NOT NULL, pin INTEGER NOT NULL)"  ;

/**
 * The column order _id, nombre, latitud, longitud, id_receptor is read by index in
 * LogicaEmisor.dameEstanciasCercanas.
 */
public static final String SQL_CREATE_TABLE_ESTANCIA = "CREATE TABLE estancia(_id INTEGER PRIMARY KEY AUTOINCREMENT, nombre TEXT NOT NULL,"+
	"\tlatitud REAL NOT NULL, longitud REAL NOT NULL, id_receptor TEXT NOT NULL)" ;

//QUERYS PARA EL DROP TABLE
public static final String SQL_DROP_TABLE_RECEPTOR = "DROP TABLE IF EXISTS receptor " ;
public static final String SQL_DROP_TABLE_REGISTRO = "DROP TABLE IF EXISTS registro " ;
public static final String SQL_DROP_TABLE_ESTANCIA = "DROP TABLE IF EXISTS estancia " ;

//QUERYS PARA EL DELETE TABLE
public static final String SQL_DELETE_TABLE_ESTANCIA = "DELETE FROM estancia" ;


private Context miContexto = null;
private SQLiteDatabase miDb;
private DbHelper miDbHelper;



/** Constructor.
 * @param contexto Context de la aplicación que utiliza la BD.
 */
public GestorDB(Context contexto) 
{
	this.miContexto = contexto; 
}

/** Abre la BD en la versión actual en modo escritura.
*/
public void abrir()
{
	// A new helper is built on every call. getWritableDatabase runs onCreate when the file does
	// not exist, or onUpgrade when SCHEMA_VERSION has changed.
	miDbHelper = new DbHelper(miContexto);
	miDb = miDbHelper.getWritableDatabase();
	System.out.println("He abierto la BD");
	System.out.println(miDb.getPath());
		
}

/** Cierra la BD
 */
public void cerrar()
{
	
	miDb.close();

}

/** Ejecuta una orden SQL sin devolver un resultado. 
 * @param sql Instrucción SQL.
 * Instrucción sin sentencia "SELECT" (es decir, no te devuelve un Cursor)
 */
public void ejecutarSQL(String sql){
	
	miDb.execSQL(sql);
	
	
}

/**
 * Runs a SELECT. The caller owns the returned Cursor and must close it; getCount() forces the
 * query to run here.
 */
public Cursor ejecutarSelectSQL(String sql)
{
	
	Cursor c = miDb.rawQuery(sql, null); //Con este método nos devuelve un Cursor
	System.out.println(c.getCount());
	System.out.println(c.getColumnCount());
	return c;
	
}

/** Utilizada para gestionar la creación de la BD. Estos métodos son llamados internamente en la clase GestorDB.
 * El ciclo de vida lo gestiona android. 
 * Crea las tablas "receptor", "registro" y "estancia".
 */
private final class DbHelper extends SQLiteOpenHelper
{
	public DbHelper(Context context)
	{
		super(context, DB_NAME, null, SCHEMA_VERSION); 
	}
	
	
	/** Método que se lanza cuando la BD no existe
	 */
	@Override
	public void onCreate (SQLiteDatabase db) 
	{
		
		//Creando las tres tablas
		db.execSQL(SQL_CREATE_TABLE_RECEPTOR);
		db.execSQL(SQL_CREATE_TABLE_REGISTRO);
		db.execSQL(SQL_CREATE_TABLE_ESTANCIA);
	
		System.out.println("Ejecutado Create Table ");
	}

	/** Método que se lanza cuando ha cambiado la versión especificada de la BD. Borra el esquema y lo vuelve a crear (los datos
	 *  antiguos se pierden).
	 *  @param oldVersion Versión actual de la Base de Datos
	 *  @param newVersion Nueva versión de la Base de Datos a la que vamos a actualizar.
	 */
	@Override
	public void onUpgrade (SQLiteDatabase db, int oldVersion, int newVersion)
	{
		db.execSQL(SQL_DROP_TABLE_RECEPTOR);
		db.execSQL(SQL_DROP_TABLE_REGISTRO);
		db.execSQL(SQL_DROP_TABLE_ESTANCIA);
		onCreate(db);	
		
	
	}	
}

} //fin clase GestorDB
