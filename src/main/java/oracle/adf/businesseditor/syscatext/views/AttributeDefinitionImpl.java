/*
 * The view object of the base attributes of the current view definition, one row each.
 */
package oracle.adf.businesseditor.syscatext.views;

import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;

public class AttributeDefinitionImpl extends ViewObjectImpl {
    public AttributeDefinitionImpl() {
        super("Attributes", null, "SCName", "ExtLogicalType", "ExtPicklistLookupType");
    }

    @Override
    protected ViewRowImpl createRowInstance() {
        return new AttributeDefinitionRowImpl();
    }
}
