/*
 * Keeps the set of triggers attached to one attribute, each an AttributeTriggerImpl with a name
 * unique within the group. New triggers pass a duplicate-name check and are registered as new
 * children. Existing triggers are loaded by asking the owning business object to populate
 * attribute triggers, and addTrigger accepts names found there. When a delete is committed, the
 * trigger's validation rule of type Modify is removed from the business object through the
 * business editor.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.Collection;
import java.util.Collections;

import oracle.adf.businesseditor.objects.AttributeTrigger;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.JboException;
import oracle.jbo.server.TriggerType;

/**
 * Helper class that manages attribute triggers for a view object attribute.
 */
public final class AttributeTriggerGroupHelper extends ObjectGroupHelper {
    /**
     * The attribute that owns every trigger in this group; new and loaded triggers are built for
     * it.
     */
    private final AttributeImpl _attr;

    protected AttributeTriggerGroupHelper(AttributeImpl attr) {
        super(attr.getBusinessEditorManager(), attr);
        this._attr = attr;
    }

    protected Collection<AttributeTrigger> getTriggers() {
        return Collections.unmodifiableCollection(getChildren());
    }
    
    protected AttributeTriggerImpl findTrigger(String name) {
        return (AttributeTriggerImpl)getChild(name);
    }

    protected AttributeTriggerImpl createTrigger(String name, String triggerDefinition, String errorMessage) {
       // A name clash throws before any trigger object is built.
       if (getChild(name) != null)
           throw new JboException(getLocalizedString("ERR_DUP_RULE_NAME", name));

       AttributeTriggerImpl trigger = new AttributeTriggerImpl(_attr, name, triggerDefinition, errorMessage);
       addNewChild(trigger);
       return trigger;
    }

    protected void deleteTrigger(AttributeTrigger trigger) {
        deleteChild((AttributeTriggerImpl)trigger);
    }

    @Override
    protected void populateChildren() {
        // The base population step runs first. The load is then delegated to the business object,
        // and the cast requires the attribute's container to be a BusinessObjectImpl.
        super.populateChildren();
        if (LOG.isInfo())
            LOG.info("Populate attribute triggers for "+_attr.getName());
        ((BusinessObjectImpl)_attr.getContainer()).populateAttributeTriggers();
    }

    /**
     * Add a trigger to the business object.  Called when populating the trigger collection for existing objects
     * @param name name of the trigger being added
     */
    protected void addTrigger(String name) {
        // An unknown name adds a trigger built from the name alone. A name already present is
        // marked verified instead, so repeated calls for one name never add a second child.
        if (!childExists(name)) {
            if (LOG.isInfo())
                LOG.info(" Found attribute trigger "+name);
            addChild(new AttributeTriggerImpl(_attr, name));
        } else {
            if (LOG.isInfo())
                LOG.info(" Verified attribute trigger "+name);
            AttributeTriggerImpl trigger = (AttributeTriggerImpl)getChild(name);
            trigger.setVerified();
        }
    }
  
    @Override
    protected void commitDeleteChild(BusinessEditorBaseObjectImpl child) {
        String triggerName = ((AttributeTriggerImpl)child).getName();
        // The object validator list flow is opened before the rule is removed. The rule is
        // identified by the business object's full name, the trigger name and the Modify trigger
        // type.
        _attr.getBusinessEditor().initObjectValidatorListFlow(_attr.getBusinessObjectFullName());
        _attr.getBusinessEditor().removeValidationRule(_attr.getBusinessObjectFullName(), triggerName, TriggerType.Modify.toString());
        if (LOG.isInfo())
            LOG.info("Deleted trigger "+triggerName+" from "+_attr.getBusinessObjectFullName()+"."+_attr.getName());
    }

    protected void renameTrigger(AttributeTriggerImpl trigger, String oldName, String newName) {
        // Finding this same trigger under the new name is allowed, so renaming to the current name
        // does not throw. Only a different trigger already holding the name causes a conflict.
        TriggerImpl dupTrigger = findTrigger(newName);
        if (dupTrigger != null && dupTrigger != trigger)
           throw new JboException(getLocalizedString("ERR_DUP_RULE_NAME", newName));

        if (LOG.isInfo())
            LOG.info("Rename "+trigger.getObjectType()+" "+oldName+" to "+newName);
        super.renameChild(oldName, newName);
    }

    private static final ADFLogger LOG = ADFLogger.createADFLogger(AttributeTriggerGroupHelper.class);
}
