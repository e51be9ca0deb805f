/*
 * Specializes the validator for triggers: it reports the Trigger object type, edits through the
 * new-validator view object and returns the stored TriggerType property as an enum.
 */
package oracle.adfinternal.businesseditor.objects;

import oracle.jbo.ViewObject;
import oracle.jbo.server.TriggerType;

public abstract class TriggerImpl extends ValidatorImpl 
{
    /**
     * Gets the TriggerType
     */
    public TriggerType getTriggerType()
    {
        String value = (String)getProperty("TriggerType");
        // Returns null when the property was never set, as happens when the constructor was given
        // a null trigger type.
        return value != null ? TriggerType.valueOf(value) : null;
    }


    protected TriggerImpl(BusinessEditorManagerImpl manager,
                         ObjectGroupOwner container,
                         String ruleName, TriggerType triggerType)
    {

        // Both constructors pass straight to ValidatorImpl, which stores the trigger type and the
        // rule fields.
        super(manager, container, ruleName, triggerType);
    }

    protected TriggerImpl(BusinessEditorManagerImpl manager,
                         ObjectGroupOwner container, 
                         String ruleName,
                         String triggerDefinition,
                         TriggerType triggerType,
                         String errorMessage)
    {
        super(manager, container, ruleName, triggerDefinition, triggerType, errorMessage);
    }


    @Override
    protected ViewObject getViewObjectBeingEdited()
    {
        return getBusinessEditorLogic().getNewValidator();
    }

    @Override
    protected ObjectType getObjectType()
    {
        return ObjectType.Trigger;
    }
}
