/*
 * Makes a view definition, or its personalization, the current one of the business editor.
 */
package oracle.adf.businesseditor.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import oracle.adf.businesseditor.syscatext.views.ViewObjectExtensionRowImpl;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;

public class BusinessEditorViewLogic {
    private final BusinessEditorLogic _logic;
    private final BusinessEditorImpl _be;

    public BusinessEditorViewLogic(BusinessEditorLogic logic, BusinessEditorImpl be) {
        _logic = logic;
        _be = be;
    }

    /** Fills the logic's Attributes with one row per base attribute of the definition. */
    public void findExistingViewDefAndMakeCurrent(String fullName) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (ViewAttributeDefImpl attr : BusinessEditorImpl.viewDef(fullName).getAttributeDefs())
            rows.add(BusinessEditorImpl.values("SCName", attr.getName(), "ExtLogicalType", attr.getProperty("ExtLogicalType"),
                                               "ExtPicklistLookupType", attr.getProperty("ExtPicklistLookupType")));
        BusinessEditorImpl.fill(_logic.getAttributes(), rows);
    }

    /**
     * Lists the row functions of the definition's personalization and returns that
     * personalization's row, or null when the definition has none.
     */
    public ViewObjectExtensionRowImpl findExistingPDefViewObjectAndMakeCurrent(String fullName) {
        ViewDefImpl def = ViewDefImpl.findDefObject(fullName);
        if (def == null || BusinessEditorImpl.viewPersDef(def, false) == null)
            return null;
        _be.initObjectRowFunctionListFlow(fullName);
        BusinessEditorImpl.fillOne(_be.getViewObjectExtension(), BusinessEditorImpl.values("SCFullName", fullName));
        return (ViewObjectExtensionRowImpl) _be.getViewObjectExtension().first();
    }
}
