/*
 * Keeps the editor's global functions keyed by method name, loading them from the custom global
 * operations and merging them with the functions already held. Callers create, find, rename and
 * delete functions through this helper. Creating or renaming refuses a name that another function
 * already uses, and throws a JboException with the localized duplicate message. A deletion is
 * staged by the base helper and applied later by commitDeleteChild, which removes the stored
 * operation by its id rather than by its name.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.Collection;
import java.util.Collections;

import oracle.adf.businesseditor.model.util.GlobalOperationsHelper;
import oracle.adf.businesseditor.objects.GlobalFunction;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.JboException;
import oracle.jbo.server.OperationDefinitionImpl;
import oracle.jbo.server.OperationDefinitionsImpl;

public final class GlobalFunctionGroupHelper extends ObjectGroupHelper
{
  protected GlobalFunctionGroupHelper(BusinessEditorManagerImpl manager)
  {
    super(manager, manager);
    
    _manager = manager;
  }
  
  /**
   * Read-only view over the current children, so callers cannot add or remove functions through
   * it.
   */
  protected Collection<GlobalFunction> getGlobalFunctions()
  {
    return Collections.<GlobalFunction>unmodifiableCollection(getChildren());
  }
  
  protected GlobalFunction findGlobalFunction(String name)
  {    
    return (GlobalFunction)getChild(name);
  }
  
  protected GlobalFunctionImpl createGlobalFunction(String name, String returnType, String body)
  {
    // Names are unique within the group, so a second function named "calc" is rejected before any
    // object is built.
    if (getChild(name) != null) 
    {
      throw new JboException(getLocalizedString("ERR_DUP_FUNCTION_NAME", name));
    }
    else
    {
      // A function built from name, return type and body has no operation id yet; the id is set
      // only when its add flow finishes.
      GlobalFunctionImpl funct = new GlobalFunctionImpl(_manager, name, returnType, body);
      addNewChild(funct);
      return funct;
    }
  }
  
  protected void deleteGlobalFunction(GlobalFunction function)
  {
    deleteChild((GlobalFunctionImpl)function);
  }

  @Override
  protected void populateChildren()
  {
    // Base population runs first. Then every operation in the sorted custom list is merged in; a
    // null list leaves only what the base produced.
    super.populateChildren();
    
    LOG.info("Populate global functions");
    
    OperationDefinitionsImpl functions = GlobalOperationsHelper.getCustomGlobalOperations();
    
    if (functions != null) 
    {
      for (OperationDefinitionImpl function : functions.getSortedOperations()) 
      {
        populateGlobalFunctionDetail(function);
      }
    }
  }
  
  private void populateGlobalFunctionDetail(OperationDefinitionImpl function)
  {
    String name = function.getMethodName();
    String id = function.getId();
    
    // A method name not yet held becomes a new child built from the operation's id and name. A
    // name already held is only marked verified, and the existing object is kept unchanged.
    if (!childExists(name)) 
    {
      addChild(new GlobalFunctionImpl(_manager, id, name));
    }
    else
    {
      GlobalFunctionImpl funct = (GlobalFunctionImpl)getChild(name);
      
      funct.setVerified();
    }
  }
  
  @Override
  protected void commitDeleteChild(BusinessEditorBaseObjectImpl child)
  {
    String operId = ((GlobalFunctionImpl)child).getId();
    
    // Deletion goes by operation id, so the child must have been stored or loaded with its id set.
    _manager.getBusinessEditor().deleteGlobalFunction(operId);
    
    LOG.info("Deleted global function " + operId);
  } 

  protected void renameGlobalFunction(GlobalFunction function, String oldName, String newName) 
  {
    GlobalFunction dupFunction = findGlobalFunction(newName);
    
    // Renaming a function to its own name passes, because the lookup returns this same function.
    // Only a different function that already holds newName blocks the rename.
    if (dupFunction == null || dupFunction == function) 
    {
      if (LOG.isInfo())
      {
        LOG.info("Rename " + ((GlobalFunctionImpl)function).getObjectType() + " " + oldName + " to " + newName);
      }
      
      renameChild(oldName, newName);
    }
    else
    {
      throw new JboException(getLocalizedString("ERR_DUP_FUNCTION_NAME", newName));
    }
  }
  
  private final BusinessEditorManagerImpl _manager;
  private final static ADFLogger LOG = ADFLogger.createADFLogger(GlobalFunctionGroupHelper.class);
}
