/*
 * Stand-in for outside code: an attribute definition of an entity, with its properties. Not the
 * real library.
 */
package oracle.jbo.server;

import oracle.jbo.AttributeDef;
import oracle.jbo.common.DefObject;

public class AttributeDefImpl extends DefObject implements AttributeDef {
    private final EntityDefImpl _entityDef;
    private boolean _mandatory;

    public AttributeDefImpl(String name, EntityDefImpl entityDef) {
        super(name);
        _entityDef = entityDef;
    }

    public EntityDefImpl getEntityDef() {
        return _entityDef;
    }

    public boolean isMandatory() {
        return _mandatory;
    }

    public void setMandatory(boolean mandatory) {
        _mandatory = mandatory;
    }
}
