/*
 * The business editor's application module. It holds the transient view objects that the edit
 * flows fill, lists the rules and row functions of a business object, and removes objects,
 * attributes, rules and functions from the metadata. The metadata is the stand-in's JVM-wide
 * registry of view definitions and their personalizations.
 */
package oracle.adf.businesseditor.model;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.adf.businesseditor.model.util.GlobalOperationsHelper;
import oracle.adf.businesseditor.model.util.Helper;
import oracle.adf.businesseditor.model.views.NewObjectAttributeImpl;
import oracle.adf.businesseditor.syscatext.views.AttributeDefinitionImpl;
import oracle.adf.businesseditor.syscatext.views.OperationDefinitionImpl;
import oracle.adf.businesseditor.syscatext.views.ViewObjectExtensionRowImpl;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.rules.JboValidatorHints;
import oracle.jbo.server.ApplicationModuleImpl;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.OperationDefinitionsImpl;
import oracle.jbo.server.PDefAttribute;
import oracle.jbo.server.PDefEntityObject;
import oracle.jbo.server.PDefViewObject;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewObjectImpl;
import oracle.jbo.server.ViewRowImpl;

/**
 * Owns one instance of each view object the editor uses. Each field registers its view object
 * through addViewObject as the field is initialized, and the getters hand out those same instances
 * to BusinessEditorLogic and to any other caller.
 */
public class BusinessEditorImpl extends ApplicationModuleImpl {
    private final ViewObjectImpl _objectList =
        addViewObject(new ViewObjectImpl("ObjectList", null, "SCFullName", "SCName"));
    /**
     * One row serves both the new-object flow and the object edit flow; its Name and IsRemovable
     * columns are computed for display and are dropped before the row is written back.
     */
    private final ViewObjectImpl _newCustomObject =
        addViewObject(new ViewObjectImpl("NewCustomObject", null, "Name", "DisplayLabel", "DisplayLabelPlural",
                                         "RecordNameDisplayName", "IsAutoNumber", "AutoNumberPattern",
                                         "Description", "IsRemovable"));
    /**
     * Filled only by the object edit flow, with the object's full name and whether the object is
     * custom.
     */
    private final ViewObjectImpl _viewObjectDefinition =
        addViewObject(new ViewObjectImpl("ViewObjectDefinition", null, "SCFullName", "ExtIsCustomObject"));
    private final AttributeDefinitionImpl _attributes = addViewObject(new AttributeDefinitionImpl());
    /**
     * Required holds the edited value and RequiredOrig the attribute's own mandatory flag; the
     * constructor types both as Boolean.
     */
    private final ViewObjectImpl _standardObjectAttribute =
        addViewObject(new ViewObjectImpl("StandardObjectAttribute", null, "Name", "DisplayLabel", "HelpText",
                                         "Description", "Required", "RequiredOrig", "UpdateableExpression",
                                         "DependencyAttributes"));
    private final NewObjectAttributeImpl _newObjectAttribute = addViewObject(new NewObjectAttributeImpl());
    /**
     * Shared by the validator and trigger flows: TriggerType stays null for a validator, and
     * AttributeName names the attribute when an attribute validator flow started without one.
     */
    private final ViewObjectImpl _newValidator =
        addViewObject(new ViewObjectImpl("NewValidator", null, "RuleName", "Description", "Expression",
                                         "ErrorMessage", "TriggerType", "AttributeName"));
    /**
     * The list views below are refilled wholesale by the list flows, with one row per rule.
     */
    private final ViewObjectImpl _objectRules = addViewObject(new ViewObjectImpl("ObjectRules", null, "RuleName"));
    private final ViewObjectImpl _objectFieldRules =
        addViewObject(new ViewObjectImpl("ObjectFieldRules", null, "RuleName"));
    private final ViewObjectImpl _customTriggers =
        addViewObject(new ViewObjectImpl("CustomTriggers", null, "Trigger", "TriggerName"));
    private final ViewObjectImpl _customAttributeTriggers =
        addViewObject(new ViewObjectImpl("CustomAttributeTriggers", null, "TriggerName", "TriggeringAttributeName"));
    /**
     * NewOperationParamsView holds the parameter view object itself rather than a plain value;
     * finishOperation removes it before copying the row into the function.
     */
    private final ViewObjectImpl _newOperation =
        addViewObject(new ViewObjectImpl("NewOperation", null, "MethodName", "ReturnType", "Body", "Example",
                                         "Privileged", "HelpText", "Expression", "NewOperationParamsView"));
    private final ViewObjectImpl _newOperationParams =
        addViewObject(new ViewObjectImpl("NewOperationParams", null, "Name", "Type", "OwningDef"));
    /**
     * Filled by initObjectRowFunctionListFlow with SCFullName, SCId and SCMethodName for each row
     * function.
     */
    private final OperationDefinitionImpl _viewRowOperation = addViewObject(new OperationDefinitionImpl());
    /**
     * The anonymous subclass overrides createRowInstance, so the rows of this view object are
     * ViewObjectExtensionRowImpl instances.
     */
    private final ViewObjectImpl _viewObjectExtension =
        addViewObject(new ViewObjectImpl("ViewObjectExtension", null, "SCFullName") {
            @Override
            protected ViewRowImpl createRowInstance() {
                return new ViewObjectExtensionRowImpl();
            }
        });

    /**
     * Field initializers run before this body, so the view objects already exist when their column
     * types are set.
     */
    public BusinessEditorImpl() {
        for (String name : new String[] { "Required", "RequiredOrig" })
            _standardObjectAttribute.setAttributeType(name, Boolean.class);
        _newOperation.setAttributeType("Privileged", Boolean.class);
    }

    public ViewObjectImpl getObjectList() {
        return _objectList;
    }

    public ViewObjectImpl getNewCustomObject() {
        return _newCustomObject;
    }

    public ViewObjectImpl getViewObjectDefinition() {
        return _viewObjectDefinition;
    }

    public AttributeDefinitionImpl getAttributes() {
        return _attributes;
    }

    public ViewObjectImpl getStandardObjectAttribute() {
        return _standardObjectAttribute;
    }

    public NewObjectAttributeImpl getNewObjectAttribute() {
        return _newObjectAttribute;
    }

    public ViewObjectImpl getNewValidator() {
        return _newValidator;
    }

    public ViewObjectImpl getObjectRules() {
        return _objectRules;
    }

    public ViewObjectImpl getObjectFieldRules() {
        return _objectFieldRules;
    }

    public ViewObjectImpl getCustomTriggers() {
        return _customTriggers;
    }

    public ViewObjectImpl getCustomAttributeTriggers() {
        return _customAttributeTriggers;
    }

    public ViewObjectImpl getNewOperation() {
        return _newOperation;
    }

    public ViewObjectImpl getNewOperationParams() {
        return _newOperationParams;
    }

    public OperationDefinitionImpl getViewRowOperation() {
        return _viewRowOperation;
    }

    public ViewObjectImpl getViewObjectExtension() {
        return _viewObjectExtension;
    }

    /** Lists the object's validators, object triggers and attribute triggers. */
    public void initObjectValidatorListFlow(String fullName) {
        // With create false, a missing entity personalization is not made; pers is then null and
        // all three lists come out empty.
        PDefEntityObject pers = entityPersDef(viewDef(fullName), false);
        List<Map<String, Object>> validators = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> triggers = new ArrayList<Map<String, Object>>();
        List<Map<String, Object>> attrTriggers = new ArrayList<Map<String, Object>>();
        // Rules are sorted by their TriggerType property: null means a validator, the attribute
        // trigger type means an attribute trigger, and any other value is an object trigger listed
        // with that type.
        for (JboValidatorHints rule : pers != null ? pers.getValidators() : Collections.<JboValidatorHints>emptyList()) {
            String type = (String) rule.getProperty("TriggerType");
            if (type == null)
                validators.add(values("RuleName", rule.getName()));
            else if (Helper.ATTRIBUTE_TRIGGER_TYPE.equals(type))
                attrTriggers.add(values("TriggerName", rule.getName(), "TriggeringAttributeName",
                                        rule.getProperty("AttributeName")));
            else
                triggers.add(values("Trigger", type, "TriggerName", rule.getName()));
        }
        // Each view is filled even when its list is empty, so rows from an earlier object do not
        // linger.
        fill(_objectRules, validators);
        fill(_customTriggers, triggers);
        fill(_customAttributeTriggers, attrTriggers);
    }

    /** Removes an object-level rule; triggerType is null for a validator. */
    public void removeValidationRule(String fullName, String ruleName, String triggerType) {
        PDefEntityObject pers = entityPersDef(viewDef(fullName), false);
        // Attribute triggers are stored under their logical type, so a rule matches when its
        // TriggerType equals either the name passed in or its mapped form. For a validator both
        // sides are null, and Objects.equals matches them. Every rule with that name and a
        // matching type is removed, not just the first.
        String logicalType = Helper.mapPhysicalAttributeTriggerTypeToLogicalType(triggerType);
        if (pers != null)
            pers.getValidators().removeIf(rule -> rule.getName().equals(ruleName)
                                          && (Objects.equals(rule.getProperty("TriggerType"), triggerType)
                                              || Objects.equals(rule.getProperty("TriggerType"), logicalType)));
    }

    public void removeAttributeValidationRule(String fullName, String apiName, String ruleName) {
        // Looks up the personalized attribute without creating it; when the attribute is missing,
        // nothing is removed. Every validator with that name is removed.
        PDefAttribute attr = personalizedAttr(viewDef(fullName), apiName, false);
        if (attr != null)
            attr.getValidators().removeIf(rule -> rule.getName().equals(ruleName));
    }

    public void removeCustomObject(String fullName) {
        // Drops the definition of that full name from the registry; whether the object may be
        // removed is shown by IsRemovable in the object edit flow.
        ViewDefImpl.removeDefObject(fullName);
    }

    public void removeCustomAttribute(String fullName, String apiName) {
        // Only attributes in the view personalization are removed here, which is where
        // finishObjectAttrAddFlow puts custom attributes; with no personalization this does
        // nothing.
        PDefViewObject pers = viewPersDef(viewDef(fullName), false);
        if (pers != null)
            pers.removeAttributeDef(apiName);
    }

    /** Lists the row functions of the object. */
    public void initObjectRowFunctionListFlow(String fullName) {
        PDefViewObject pers = viewPersDef(viewDef(fullName), false);
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        if (pers != null) {
            // Rows follow the order of getSortedOperations and carry the operation id that
            // removeRowFunction and the row function edit flow take.
            for (oracle.jbo.server.OperationDefinitionImpl op : pers.getOperationDefinitions().getSortedOperations())
                rows.add(values("SCFullName", fullName, "SCId", op.getId(), "SCMethodName", op.getMethodName()));
        }
        fill(_viewRowOperation, rows);
    }

    public void removeRowFunction(String id) {
        // Only an id is given, so every registered definition that has a personalization is asked
        // to remove it.
        for (ViewDefImpl def : ViewDefImpl.getDefObjects()) {
            if (def.getPersDef() != null)
                def.getPersDef().getOperationDefinitions().removeOperation(id);
        }
    }

    public void deleteGlobalFunction(String id) {
        // The global set may not exist yet; a null set means there is nothing to delete.
        OperationDefinitionsImpl ops = GlobalOperationsHelper.getCustomGlobalOperations();
        if (ops != null)
            ops.removeOperation(id);
    }

    // Shared by the flows of BusinessEditorLogic and BusinessEditorViewLogic.

    /** The registered view definition of that full name; throws when there is none. */
    static ViewDefImpl viewDef(String fullName) {
        // Callers that take a full name use this to fail with JboException on an unknown name
        // instead of getting a null.
        ViewDefImpl def = ViewDefImpl.findDefObject(fullName);
        if (def == null)
            throw new JboException("No business object " + fullName);
        return def;
    }

    static PDefViewObject viewPersDef(ViewDefImpl def, boolean create) {
        // With create true, a missing personalization is made, named after the definition and
        // attached to it, so callers can add to the result; with create false the result may be
        // null.
        PDefViewObject pers = Helper.findPDefViewObject(def);
        if (pers == null && create) {
            pers = new PDefViewObject(def.getName());
            def.setPersDef(pers);
        }
        return pers;
    }

    static PDefEntityObject entityPersDef(ViewDefImpl def, boolean create) {
        // The definition must have an entity definition; the host's Account and every object made
        // by finishNewCustomObjectFlow get one.
        EntityDefImpl entity = def.getEntityDef();
        PDefEntityObject pers = entity.getPersDef();
        if (pers == null && create) {
            pers = new PDefEntityObject(entity.getName());
            entity.setPersDef(pers);
        }
        return pers;
    }

    /**
     * The personalized attribute that holds an attribute's validators: a base attribute's entity
     * attribute name, or a custom attribute's API name.
     */
    static PDefAttribute personalizedAttr(ViewDefImpl def, String name, boolean create) {
        // A view attribute backed by an entity attribute is redirected to that entity attribute's
        // name, so validators land on the entity's personalized attribute; any other name, such as
        // a custom attribute's API name, is used as given.
        AttributeDefImpl base = def.findAttributeDef(name);
        if (base instanceof ViewAttributeDefImpl && ((ViewAttributeDefImpl) base).getEntityAttributeDef() != null)
            name = ((ViewAttributeDefImpl) base).getEntityAttributeDef().getName();
        PDefEntityObject pers = entityPersDef(def, create);
        // With create false, a missing personalization or attribute yields null; with create true,
        // pers is non-null here because entityPersDef has just made it.
        PDefAttribute attr = pers != null && name != null ? pers.lookupPersonalizedAttribute(name) : null;
        if (attr == null && create) {
            attr = new PDefAttribute(name);
            pers.addPersonalizedAttribute(attr);
        }
        return attr;
    }

    /**
     * Reads the arguments as key, value pairs: values("RuleName", "R1") gives {RuleName=R1}, and
     * values() gives an empty map. A repeated key keeps its last value, and an odd count throws
     * ArrayIndexOutOfBoundsException on the unpaired key.
     */
    static Map<String, Object> values(Object... pairs) {
        Map<String, Object> values = new HashMap<String, Object>();
        for (int i = 0; i < pairs.length; i += 2)
            values.put((String) pairs[i], pairs[i + 1]);
        return values;
    }

    /** A copy of the map, lists copied. */
    static Map<String, Object> values(Map<String, Object> map) {
        // List values are copied so that a row and the metadata do not share one list; all other
        // values, maps included, are shared.
        Map<String, Object> values = new HashMap<String, Object>();
        for (Map.Entry<String, Object> entry : map.entrySet())
            values.put(entry.getKey(), copy(entry.getValue()));
        return values;
    }

    /** A row's values, lists copied. */
    static Map<String, Object> values(Row row) {
        Map<String, Object> values = new HashMap<String, Object>();
        for (String name : row.getAttributeNames())
            values.put(name, copy(row.getAttribute(name)));
        return values;
    }

    /** Replaces the view object's rows with one row per map, in order; lists are copied. */
    static void fill(ViewObjectImpl vo, List<Map<String, Object>> rows) {
        // The old rows are emptied first, so the view ends up with exactly the given rows. Only
        // columns the view object defines are set: extra keys are ignored, and a missing key
        // leaves the column as the new row has it.
        vo.executeEmptyRowSet();
        for (Map<String, Object> values : rows) {
            Row row = vo.createRow();
            for (String name : row.getAttributeNames()) {
                if (values.containsKey(name))
                    row.setAttribute(name, copy(values.get(name)));
            }
            vo.insertRow(row);
        }
        vo.executeQuery();
    }

    static void fillOne(ViewObjectImpl vo, Map<String, Object> values) {
        // Used by the add and edit flows, each of which keeps a single current row that is read
        // back with first().
        fill(vo, Collections.singletonList(values));
    }

    private static Object copy(Object value) {
        // Only a top-level List is copied, and only one level deep: its elements are shared.
        return value instanceof List ? new ArrayList<Object>((List<?>) value) : value;
    }
}
