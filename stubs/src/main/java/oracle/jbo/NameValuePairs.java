/*
 * Stand-in for outside code: attribute values to initialize a row with, in memory. Not the real
 * library.
 */
package oracle.jbo;

import java.util.LinkedHashMap;
import java.util.Map;

public class NameValuePairs {
    private final Map<String, Object> _values = new LinkedHashMap<String, Object>();

    public void setAttribute(String name, Object value) {
        _values.put(name, value);
    }

    public String[] getAttributeNames() {
        return _values.keySet().toArray(new String[0]);
    }

    public Object getAttribute(String name) {
        return _values.get(name);
    }
}
