/* Stand-in for Restlet's JsonRepresentation (not served here): an entity read as a JSON object. */
package org.restlet.ext.json;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;
import org.restlet.representation.Representation;

public class JsonRepresentation extends Representation {

	public JsonRepresentation(String texto) {
		super(texto);
	}

	public JsonRepresentation(Representation entidad) throws IOException {
		this(entidad.getText());
	}

	public JSONObject getJsonObject() throws JSONException {
		return new JSONObject(texto);
	}
}
