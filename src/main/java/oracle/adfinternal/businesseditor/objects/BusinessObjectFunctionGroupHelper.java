/*
 * Keeps the row functions of one business object as a child group: it creates and deletes them,
 * rejects duplicate names, and fills the group from the model. populateChildren has the editor
 * list the functions for the object's full name, then walks the operation rows, adding unseen
 * names as children and marking known ones verified. A deletion reaches the model in
 * commitDeleteChild, which removes the function's row by its id.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.Collection;
import java.util.Collections;

import oracle.adf.businesseditor.objects.BusinessObjectFunction;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;

public final class BusinessObjectFunctionGroupHelper
  extends ObjectGroupHelper  {
  
  // Private       
  
  private final BusinessObjectImpl _bo;
  
  private static final ADFLogger LOG = ADFLogger.createADFLogger(BusinessObjectGroupHelper.class);
  
  protected BusinessObjectFunctionGroupHelper(BusinessObjectImpl bo) {
    
    super(bo.getBusinessEditorManager(),  bo);    
    _bo = bo;    
  }  

  
  protected Collection<BusinessObjectFunction> getFunctions() {
      
    // Callers cannot add or remove functions through the returned collection.
    return Collections.unmodifiableCollection((Collection<BusinessObjectFunction>)getChildren());
  }

  protected BusinessObjectFunctionImpl findFunction(String name) {
    return (BusinessObjectFunctionImpl)getChild(name); 
  }  

  /**
   * A duplicate name fails before anything is built. New functions go through addNewChild, while
   * functions read from the model go through addChild.
   */
  protected BusinessObjectFunction createFunction(String name, String returnType, String body) {
    
    if (getChild(name) != null) {
      throw new JboException(getLocalizedString("ERR_DUP_FUNCTION_NAME", name));
    }
      
    BusinessObjectFunctionImpl obj = new BusinessObjectFunctionImpl(_bo, name, returnType, body);
    addNewChild(obj);
    return obj;
  }

  protected void deleteFunction(BusinessObjectFunction function) {
    
    if (function == null) {
      throw new JboException(getLocalizedString("ERR_DELETE_NULL"));
    }
    deleteChild((BusinessObjectFunctionImpl)function);
  } 

  @Override
  protected void populateChildren() {  
    super.populateChildren();
    
    if (LOG.isInfo()) {
      LOG.info("Populate business object functions for " + _bo.getName());
    }    
    
    // Initializes the listing flow for the object's full name, then iterates the operation rows
    // with a separate iterator, so the row set's own current row is not moved.
    _bo.getBusinessEditor().initObjectRowFunctionListFlow(_bo.getFullName());  
    RowSet rs = _bo.getBusinessEditor().getViewRowOperation();
    RowSetIterator iter = rs.createRowSetIterator(null);
    
    while (iter.hasNext()) {
        populateFunctionDetail(iter.next());
      }
    iter.closeRowSetIterator();
    }

    /**
     * Matches by method name. An unseen name becomes a child built from the row's id and name; a
     * known child is only marked verified, which keeps a Loaded child's cached values.
     */
    private void populateFunctionDetail(Row vr) {
        
    String name = (String) vr.getAttribute("SCMethodName");
    if (!childExists(name)) {
      if(LOG.isInfo()) {
        LOG.info(" Found business object function " + name);
      }
      String operId = (String) vr.getAttribute("SCId");
      addChild(new BusinessObjectFunctionImpl(_bo, operId, name));
    }
    else {
        if(LOG.isInfo()) {
          LOG.info(" Verified business object function " + name);
        }
        BusinessEditorBaseObjectImpl funct = getChild(name);
        funct.setVerified();
    }
  }

  @Override
  protected void commitDeleteChild(BusinessEditorBaseObjectImpl child)  {
    _bo.getBusinessEditor().removeRowFunction(((BusinessObjectFunctionImpl)child).getId());
    LOG.info("Deleted row function " + ((BusinessObjectFunctionImpl)child).getName() + " in business object " + _bo.getName());
  }  

  /**
   * Renaming to a free name, or to the function's own name, passes; only another function that
   * already holds newName is rejected.
   */
  protected void renameFunction(BusinessObjectFunctionImpl function, String oldName, String newName) {
    
    BusinessObjectFunctionImpl dupFunction = findFunction(newName);
    if( (dupFunction  != null) && (dupFunction != function)) {
      throw new JboException(getLocalizedString("ERR_DUP_FUNCTION_NAME", newName));
    }
    if (LOG.isInfo()) {
      LOG.info("Rename " + function.getObjectType() + " " + oldName + " to " + newName);
    }
    super.renameChild(oldName, newName);   
  }

}
