/*
 * The view object that holds the custom attribute being added or edited: one row whose attributes
 * are the attribute's properties, each converted to the class its getter reads.
 */
package oracle.adf.businesseditor.model.views;

import java.math.BigDecimal;

import oracle.jbo.domain.Number;
import oracle.jbo.server.ViewObjectImpl;

/**
 * Every property name listed by the handlers in DataTypeLogic is an attribute here, so a handler's
 * defaults and visibility lists can be applied to this row by name. The constants give other code
 * the names it reads most.
 */
public class NewObjectAttributeImpl extends ViewObjectImpl {
    public static final String NAME = "Name";
    public static final String APINAME = "ApiName";
    public static final String TYPE = "Type";
    public static final String LOOKUPTYPEMEANING = "LookupTypeMeaning";
    public static final String LISTINFO = "ListInfo";
    public static final String ISCASCADINGPICKLIST = "IsCascadingPicklist";
    public static final String PICKLISTDEFAULTVALUE = "PicklistDefaultValue";
    public static final String CHECKBOXDEFAULTVALUE = "CheckboxDefaultValue";
    public static final String ISREMOVABLE = "IsRemovable";

    public NewObjectAttributeImpl() {
        super("NewObjectAttribute", null, NAME, APINAME, TYPE, "DisplayLabel", "Description", "HelpText",
              "Required", "RequiredExpression", "Updateable", "UpdateableExpression", "Searchable", "Indexed",
              "DisplayWidth", "DisplayHeight", "MinimumLength", "Length", "MinValue", "MaxValue", "DecimalPlaces",
              "DefaultValue", "DefaultValueExpression", "IsExpression", "Expression", "DisplayType", "FormulaType",
              "IsMultiselectPicklist", LOOKUPTYPEMEANING, LISTINFO, PICKLISTDEFAULTVALUE, CHECKBOXDEFAULTVALUE,
              ISCASCADINGPICKLIST, "ParentChoiceList", "RelationshipId", "LookupInfo", "ListDisplayAttribute",
              "AdditionalListDisplayAttributes", "AdditionalListSearchAttributes", "DependencyAttributes",
              ISREMOVABLE);
        // These match the handlers' defaults, which are built as Number values, such as
        // DisplayWidth 30 for Text.
        for (String name : new String[] { "DisplayWidth", "DisplayHeight", "Length", "RelationshipId" })
            setAttributeType(name, Number.class);
        // DecimalPlaces is an Integer here, the same as the boxed 2 the Number handler sets by
        // default.
        for (String name : new String[] { "MinimumLength", "DecimalPlaces" })
            setAttributeType(name, Integer.class);
        for (String name : new String[] { "MinValue", "MaxValue" })
            setAttributeType(name, BigDecimal.class);
        // Any attribute not named in these loops keeps the default type that ViewObjectImpl gives
        // it.
        for (String name : new String[] { "Required", "Updateable", "Searchable", "Indexed", "IsExpression",
                                          "IsMultiselectPicklist", ISCASCADINGPICKLIST, ISREMOVABLE })
            setAttributeType(name, Boolean.class);
    }
}
