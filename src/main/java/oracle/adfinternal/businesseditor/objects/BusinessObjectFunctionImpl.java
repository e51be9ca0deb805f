/*
 * Represents a row function of a business object; its add, edit, finish and cancel flows go to the
 * shared editor logic, keyed by the owning object's full name. An existing function finds its
 * operation row by that full name and its id, and makes the row current before an edit flow starts
 * or finishes. A new function gets its id from the finish of its add flow. Renames and parameter
 * ownership go through the containing business object.
 */
package oracle.adfinternal.businesseditor.objects;

import oracle.adf.businesseditor.objects.BusinessObjectFunction;
import oracle.adf.businesseditor.syscatext.views.OperationDefinitionImpl;
import oracle.adf.businesseditor.syscatext.views.ViewObjectExtensionRowImpl;
import oracle.jbo.JboException;
import oracle.jbo.Key;
import oracle.jbo.Row;

public final class BusinessObjectFunctionImpl
  extends FunctionImpl 
  implements BusinessObjectFunction {

  /**
   * Used when populating from the model: takes the operation id stored in the row.
   */
  protected BusinessObjectFunctionImpl(BusinessObjectImpl bo, String operId, String functionName)  {
    super(bo.getBusinessEditorManager(),  bo, operId, functionName);
  }  
  
  /**
   * Used for a new function, which has no id until its add flow finishes.
   */
  protected BusinessObjectFunctionImpl(BusinessObjectImpl bo, String functionName, String returnType, String body)  {
    super(bo.getBusinessEditorManager(),  bo, functionName, returnType, body);
  }  

  @Override
  protected void initFlowForNewObject()  {    
    getBusinessEditorLogic().initObjectRowFunctionAddFlow(getBusinessObjectFullName());
  }
  
  @Override
  protected void initFlowForExistingObject()  {    
    makeRowOperationCurrent();
    getBusinessEditorLogic().initObjectRowFunctionEditFlow(getBusinessObjectFullName(),  getId()); 
  }  
  
  @Override
  protected void finishFlowForNewObject()  {    
    // Keeps the id returned by the add flow, so later edit flows can find the row.
    setId(getBusinessEditorLogic().finishObjectRowFunctionAddFlow());
  }
  
  @Override
  protected void  finishFlowForExistingObject() {    
    makeRowOperationCurrent();
    getBusinessEditorLogic().finishObjectRowFunctionEditFlow();
  }  
  
  @Override
  protected void cancelFlowForNewObject() {    
    getBusinessEditorLogic().cancelObjectRowFunctionAddFlow();
  } 

  @Override
  protected void cancelFlowForExistingObject()  {    
    getBusinessEditorLogic().cancelObjectRowFunctionEditFlow();
  }

  @Override
  protected void rename(String oldName, String newName) {
    ((BusinessObjectImpl)getContainer()).renameFunction(this, oldName, newName);
  }  

  @Override
  protected String getParameterOwningDef() {
    return getBusinessObjectFullName();
  }

  private String getBusinessObjectFullName()  {
    return ((BusinessObjectImpl)getContainer()).getFullName();
  }
   
  /**
   * Makes the object's extension row current, then looks up the operation by the key of that row's
   * full name and this id, asking for at most one row. A missing extension row, no match, or a
   * failed setCurrentRow all end in the not-found exception.
   */
  private void makeRowOperationCurrent() {
    boolean functionFound = false;
    ViewObjectExtensionRowImpl pdefVO = (ViewObjectExtensionRowImpl)
                                            getBusinessEditorViewLogic()
                                              .findExistingPDefViewObjectAndMakeCurrent(getBusinessObjectFullName());
    if (pdefVO != null) {
      OperationDefinitionImpl rowOperRowSet = getBusinessEditorLogic().getViewRowOperation();
      Row[] rows = rowOperRowSet.findByKey(new Key(new Object[]{pdefVO.getSCFullName(), getId()}), 1);
      
      if ((rows != null) && (rows.length > 0)) {
        functionFound = rowOperRowSet.setCurrentRow(rows[0]);
      }
    }
    
    if (!functionFound) {
      throw new JboException(getLocalizedString("ERR_BO_FUNCTION_NOT_FOUND", getName()));
    }
  }  

}
