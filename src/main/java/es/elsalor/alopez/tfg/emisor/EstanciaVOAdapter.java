package es.elsalor.alopez.tfg.emisor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import java.util.ArrayList;

public class EstanciaVOAdapter extends ArrayAdapter<EstanciaVO> {
	 public EstanciaVOAdapter(Context context, ArrayList<EstanciaVO> estancias) {
	   super(context, R.layout.item_estancia, estancias);
	}

	@Override
	   public View getView(int position, View convertView, ViewGroup parent) 
	   {
	        // Obtenemos la instancia EstanciaVO
	        EstanciaVO estancia = getItem(position);    
	        
	        // Comprobamos si se esta reutilizando una vista o no
	        if (convertView == null) {	            
	            // Inflates only when no recycled row is passed in. attachToRoot is false because
	            // ListView adds the row itself.
	            convertView = LayoutInflater.from(getContext())
	                          .inflate(R.layout.item_estancia, parent, false);
	        }
	        
	        // Lookup view para acceder a los datos
	        TextView nombre = (TextView) convertView.findViewById(R.id.nombre);
	        TextView id_receptor = (TextView) convertView.findViewById(R.id.id_receptor);
	                        
	        // Realiza la renderización de los datos en el layout
	        nombre.setText(estancia.getNombre());
	        // Both fields are set on every call, so a recycled row never keeps the text of a
	        // previous room.
	        id_receptor.setText(estancia.getId_receptor());

	        return convertView;
	   }
	}
