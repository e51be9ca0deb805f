/*
 * Represents a trigger belonging to a business object. It maps TriggerImpl's lifecycle hooks onto
 * the editor logic's validator add and edit flows. Those flows take the owning object's full name
 * and the trigger type string. Renames are forwarded to the owning BusinessObjectImpl, which
 * checks validator names before the trigger helper checks trigger names.
 */
package oracle.adfinternal.businesseditor.objects;

import oracle.adf.businesseditor.objects.BusinessObjectTrigger;
import oracle.jbo.server.TriggerType;

public final class BusinessObjectTriggerImpl extends TriggerImpl
  implements BusinessObjectTrigger
{
  /*
   * Trigger names are stored in same namespace as validators
   * so we defer to BO for validation. */
  
  /**
   * Create new trigger.
   */
  protected BusinessObjectTriggerImpl(BusinessObjectImpl bo, String name,
                                      String triggerDef, TriggerType triggerType, String errorMsg)
  {
    // createTrigger uses this constructor, with a definition and an error message.
    super(bo.getBusinessEditorManager(), bo, name, triggerDef, triggerType, errorMsg);
  }

  protected BusinessObjectTriggerImpl(BusinessObjectImpl bo, String ruleName,
                                      TriggerType triggerType)
  {
    // Population from the back-end row set uses this constructor.
    super(bo.getBusinessEditorManager(), bo, ruleName, triggerType);
  }
  
  @Override
  protected void initFlowForNewObject()
  {
    getBusinessEditorLogic().initObjectValidatorAddFlow(
      ((BusinessObjectImpl)getContainer()).getFullName(), getTriggerTypeString());
  }

  @Override
  protected void initFlowForExistingObject()
  {
    // The edit flow is opened with getOrigName, so it uses the name kept by getOrigName rather
    // than the current name.
    getBusinessEditorLogic().initObjectValidatorEditFlow(
      ((BusinessObjectImpl)getContainer()).getFullName(), getOrigName(), getTriggerTypeString());
  }

  @Override
  protected void finishFlowForNewObject()
  {
    getBusinessEditorLogic().finishObjectValidatorAddFlow();
  }

  @Override
  protected void finishFlowForExistingObject()
  {
    getBusinessEditorLogic().finishObjectValidatorEditFlow();
  }

  @Override
  protected void cancelFlowForNewObject()
  {
    getBusinessEditorLogic().cancelObjectValidatorAddFlow();
  }

  @Override
  protected void cancelFlowForExistingObject()
  {
    getBusinessEditorLogic().cancelObjectValidatorEditFlow();
  }

  @Override
  protected void rename(String oldName, String newName)
  {
    ((BusinessObjectImpl)getContainer()).renameTrigger(this, oldName, newName);
  }

  private String getTriggerTypeString()
  {
    // The value is read with getPropertyNoLoad rather than getProperty and is cast to String.
    return (String)getPropertyNoLoad("TriggerType");
  }    
}
