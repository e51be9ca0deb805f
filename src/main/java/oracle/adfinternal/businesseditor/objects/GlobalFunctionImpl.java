/*
 * Binds one global function to the editor logic's Groovy function flows. Each init, finish and
 * cancel hook calls the matching add step for a new object or the matching edit step for an
 * existing one. Renames are handed back to the manager so the group can check for duplicate names.
 */
package oracle.adfinternal.businesseditor.objects;

import oracle.adf.businesseditor.objects.GlobalFunction;
import oracle.jbo.ViewObject;

public final class GlobalFunctionImpl extends FunctionImpl implements GlobalFunction
{
  protected GlobalFunctionImpl(BusinessEditorManagerImpl manager, String operId, String functionName)
  {
    super(manager, manager, operId, functionName);
  }
  
  protected GlobalFunctionImpl(BusinessEditorManagerImpl manager, String functionName, String returnType, String body)
  {
    super(manager, manager, functionName, returnType, body);
  }
  
  @Override
  protected void initFlowForNewObject()
  {
    getBusinessEditorLogic().initGroovyFunctionAddFlow();
  }

  @Override
  protected void initFlowForExistingObject()
  {
    // The edit flow is opened by operation id, so an existing function needs its id set, either
    // from loading or from a finished add flow.
    getBusinessEditorLogic().initGroovyFunctionEditFlow(getId());
  }  

  @Override
  protected void finishFlowForNewObject()
  {
    // The add flow returns the new operation's id. It is stored here so later edit flows, and
    // deletion by the group helper, can address the operation.
    setId(getBusinessEditorLogic().finishGroovyFunctionAddFlow());
  }

  @Override
  protected void finishFlowForExistingObject()
  {
    getBusinessEditorLogic().finishGroovyFunctionEditFlow();
  }
  
  @Override
  protected void cancelFlowForNewObject()
  {
    getBusinessEditorLogic().cancelGlobalFunctionAddFlow();
  }

  @Override
  protected void cancelFlowForExistingObject()
  {
    getBusinessEditorLogic().cancelGlobalFunctionEditFlow();
  }

  @Override
  protected ViewObject getViewObjectBeingEdited()
  {
    // New and existing functions are both edited through the logic's new-operation view object.
    return getBusinessEditorLogic().getNewOperation();
  }

  @Override
  protected void rename(String oldName, String newName) 
  {
    // Delegates to the manager so the group's duplicate-name check runs before the child is
    // re-keyed.
    getBusinessEditorManager().renameGlobalFunction(this, oldName, newName);
  }

  @Override
  protected String getParameterOwningDef()
  {
    // Reports the fixed owning definition "Global" rather than a name taken from any object.
    return "Global";
  }
}
