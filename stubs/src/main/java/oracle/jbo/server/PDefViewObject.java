/*
 * Stand-in for outside code: the personalization of a view definition: its added attributes and
 * its row functions. Not the real library.
 */
package oracle.jbo.server;

import java.util.LinkedHashMap;
import java.util.Map;

import oracle.jbo.AttributeDef;
import oracle.jbo.common.DefObject;

public class PDefViewObject extends DefObject {
    private final Map<String, AttributeDefImpl> _attrs = new LinkedHashMap<String, AttributeDefImpl>();
    private final OperationDefinitionsImpl _operations = new OperationDefinitionsImpl();

    public PDefViewObject(String name) {
        super(name);
    }

    public AttributeDef[] getAttributeDefs2() {
        return _attrs.values().toArray(new AttributeDef[0]);
    }

    public AttributeDefImpl findAttributeDef(String name) {
        return _attrs.get(name);
    }

    public void addAttributeDef(AttributeDefImpl attr) {
        _attrs.put(attr.getName(), attr);
    }

    public void removeAttributeDef(String name) {
        _attrs.remove(name);
    }

    public OperationDefinitionsImpl getOperationDefinitions() {
        return _operations;
    }
}
