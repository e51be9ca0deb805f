/*
 * Holds the triggers of one business object, keyed by trigger name. populateChildren starts the
 * object's validator list flow for its full name and reads the custom triggers row set. Unknown
 * triggers are added and existing ones are marked verified. Create, delete and rename use the
 * inherited child map. A committed delete asks the business editor to remove the rule using the
 * object's full name, the trigger name and the trigger type. Only clashes among triggers are
 * checked here; BusinessObjectImpl checks clashes with validators before it calls in.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.Collection;
import java.util.Collections;

import oracle.adf.businesseditor.objects.BusinessObjectTrigger;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.server.TriggerType;

public final class BusinessObjectTriggerGroupHelper extends ObjectGroupHelper
{

  protected BusinessObjectTriggerGroupHelper(BusinessObjectImpl container)
  {
    // The superclass receives the container's manager and the container itself. _bo is kept for
    // its full name and its editor access.
    super(container.getBusinessEditorManager(), container);
    _bo = container;
  }

  /**
   * Returns a collection of all triggers in the Business Object.
   * @return collection of trigger
   */
  @SuppressWarnings("unchecked")
  protected Collection<BusinessObjectTrigger> getTriggers()
  {
    return Collections.unmodifiableCollection(getChildren());
  }

  /**
   * Finds a trigger with the specified name or null if not found
   * @param name
   * @return trigger if found, null otherwise
   */
  protected BusinessObjectTriggerImpl findTrigger(String name)
  {
    return (BusinessObjectTriggerImpl) getChild(name);
  }

  /**
   * Creates a new trigger with the specified name and returns the trigger. An exception is thrown if
   * a trigger with that name already exists.
   * @param name
   * @return
   */
  protected BusinessObjectTriggerImpl createTrigger(TriggerType triggerType, String name,
                                                    String triggerDef, String errorMessage)
  {
    // Only trigger names are checked here. The five-argument constructor builds a new trigger, and
    // addNewChild registers it.
    if (getChild(name) != null)
      throw new JboException(getLocalizedString("ERR_DUP_RULE_NAME", name));
    BusinessObjectTriggerImpl trigger = new BusinessObjectTriggerImpl(_bo, name, triggerDef, triggerType, errorMessage);
    addNewChild(trigger);
    return trigger;
  }

  /**
   * Deletes the specified trigger. An exception is thrown if the specified trigger
   * is null.
   * @param trigger
   */
  protected void deleteTrigger(BusinessObjectTrigger trigger)
  {
    // The null check comes before the cast, so a null argument fails with ERR_DELETE_NULL.
    if (trigger == null)
      throw new JboException(getLocalizedString("ERR_DELETE_NULL"));
    deleteChild((BusinessObjectTriggerImpl) trigger);
  }

  @Override
  protected void populateChildren()
  {
    super.populateChildren();

    if ( LOG.isInfo() ) LOG.info("Populate business object triggers for " + _bo.getName());
    _bo.getBusinessEditor().initObjectValidatorListFlow(_bo.getFullName());
    RowSet rs = _bo.getBusinessEditor().getCustomTriggers();
    RowSetIterator iter = rs.createRowSetIterator(null);
    while (iter.hasNext())
    {
      populateTriggerDetails(iter.next());
    }
    iter.closeRowSetIterator();
  }

  private void populateTriggerDetails(Row vr)
  {
    // TriggerType.valueOf needs the Trigger column to hold an exact constant name. Otherwise it
    // throws IllegalArgumentException, or NullPointerException when the value is null.
    String trigger = (String) vr.getAttribute("Trigger");
    String name = (String) vr.getAttribute("TriggerName");
    if (!childExists(name))
    {
      if ( LOG.isInfo() ) LOG.info(" Found business object trigger " + name);
      addChild(new BusinessObjectTriggerImpl(_bo, name, TriggerType.valueOf(trigger)));
    }
    else
    {
      // Remove object from list of possibly deleted objects
      if ( LOG.isInfo() ) LOG.info(" Verified business object trigger " + name);
      // An existing entry is kept and marked verified rather than replaced.
      TriggerImpl trig = (TriggerImpl) getChild(name);
      trig.setVerified();
    }
  }

  @Override
  protected void commitDeleteChild(BusinessEditorBaseObjectImpl child)
  {
    BusinessObjectTriggerImpl trigger = (BusinessObjectTriggerImpl)child;
    
    // The back end is addressed by the owning object's full name, the trigger name and the trigger
    // type's toString text.
    _bo.getBusinessEditor().removeValidationRule(_bo.getFullName(), trigger.getName(), trigger.getTriggerType().toString());
    LOG.info("Deleted trigger " + trigger.getName() + " in business object " + _bo.getName()); 
  }
  

  /**
   * Renames a trigger, failing if another trigger already has the new name.
   */
  protected void renameTrigger(BusinessObjectTriggerImpl trigger, String oldName, String newName)
  {
    BusinessObjectTriggerImpl dupTrig = findTrigger(newName);
    // A match on the same trigger is allowed, so renaming a trigger to its current name passes.
    if( dupTrig != null && dupTrig != trigger )
    {
      throw new JboException(getLocalizedString("ERR_DUP_RULE_NAME", newName));      
    }
    
    if (LOG.isInfo())
      LOG.info("Rename " + trigger.getObjectType() + " " + oldName + " to " + newName);

    // Rename
    super.renameChild(oldName, newName);
  }

  /**
   * This is the owning business object, used for its full name, its name in log messages and its
   * business editor.
   */
  private final BusinessObjectImpl _bo;
  private static final ADFLogger LOG = ADFLogger.createADFLogger(BusinessObjectTriggerGroupHelper.class);  
}
