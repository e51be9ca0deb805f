/*
 * Stand-in for outside code: an operation (function) definition: id, method name, properties and
 * ordered parameters (name to type). Not the real library.
 */
package oracle.jbo.server;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jbo.common.DefObject;

public class OperationDefinitionImpl extends DefObject {
    private final String _id;
    private final Map<String, String> _params = new LinkedHashMap<String, String>();

    public OperationDefinitionImpl(String id, String methodName) {
        super(methodName);
        _id = id;
    }

    public String getId() {
        return _id;
    }

    public String getMethodName() {
        return getName();
    }

    /** The live map of parameter names to types, in order. */
    public Map<String, String> getParameters() {
        return _params;
    }
}
