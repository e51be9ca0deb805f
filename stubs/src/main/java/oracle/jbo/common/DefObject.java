/*
 * Stand-in for outside code: the base of the framework's metadata definitions (a name and a map of
 * properties), in memory. Not the real library.
 */
package oracle.jbo.common;

import java.util.LinkedHashMap;
import java.util.Map;

public class DefObject {
    private String _name;
    private final Map<String, Object> _properties = new LinkedHashMap<String, Object>();

    public DefObject(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public void setName(String name) {
        _name = name;
    }

    public Object getProperty(String name) {
        return _properties.get(name);
    }

    public void setProperty(String name, Object value) {
        _properties.put(name, value);
    }

    /** The live property map. */
    public Map<String, Object> getProperties() {
        return _properties;
    }
}
