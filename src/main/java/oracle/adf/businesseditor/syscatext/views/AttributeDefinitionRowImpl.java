/*
 * A row of AttributeDefinitionImpl: one base attribute with its logical type and picklist lookup
 * type.
 */
package oracle.adf.businesseditor.syscatext.views;

import oracle.jbo.server.ViewRowImpl;

public class AttributeDefinitionRowImpl extends ViewRowImpl {
    public String getSCName() {
        return (String) getAttribute("SCName");
    }

    public String getExtLogicalType() {
        return (String) getAttribute("ExtLogicalType");
    }

    public String getExtPicklistLookupType() {
        return (String) getAttribute("ExtPicklistLookupType");
    }
}
