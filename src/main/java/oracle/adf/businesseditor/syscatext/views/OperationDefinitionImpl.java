/*
 * The view object of the row functions of one business object, keyed by its full name and the
 * function's id.
 */
package oracle.adf.businesseditor.syscatext.views;

import oracle.jbo.server.ViewObjectImpl;

public class OperationDefinitionImpl extends ViewObjectImpl {
    public OperationDefinitionImpl() {
        super("ViewRowOperation", null, "SCFullName", "SCId", "SCMethodName");
        setKeyAttributes("SCFullName", "SCId");
    }
}
