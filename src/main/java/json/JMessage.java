package json;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The JSON body of a log command: put adds a field and gives the message back.
 */
public class JMessage extends JSONObject {

    @Override
    public JMessage put(String name, Object value) {
        try {
            super.put(name, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
        return this;
    }
}
