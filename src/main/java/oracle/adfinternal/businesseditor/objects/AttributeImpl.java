/*
 * Represents one attribute of a business object. Simple settings such as the display label, help
 * text, required flag and updateable expression are stored as named properties on the base object.
 * Validators and triggers are handled by two group helpers, which the constructor creates and
 * every related method calls. Dependency attributes are kept under one property as a list of other
 * attributes' API names. Commit runs the base object first and then the validator and trigger
 * helpers, while rollback runs the helpers first and the base last. Subclasses supply the logical
 * type and the fixed choice list lookup type.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import oracle.adf.businesseditor.objects.Attribute;
import oracle.adf.businesseditor.objects.AttributeTrigger;
import oracle.adf.businesseditor.objects.AttributeValidator;
import oracle.adf.share.logging.ADFLogger;

/**
 * <p>
 * Attribute Business Objects provides APIs to set, update, get values
 *  associated with attributes. These objects are part of Business
 *  Object managed by Business Editor service.
 * <p>
 */

public abstract class AttributeImpl extends BusinessEditorObjectImpl implements Attribute {
    
    @Override
    public Collection<AttributeValidator> getValidators() {
        // Returns the helper's read-only view of its children, so callers cannot add or remove
        // validators through this collection.
        return _validators.getValidators();
    }
    
    @Override
    public AttributeValidatorImpl findValidator(String name) {
        return _validators.findValidator(name);
    }
    
    @Override
    public AttributeValidatorImpl createValidator(String name, String ruleDefinition, String errorMessage) {
        // The helper throws JboException when this attribute already has a validator with that
        // name; otherwise the new validator is registered as a new child.
        return _validators.createValidator(name, ruleDefinition, errorMessage);
    }
    
    @Override
    public void deleteValidator(AttributeValidator validator) {
        _validators.deleteValidator(validator);
    }

    @Override
    public Collection<AttributeTrigger> getTriggers() {
        return _triggers.getTriggers();
    }

    @Override
    public AttributeTriggerImpl findTrigger(String name) {
        return _triggers.findTrigger(name);
    }

    @Override
    public AttributeTriggerImpl createTrigger(String name, String triggerDefinition) {
        // The two-argument form passes a null error message to the three-argument form.
        return createTrigger(name, triggerDefinition, null);
    }

    @Override
    public AttributeTriggerImpl createTrigger(String name, String triggerDefinition, String errorMessage) {
        return _triggers.createTrigger(name, triggerDefinition, errorMessage);
    }

    @Override
    public void deleteTrigger(AttributeTrigger trigger) {
        _triggers.deleteTrigger(trigger);
    }
    
    @Override
    public void setUpdateableExpression(String expression) {
        setProperty("UpdateableExpression", expression);
    }
    
    @Override
    public String getUpdateableExpression() {
        return (String) getProperty("UpdateableExpression");
    }
    
    @Override
    public void addDependencyAttr(Attribute attr) {
        // The cast means any Attribute that is not an AttributeImpl fails with ClassCastException.
        // Only the attribute's API name is stored, not the object itself.
        addAttrToList("DependencyAttributes", (AttributeImpl)attr);
    }
    
    @Override
    public void removeDependencyAttr(Attribute value) {
        removeAttrFromList("DependencyAttributes", (AttributeImpl)value);
    }
    
    @Override
    @SuppressWarnings("unchecked")
    public List<String> getDependencyAttrs() {
        // Returns the stored list of API names, or null when none was ever added or the last one
        // was removed.
        return (List<String>) getProperty("DependencyAttributes");
    }
    
    @Override
    public void setDisplayLabel(String displayLabel) {
        setProperty("DisplayLabel", displayLabel);
    }
    
    @Override
    public String getDisplayLabel() {
        return (String) getProperty("DisplayLabel");
    }
    
    @Override
    public void setHelpText(String helpText) {
        setProperty("HelpText", helpText);
    }
    
    @Override
    public String getHelpText() {
        return (String) getProperty("HelpText");
    }
    
    @Override
    public void setRequired(boolean required) {
        setProperty("Required", required);
    }
    
    @Override
    public boolean isRequired() {
        Object value = getProperty("Required");
        // A missing or non-Boolean property reads as false, so an attribute never set as required
        // counts as optional.
        return value instanceof Boolean ? (Boolean)value : false;
    }

    @Override
    public boolean isRemovable() {
        // Always false for every attribute, whatever the subclass.
        return false;
    }
  
    @Override
    public ObjectGroupHelper getGroupHelper(ObjectType type) {
        // Only the Validator and Trigger groups exist here. Any other type is logged as severe and
        // gets null, so callers must check the result.
        switch(type) {
            case Validator: return _validators;
            case Trigger: return _triggers;
            default: LOG.severe(type.toString()+" is not supported by Business Object");
        }
        return null;
    }
    
    protected String getBusinessObjectFullName() {
        // The cast requires the attribute's container to be a BusinessObjectImpl.
        return ((BusinessObjectImpl)getContainer()).getFullName();
    }

    protected String getApiName() {
        // The attribute name by default. This is the identifier stored in dependency lists and
        // passed to validator and trigger operations.
        return getName();
    }
    
    protected void renameValidator(AttributeValidatorImpl validator, String oldName, String newName) {
        _validators.renameValidator(validator, oldName, newName);
    }
    
    protected void renameTrigger(AttributeTriggerImpl trigger, String oldName, String newName) {
        _triggers.renameTrigger(trigger, oldName, newName);
    }
    
    @SuppressWarnings({ "unchecked", "rawtypes" })
    protected void addAttrToList(String property, AttributeImpl value) {
        // An existing list is reused; anything else, including null, is replaced by a new
        // ArrayList. Duplicates are not filtered, so adding the same attribute twice stores its
        // API name twice. The property is set again afterwards and the object marked dirty, so the
        // value is written back even when the list was changed in place.
        Object attrs = getProperty(property);
        if (!(attrs instanceof List)) attrs = new ArrayList();
        ((List)attrs).add(value.getApiName());
        setProperty(property, attrs);
        setDirty(true);
    }
    
    @SuppressWarnings({ "rawtypes" })
    protected void removeAttrFromList(String property, AttributeImpl value) {
        Object attrs = getProperty(property);
        // Nothing happens when no list is stored. Only the first match of the API name is removed.
        // An emptied list is stored as null, and the object is then marked dirty.
        if (attrs instanceof List) {
            ((List)attrs).remove(value.getApiName());
            if (((List)attrs).size() == 0) attrs = null;
            setProperty(property, attrs);
            setDirty(true);
        }
    }

    @Override
    protected void doCommit() {
        // Base properties commit before the child validator and trigger groups.
        super.doCommit();
        _validators.doCommit();
        _triggers.doCommit();
    }

    @Override
    protected void doRollback() {
        // Children roll back before the base object, the reverse of the commit order.
        _validators.doRollback();
        _triggers.doRollback();
        super.doRollback();
    }
    
    protected void addTrigger(String name) {
        // Entry point for triggers read from existing data; the trigger helper adds names it does
        // not know and marks known ones verified.
        _triggers.addTrigger(name);
    }
    
    protected void setTriggerPopulated() {
        // getGroupHelper(Trigger) returns the trigger helper, so this marks that group as
        // populated.
        getGroupHelper(ObjectType.Trigger).setPopulated();
    }

    /**
     ** @return the data model compatible data type
     */
    abstract protected String getLogicalType();

    /**
     ** @return the lookup type for fixed choice list attributes
     */
    abstract protected String getFixedChoiceListLookupType();

    /**
     * Both helpers are created once in the constructor and never replaced.
     */
    private final AttributeValidatorGroupHelper _validators;
    private final AttributeTriggerGroupHelper _triggers;

    private static final ADFLogger LOG = ADFLogger.createADFLogger(AttributeImpl.class);

    protected AttributeImpl(BusinessObjectImpl bo, String attrName) {
        super(bo.getBusinessEditorManager(), bo, attrName);
        // The display label defaults to the attribute name and is set through the no-load setter
        // before the helpers are created.
        setPropertyNoLoad("DisplayLabel", attrName); //default as the attr Name
        this._validators = new AttributeValidatorGroupHelper(this);
        this._triggers = new AttributeTriggerGroupHelper(this);
    }
}
