/*
 * The type handlers of custom attributes, one per attribute type code.
 */
package oracle.adf.businesseditor.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.domain.Number;

/**
 * One instance is built when the class loads, and it maps each attribute type code to its handler.
 * A handler's visible list names the properties shown for add and edit. Its disabled list names
 * the properties that cannot be changed once the attribute is saved. Its trailing pairs are
 * defaults, applied after the five base defaults every handler sets.
 */
public class DataTypeLogic {
    private static final DataTypeLogic INSTANCE = new DataTypeLogic();
    /**
     * The trailing space lets a type's own names be appended directly. For example, COMMON +
     * "DefaultValue" splits on single spaces into Required, Updateable, Searchable, Indexed and
     * DefaultValue.
     */
    private static final String COMMON = "Required Updateable Searchable Indexed ";

    private final Map<String, DataTypeHandler> _handlers = new HashMap<String, DataTypeHandler>();

    private DataTypeLogic() {
        // A single instance serves both Number and Percentage, so they share defaults:
        // DisplayWidth 10 as a Number, and DecimalPlaces 2 as a boxed Integer.
        DataTypeHandler number =
            new DataTypeHandler(DataTypeHandler.names(COMMON + "DisplayWidth MinValue MaxValue DecimalPlaces DefaultValue IsExpression"),
                                DataTypeHandler.names("DecimalPlaces"),
                                "DisplayWidth", new Number(10), "DecimalPlaces", 2);
        // names("") yields an empty list, so nothing is locked after saving. A new Date attribute
        // only gets the five base defaults.
        DataTypeHandler date = new DataTypeHandler(DataTypeHandler.names(COMMON + "DefaultValue IsExpression"),
                                                   DataTypeHandler.names(""));
        _handlers.put("Text",
                      new DataTypeHandler(DataTypeHandler.names(COMMON + "DisplayWidth DisplayHeight MinimumLength Length DefaultValue IsExpression"),
                                          DataTypeHandler.names("Length"),
                                          "DisplayWidth", new Number(30), "DisplayHeight", new Number(1), "Length", new Number(80)));
        _handlers.put("Number", number);
        _handlers.put("Percentage", number);
        _handlers.put("Date", date);
        _handlers.put("Datetime",
                      new DataTypeHandler(DataTypeHandler.names(COMMON + "DefaultValue IsExpression DisplayType"),
                                          DataTypeHandler.names(""), "DisplayType", "both"));
        // Required and Indexed are not visible for checkboxes, yet the base defaults still set
        // them to false.
        _handlers.put("Checkbox",
                      new DataTypeHandler(DataTypeHandler.names("Updateable Searchable CheckboxDefaultValue"),
                                          DataTypeHandler.names(""), "CheckboxDefaultValue", "N"));
        // The lookup type and the single or multiple selection are fixed once saved. A new
        // picklist starts as single-select and not cascading.
        _handlers.put("Picklist",
                      new DataTypeHandler(DataTypeHandler.names(COMMON + "DisplayWidth LookupTypeMeaning IsMultiselectPicklist PicklistDefaultValue IsCascadingPicklist ParentChoiceList"),
                                          DataTypeHandler.names("LookupTypeMeaning IsMultiselectPicklist"),
                                          "DisplayWidth", new Number(20), "IsMultiselectPicklist", Boolean.FALSE,
                                          "IsCascadingPicklist", Boolean.FALSE));
        _handlers.put("Lookup",
                      new DataTypeHandler(DataTypeHandler.names("Required Updateable Searchable DisplayWidth LookupInfo ListDisplayAttribute"),
                                          DataTypeHandler.names("LookupInfo"), "DisplayWidth", new Number(20)));
        // Formula is the only type whose handler also takes a subtype.
        _handlers.put("Formula", new FormulaTypeHandler());
    }

    public static DataTypeLogic getInstance() {
        return INSTANCE;
    }

    /**
     * Callers cannot add or replace entries through this view, but the handler objects in it are
     * shared.
     */
    public Map<String, DataTypeHandler> getTypeHandlers() {
        return Collections.unmodifiableMap(_handlers);
    }

    /** Formula: its visible properties depend on its formula type. */
    private static class FormulaTypeHandler extends DataTypeHandler implements SupportsSubtypeSpecificHints {
        FormulaTypeHandler() {
            // A new formula starts as a Text formula with width 30 and length 80. Of these, only
            // FormulaType is locked after saving.
            super(names("FormulaType Expression"), names("FormulaType"),
                  "FormulaType", "Text", "DisplayWidth", new Number(30), "Length", new Number(80));
        }

        /**
         * Copies the base list because that list is unmodifiable. For example, "Number" gives
         * FormulaType, Expression, DisplayWidth and DecimalPlaces. Any other subtype, null
         * included, gives just the first two.
         */
        public List<String> getPropertiesVisibleForAddEdit(String subtype) {
            List<String> visible = new ArrayList<String>(getPropertiesVisibleForAddEdit());
            if ("Text".equals(subtype))
                visible.addAll(names("DisplayWidth Length"));
            else if ("Number".equals(subtype))
                visible.addAll(names("DisplayWidth DecimalPlaces"));
            return visible;
        }
    }
}
