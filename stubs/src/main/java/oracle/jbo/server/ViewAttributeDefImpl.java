/*
 * Stand-in for outside code: a base attribute of a view definition, pointing at the entity
 * attribute it shows. Not the real library.
 */
package oracle.jbo.server;

public class ViewAttributeDefImpl extends AttributeDefImpl {
    private final AttributeDefImpl _entityAttr;

    public ViewAttributeDefImpl(String name, AttributeDefImpl entityAttr) {
        super(name, entityAttr != null ? entityAttr.getEntityDef() : null);
        _entityAttr = entityAttr;
    }

    public AttributeDefImpl getEntityAttributeDef() {
        return _entityAttr;
    }

    /** Mandatory when its entity attribute is. */
    @Override
    public boolean isMandatory() {
        return _entityAttr != null ? _entityAttr.isMandatory() : super.isMandatory();
    }
}
