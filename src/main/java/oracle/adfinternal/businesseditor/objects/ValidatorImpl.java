/*
 * Stores a rule's name, expression, trigger type and error message as properties of a business
 * editor object, under the property names listed below. Renames go through the abstract rename
 * hook. The name held before the rename stays in _origName until postCommit clears it after a
 * commit.
 */
package oracle.adfinternal.businesseditor.objects;

import oracle.jbo.server.TriggerType;

/**
 * Base Implementation of Administration of Validator for a business object.
 * Implements the mapping between business editor attribute and ADF BC validator 'rules':
 * 
 * -RuleName is mapped to "RuleName"
 * 
 * -Definition is mapped to "Expression"
 * 
 * -TriggerType is mapped to "TriggerType"
 * 
 * -ErrorMessage is mapped to "ErrorMessage"
 */
public abstract class ValidatorImpl extends BusinessEditorObjectImpl 
{
    protected ValidatorImpl(BusinessEditorManagerImpl manager,
                         ObjectGroupOwner container,
                         String ruleName, TriggerType triggerType)
    {
        super(manager, container, ruleName);
        // A null trigger type leaves the TriggerType property unset.
        if (triggerType != null)
            setPropertyNoLoad("TriggerType", triggerType.toString());
    }

    protected ValidatorImpl(BusinessEditorManagerImpl manager,
                         ObjectGroupOwner container, 
                         String ruleName, 
                         String ruleDefinition, 
                         TriggerType triggerType,
                         String errorMessage)
    {
        // Runs the shorter constructor first, so the name and trigger type are stored before the
        // expression and error message.
        this(manager, container, ruleName, triggerType);
        setPropertyNoLoad("Expression", ruleDefinition);
        setPropertyNoLoad("ErrorMessage", errorMessage);
    }

    /**
     * Rename the rule
     */
    @Override
    public void setName(String name)
    {
        // _origName is overwritten on every call. Renaming A to B and then B to C leaves it at B,
        // with rename called as (A, B) and then (B, C). Setting the same name again skips rename
        // but still records that name and marks the object dirty.
        _origName = getName();
        if (_origName != null && !_origName.equals(name))
        {
            rename(_origName, name);
        }

        setPropertyNoLoad("RuleName", name);
        setDirty(true);
    }

    @Override
    public String getName()
    {
        return (String)getPropertyNoLoad("RuleName");
    }


    /**
     * Sets the rule definition
     * @param definition  The definition
     */
    public void setDefintion(String definition)
    {
        setProperty("Expression", definition);
    }

    /**
     * Gets the rule definition
     */
    public String getDefintion()
    {
        return (String)getProperty("Expression");
    }

    /**
     * Sets the error message
     */
    public void setErrorMessage(String errorMessage)
    {
        setProperty("ErrorMessage", errorMessage);
    }

    /**
     * Gets the error message
     */
    public String getErrorMessage()
    {
        return (String)getProperty("ErrorMessage");
    }

    /**
     * Get the original name, which is the name before the last rename,
     * or the current name if none has happened since the last commit.
     * @return The original name        
     */
    protected String getOrigName()
    {
        return _origName != null ? _origName : getName();
    }
    
    /**
     * Rename the rule
     * @param oldName The old name
     * @param newName The new name
     */
    protected abstract void rename(String oldName, String newName);

    /**
     * Free resources that is no longer needed after a commit
     */
    @Override
    protected void postCommit()
    {
        super.postCommit();
        // Once cleared, getOrigName falls back to the current name until the next rename.
        _origName = null;
    }

    @Override
    protected ObjectType getObjectType()
    {
        return ObjectType.Validator;
    }

    /**
     * Name read at the latest setName call, or null when setName has not been called since
     * construction or the last commit.
     */
    private String _origName;
}
