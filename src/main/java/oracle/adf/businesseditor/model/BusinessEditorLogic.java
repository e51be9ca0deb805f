/*
 * The edit flows of the business editor. An init flow fills its view object (one new row for an
 * add, one row loaded from the metadata for an edit), a finish flow writes that row into the
 * metadata, and a cancel flow empties it. An edit flow remembers what it loaded, so its finish
 * writes there even after a rename.
 */
package oracle.adf.businesseditor.model;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.atomic.AtomicLong;

import oracle.adf.businesseditor.model.util.GlobalOperationsHelper;
import oracle.adf.businesseditor.model.util.Helper;
import oracle.adf.businesseditor.model.views.NewObjectAttributeImpl;
import oracle.adf.businesseditor.syscatext.views.AttributeDefinitionImpl;
import oracle.adf.businesseditor.syscatext.views.OperationDefinitionImpl;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSetIterator;
import oracle.jbo.rules.JboValidatorHints;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.PDefEntityObject;
import oracle.jbo.server.PDefViewObject;
import oracle.jbo.server.ViewDefImpl;
import oracle.jbo.server.ViewObjectImpl;

import static oracle.adf.businesseditor.model.BusinessEditorImpl.fill;
import static oracle.adf.businesseditor.model.BusinessEditorImpl.fillOne;
import static oracle.adf.businesseditor.model.BusinessEditorImpl.values;
import static oracle.adf.businesseditor.model.BusinessEditorImpl.viewDef;

/**
 * Runs one flow at a time per instance. The fields below carry state from an init flow to its
 * finish or cancel, so starting another flow before finishing one overwrites that state, and a
 * finish needs its matching init to have run.
 */
public class BusinessEditorLogic {
    /**
     * Shared by every instance in the JVM; incrementAndGet makes the first id "1" and the next
     * "2", so ids made here are not repeated across row functions and global functions.
     */
    private static final AtomicLong OPERATION_IDS = new AtomicLong();

    private final BusinessEditorImpl _be;
    /** The business object of the running flow. */
    private String _fullName;
    /** The parent of a new custom object, the attribute of an attribute validator flow. */
    private String _parentFullName;
    /**
     * Null means the attribute validator add flow takes the attribute name from the row's
     * AttributeName column at finish.
     */
    private String _attrName;
    /** What an edit flow loaded. */
    private AttributeDefImpl _attr;
    /**
     * A null _rule or _operation means the running flow adds a new one; otherwise finish writes
     * into the loaded object in place.
     */
    private JboValidatorHints _rule;
    private oracle.jbo.server.OperationDefinitionImpl _operation;

    public BusinessEditorLogic(BusinessEditorImpl be) {
        _be = be;
    }

    /** Starts afresh: no flow is running. */
    public void prepareSession(Object session) {
        _fullName = _parentFullName = _attrName = null;
        _attr = null;
        _rule = null;
        _operation = null;
    }

    // Business objects

    public void initObjectListFlow(Object context) {
        // One row per registered definition, host objects included, each with the full name that
        // every other flow takes.
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        for (ViewDefImpl def : ViewDefImpl.getDefObjects())
            rows.add(values("SCFullName", def.getFullName(), "SCName", def.getName()));
        fill(_be.getObjectList(), rows);
    }

    public ViewObjectImpl getObjectList() {
        return _be.getObjectList();
    }

    public ViewObjectImpl getViewObjectDefinition() {
        return _be.getViewObjectDefinition();
    }

    public ViewObjectImpl getNewCustomObject() {
        return _be.getNewCustomObject();
    }

    public void initNewCustomObjectFlow(String parentFullName) {
        // The parent is kept until finish, where it becomes the new object's ParentFullName;
        // values() gives an empty map, so the form starts with a blank row.
        _parentFullName = parentFullName;
        fillOne(_be.getNewCustomObject(), values());
    }

    /** Registers the new object as a custom view definition with its own entity definition. */
    public void finishNewCustomObjectFlow() {
        Map<String, Object> values = values(_be.getNewCustomObject().first());
        // Name is turned into the API name, which names the entity definition and, through
        // defNameForNewObjectVO, the view definition; IsRemovable is dropped because the edit flow
        // computes it afresh.
        String apiName = Helper.objectApiName((String) values.remove("Name"));
        values.remove("IsRemovable");
        ViewDefImpl def = new ViewDefImpl(Helper.defNameForNewObjectVO(apiName));
        def.setEntityDef(new EntityDefImpl(apiName));
        // Every remaining column of the row, such as DisplayLabel and AutoNumberPattern, becomes a
        // property of the definition.
        def.getProperties().putAll(values);
        // ExtIsCustomObject marks the object as custom for the edit flow's IsRemovable, and
        // ParentFullName lets that flow find the object's children.
        def.setProperty("ExtIsCustomObject", Boolean.TRUE);
        def.setProperty("ParentFullName", _parentFullName);
        ViewDefImpl.addDefObject(def);
        // Emptying the row ends the flow; the definition is already registered by this point.
        cancelNewCustomObjectFlow();
    }

    public void cancelNewCustomObjectFlow() {
        _be.getNewCustomObject().executeEmptyRowSet();
    }

    public void initObjectEditFlow(String fullName) {
        ViewDefImpl def = viewDef(fullName);
        _fullName = fullName;
        // For example, a custom Car that no definition names as its ParentFullName gets
        // IsRemovable true, while the host's Account, which lacks ExtIsCustomObject, gets false
        // whatever children it has.
        boolean custom = Boolean.TRUE.equals(def.getProperty("ExtIsCustomObject"));
        boolean hasChild = false;
        for (ViewDefImpl other : ViewDefImpl.getDefObjects())
            hasChild |= fullName.equals(other.getProperty("ParentFullName"));
        // The row starts from a copy of all the definition's properties, so finish writes back
        // every column, changed or not.
        Map<String, Object> values = values(def.getProperties());
        // Name is derived afresh from the full name and the definition name rather than stored,
        // which is why finish drops it.
        values.put("Name", Helper.objectNameFromApiName(fullName, def.getName()));
        values.put("IsRemovable", custom && !hasChild);
        fillOne(_be.getNewCustomObject(), values);
        fillOne(_be.getViewObjectDefinition(), values("SCFullName", fullName, "ExtIsCustomObject", custom));
    }

    public void finishObjectEditFlow() {
        Map<String, Object> values = values(_be.getNewCustomObject().first());
        values.remove("Name");
        values.remove("IsRemovable");
        // The definition is looked up again by the name init kept, so this throws JboException if
        // the object was removed in between.
        viewDef(_fullName).getProperties().putAll(values);
        cancelObjectEditFlow();
    }

    public void cancelObjectEditFlow() {
        _be.getNewCustomObject().executeEmptyRowSet();
    }

    // Standard attributes: their edits are kept in the base attribute's properties

    public AttributeDefinitionImpl getAttributes() {
        return _be.getAttributes();
    }

    public ViewObjectImpl getStandardObjectAttribute() {
        return _be.getStandardObjectAttribute();
    }

    public void initStandardAttributeEditFlow(String fullName, String attrName) {
        // The attribute is searched in the base view definition, not in its personalization, and
        // is kept in _attr for finish.
        _attr = viewDef(fullName).findAttributeDef(attrName);
        if (_attr == null)
            throw new JboException("No attribute " + attrName + " in " + fullName);
        // RequiredOrig is taken fresh from isMandatory each time, while Required keeps an earlier
        // saved edit. An attribute that is mandatory in the framework shows Required true on its
        // first edit and false after an edit that cleared it, with RequiredOrig true both times.
        Map<String, Object> values = values(_attr.getProperties());
        values.put("Name", attrName);
        values.put("RequiredOrig", _attr.isMandatory());
        values.putIfAbsent("Required", _attr.isMandatory());
        fillOne(_be.getStandardObjectAttribute(), values);
    }

    public void finishStandardAttributeEditFlow() {
        Map<String, Object> values = values(_be.getStandardObjectAttribute().first());
        values.remove("Name");
        // RequiredOrig is dropped so it is never saved and stays the framework's value; the edited
        // Required goes into the properties, and isMandatory is not changed here.
        values.remove("RequiredOrig");
        _attr.getProperties().putAll(values);
        cancelStandardAttributeEditFlow();
    }

    public void cancelStandardAttributeEditFlow() {
        _be.getStandardObjectAttribute().executeEmptyRowSet();
    }

    // Custom attributes: attribute definitions of the object's personalization, by API name

    public NewObjectAttributeImpl getNewObjectAttribute() {
        return _be.getNewObjectAttribute();
    }

    public void initObjectAttrAddFlow(String fullName, String type) {
        // Called only for its check: an unknown object fails before _fullName or the row changes.
        viewDef(fullName);
        _fullName = fullName;
        // The new row starts with only its type set.
        fillOne(_be.getNewObjectAttribute(), values(NewObjectAttributeImpl.TYPE, type));
    }

    public void finishObjectAttrAddFlow() {
        Map<String, Object> values = values(_be.getNewObjectAttribute().first());
        // The API name comes from the name column. The attribute is marked removable and created
        // against the object's entity definition, and the personalization is created with the
        // object's first custom attribute.
        String apiName = Helper.attrApiName((String) values.get(NewObjectAttributeImpl.NAME));
        values.put(NewObjectAttributeImpl.APINAME, apiName);
        values.put(NewObjectAttributeImpl.ISREMOVABLE, Boolean.TRUE);
        ViewDefImpl def = viewDef(_fullName);
        AttributeDefImpl attr = new AttributeDefImpl(apiName, def.getEntityDef());
        attr.getProperties().putAll(values);
        BusinessEditorImpl.viewPersDef(def, true).addAttributeDef(attr);
        cancelObjectAttrAddFlow();
    }

    public void initObjectAttrEditFlow(String fullName, String apiName) {
        PDefViewObject pers = BusinessEditorImpl.viewPersDef(viewDef(fullName), false);
        // Only attributes added to the personalization are found here, so the name of a standard
        // attribute throws JboException.
        _attr = pers != null ? pers.findAttributeDef(apiName) : null;
        if (_attr == null)
            throw new JboException("No attribute " + apiName + " in " + fullName);
        // The row is filled straight from the attribute's properties, which hold every column
        // saved at add, the API name and the removable flag included.
        fillOne(_be.getNewObjectAttribute(), _attr.getProperties());
    }

    public void finishObjectAttrEditFlow(String apiName) {
        // Writes every column back into the attribute that init loaded into _attr.
        _attr.getProperties().putAll(values(_be.getNewObjectAttribute().first()));
        cancelObjectAttrEditFlow();
    }

    public void cancelObjectAttrAddFlow() {
        _be.getNewObjectAttribute().executeEmptyRowSet();
    }

    public void cancelObjectAttrEditFlow() {
        _be.getNewObjectAttribute().executeEmptyRowSet();
    }

    // Validators and triggers. Attribute validators belong to the personalized attribute; object
    // validators, object triggers and attribute triggers are object-level rules of the entity.

    public ViewObjectImpl getNewValidator() {
        return _be.getNewValidator();
    }

    public void initAttributeValidatorListFlow(String fullName, String apiName) {
        List<Map<String, Object>> rows = new ArrayList<Map<String, Object>>();
        // A null apiName gives an empty list, and the view is still refilled, so no rules from
        // earlier remain.
        if (apiName != null) {
            oracle.jbo.server.PDefAttribute attr = BusinessEditorImpl.personalizedAttr(viewDef(fullName), apiName, false);
            for (JboValidatorHints rule : attr != null ? attr.getValidators() : new ArrayList<JboValidatorHints>())
                rows.add(values("RuleName", rule.getName()));
        }
        fill(_be.getObjectFieldRules(), rows);
    }

    /** apiName is null for a standard attribute: the row's AttributeName names it at finish. */
    public void initAttributeValidatorAddFlow(String fullName, String apiName) {
        initObjectValidatorAddFlow(fullName, null);
        // Set after the shared init, because that init resets _attrName to null.
        _attrName = apiName;
    }

    public void initAttributeValidatorEditFlow(String fullName, String apiName, String ruleName) {
        oracle.jbo.server.PDefAttribute attr = BusinessEditorImpl.personalizedAttr(viewDef(fullName), apiName, false);
        // Attribute validators carry no TriggerType, so loadRule is asked for a rule whose
        // TriggerType is null; _fullName is set only after the rule is found.
        loadRule(attr != null ? attr.getValidators() : new ArrayList<JboValidatorHints>(), ruleName, null);
        _fullName = fullName;
    }

    public void finishAttributeValidatorAddFlow() {
        // With create true, the entity personalization and the personalized attribute are made
        // when they do not exist yet, so the rule always has a list to go into.
        String attrName = _attrName != null ? _attrName : (String) _be.getNewValidator().first().getAttribute("AttributeName");
        finishRule(BusinessEditorImpl.personalizedAttr(viewDef(_fullName), attrName, true).getValidators());
    }

    public void finishAttributeValidatorEditFlow() {
        // The null rules list is read only when _rule is null, so an edit finish needs the rule
        // that its init loaded.
        finishRule(null);
    }

    public void cancelAttributeValidatorAddFlow() {
        cancelObjectValidatorAddFlow();
    }

    public void cancelAttributeValidatorEditFlow() {
        cancelObjectValidatorAddFlow();
    }

    /** triggerType is the TriggerType name; the store keeps the attribute triggers' logical type. */
    public void initAttributeTriggerAddFlow(String fullName, String triggerType) {
        // The logical type goes into the row's TriggerType and from there into the stored rule;
        // that is the value the list flow and removeValidationRule compare with.
        initObjectValidatorAddFlow(fullName, Helper.mapPhysicalAttributeTriggerTypeToLogicalType(triggerType));
    }

    public void initAttributeTriggerEditFlow(String fullName, String ruleName, String triggerType) {
        // Mapped the same way, so loadRule compares against the stored logical type.
        initObjectValidatorEditFlow(fullName, ruleName, Helper.mapPhysicalAttributeTriggerTypeToLogicalType(triggerType));
    }

    public void finishAttributeTriggerAddFlow() {
        // Attribute triggers are stored with the object-level rules, so the object validator
        // finish serves them too.
        finishObjectValidatorAddFlow();
    }

    public void finishAttributeTriggerEditFlow() {
        finishRule(null);
    }

    /** triggerType is null for a validator. */
    public void initObjectValidatorAddFlow(String fullName, String triggerType) {
        viewDef(fullName);
        _fullName = fullName;
        // Clearing _rule makes finish add a new rule instead of writing into one that an earlier
        // edit loaded.
        _attrName = null;
        _rule = null;
        // The only preset column is TriggerType, which is null for a validator.
        fillOne(_be.getNewValidator(), values("TriggerType", triggerType));
    }

    public void initObjectValidatorEditFlow(String fullName, String ruleName, String triggerType) {
        PDefEntityObject pers = BusinessEditorImpl.entityPersDef(viewDef(fullName), false);
        loadRule(pers != null ? pers.getValidators() : new ArrayList<JboValidatorHints>(), ruleName, triggerType);
        _fullName = fullName;
    }

    public void finishObjectValidatorAddFlow() {
        // The entity personalization is made with the object's first object-level rule.
        finishRule(BusinessEditorImpl.entityPersDef(viewDef(_fullName), true).getValidators());
    }

    public void finishObjectValidatorEditFlow() {
        finishRule(null);
    }

    public void cancelObjectValidatorAddFlow() {
        // Clearing _rule keeps a later add from writing into the rule this flow loaded.
        _rule = null;
        _be.getNewValidator().executeEmptyRowSet();
    }

    public void cancelObjectValidatorEditFlow() {
        cancelObjectValidatorAddFlow();
    }

    private void loadRule(List<JboValidatorHints> rules, String ruleName, String triggerType) {
        _rule = null;
        for (JboValidatorHints rule : rules) {
            // Both the name and the TriggerType must match, with Objects.equals letting null match
            // null; among duplicates, the last one wins.
            if (rule.getName().equals(ruleName) && Objects.equals(rule.getProperty("TriggerType"), triggerType))
                _rule = rule;
        }
        if (_rule == null)
            throw new JboException("No rule " + ruleName);
        Map<String, Object> values = values(_rule.getProperties());
        // RuleName comes from the argument because the name is held by the rule itself, not in its
        // properties.
        values.put("RuleName", ruleName);
        fillOne(_be.getNewValidator(), values);
    }

    /** Writes the row into the rule an edit flow loaded, or into a new rule added to rules. */
    private void finishRule(List<JboValidatorHints> rules) {
        Map<String, Object> values = values(_be.getNewValidator().first());
        JboValidatorHints rule = _rule;
        if (rule == null) {
            // A new rule is added to the list before its name and properties are set.
            rule = new JboValidatorHints(null);
            rules.add(rule);
        }
        // RuleName is removed so that it lives only as the rule's name; every other column,
        // TriggerType and AttributeName included, is copied into the properties. For example, a
        // validator ModelSet with a null TriggerType is later listed by
        // initObjectValidatorListFlow as a validator.
        rule.setName((String) values.remove("RuleName"));
        rule.getProperties().putAll(values);
        cancelObjectValidatorAddFlow();
    }

    // Functions: row functions in the object's personalization, global functions in the one set
    // of GlobalOperationsHelper

    public ViewObjectImpl getNewOperation() {
        return _be.getNewOperation();
    }

    public ViewObjectImpl getNewOperationParams() {
        return _be.getNewOperationParams();
    }

    public OperationDefinitionImpl getViewRowOperation() {
        return _be.getViewRowOperation();
    }

    public void initGroovyFunctionAddFlow() {
        _operation = null;
        // NewOperationParamsView carries the parameter view object itself; the parameter rows are
        // then emptied so that no earlier function's parameters carry over.
        fillOne(_be.getNewOperation(), values("NewOperationParamsView", _be.getNewOperationParams()));
        _be.getNewOperationParams().executeEmptyRowSet();
    }

    public void initGroovyFunctionEditFlow(String id) {
        // Only the global set is searched; a missing set or id reaches loadOperation as null and
        // throws JboException.
        loadOperation(GlobalOperationsHelper.getCustomGlobalOperations() != null
                      ? GlobalOperationsHelper.getCustomGlobalOperations().findOperation(id) : null, id);
    }

    /** @return the new function's id */
    public String finishGroovyFunctionAddFlow() {
        oracle.jbo.server.OperationDefinitionImpl op = finishOperation();
        // finishOperation has already emptied the rows. The set is made with the first global
        // function, and the id returned is the one the counter gave.
        GlobalOperationsHelper.ensureCustomGlobalOperations().addOperation(op);
        return op.getId();
    }

    public void finishGroovyFunctionEditFlow() {
        finishOperation();
    }

    public void cancelGlobalFunctionAddFlow() {
        _operation = null;
        _be.getNewOperation().executeEmptyRowSet();
        _be.getNewOperationParams().executeEmptyRowSet();
    }

    public void cancelGlobalFunctionEditFlow() {
        cancelGlobalFunctionAddFlow();
    }

    public void initObjectRowFunctionAddFlow(String fullName) {
        viewDef(fullName);
        _fullName = fullName;
        // The object is checked and remembered first, since the shared init does not touch
        // _fullName.
        initGroovyFunctionAddFlow();
    }

    public void initObjectRowFunctionEditFlow(String fullName, String id) {
        PDefViewObject pers = BusinessEditorImpl.viewPersDef(viewDef(fullName), false);
        // Only the object's own personalization is searched, so the id of another object's
        // function throws.
        loadOperation(pers != null ? pers.getOperationDefinitions().findOperation(id) : null, id);
        _fullName = fullName;
    }

    /** @return the new function's id */
    public String finishObjectRowFunctionAddFlow() {
        oracle.jbo.server.OperationDefinitionImpl op = finishOperation();
        // The personalization is made with the object's first row function.
        BusinessEditorImpl.viewPersDef(viewDef(_fullName), true).getOperationDefinitions().addOperation(op);
        return op.getId();
    }

    public void finishObjectRowFunctionEditFlow() {
        // An edit needs nothing added: the loaded function is already in its set and was changed
        // in place.
        finishOperation();
    }

    public void cancelObjectRowFunctionAddFlow() {
        cancelGlobalFunctionAddFlow();
    }

    public void cancelObjectRowFunctionEditFlow() {
        cancelGlobalFunctionAddFlow();
    }

    private void loadOperation(oracle.jbo.server.OperationDefinitionImpl op, String id) {
        if (op == null)
            throw new JboException("No function " + id);
        _operation = op;
        // The row gets the operation's properties plus its method name and the parameter view
        // object; one parameter row is made per map entry, in the map's iteration order.
        Map<String, Object> values = values(op.getProperties());
        values.put("MethodName", op.getMethodName());
        values.put("NewOperationParamsView", _be.getNewOperationParams());
        fillOne(_be.getNewOperation(), values);
        List<Map<String, Object>> params = new ArrayList<Map<String, Object>>();
        for (Map.Entry<String, String> param : op.getParameters().entrySet())
            params.add(values("Name", param.getKey(), "Type", param.getValue()));
        fill(_be.getNewOperationParams(), params);
    }

    /** Writes the rows into the operation an edit flow loaded, or into a new one with a new id. */
    private oracle.jbo.server.OperationDefinitionImpl finishOperation() {
        Map<String, Object> values = values(_be.getNewOperation().first());
        // The parameter view object and the Expression column are not stored as properties, and
        // MethodName becomes the method name instead.
        values.remove("NewOperationParamsView");
        values.remove("Expression");
        String methodName = (String) values.remove("MethodName");
        oracle.jbo.server.OperationDefinitionImpl op = _operation;
        if (op == null)
            op = new oracle.jbo.server.OperationDefinitionImpl(String.valueOf(OPERATION_IDS.incrementAndGet()), methodName);
        op.setName(methodName);
        op.getProperties().putAll(values);
        // Parameters are rebuilt from the rows rather than merged, so rows deleted in the form
        // disappear, and two rows with the same Name keep only the later Type.
        op.getParameters().clear();
        RowSetIterator params = _be.getNewOperationParams().createRowSetIterator(null);
        while (params.hasNext()) {
            Row param = params.next();
            op.getParameters().put((String) param.getAttribute("Name"), (String) param.getAttribute("Type"));
        }
        // The iterator is closed before the rows are emptied, and the operation is returned after
        // the flow's state has been reset.
        params.closeRowSetIterator();
        cancelGlobalFunctionAddFlow();
        return op;
    }
}
