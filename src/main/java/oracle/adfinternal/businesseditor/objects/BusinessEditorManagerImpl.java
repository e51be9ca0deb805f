/*
 * Owns the editor's two top-level groups, business objects and global functions, and routes each
 * public call to the matching group helper. The application module, its logic wrappers and the
 * lookup manager are created on first use and then reused. doCommit and doRollback fan out to both
 * groups, global functions first; commit also commits the lookup manager when one exists. The
 * public commit runs the base class commit and then prepares the session again.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.Collection;

import oracle.adf.businesseditor.model.BusinessEditorImpl;
import oracle.adf.businesseditor.model.BusinessEditorLogic;
import oracle.adf.businesseditor.model.BusinessEditorViewLogic;
import oracle.adf.businesseditor.objects.BusinessEditorManager;
import oracle.adf.businesseditor.objects.BusinessObject;
import oracle.adf.businesseditor.objects.GlobalFunction;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.client.Configuration;

/**
 * Implementation Object for the BusinessEditorManager
 * Contains all methods that modify the model or retrieve information from the model.
 */
public class  BusinessEditorManagerImpl
  extends BaseManagerImpl {

  private final BusinessEditorManager _manager;
  private BusinessEditorLogic _businessEditorLogic;
  private BusinessEditorViewLogic _businessEditorViewLogic;
  /**
   * Set only by getLookupManager; commit and release skip it while it is null.
   */
  private LookupManagerImpl _LookupManager;  
  private final BusinessObjectGroupHelper _businessObjects;
  private final GlobalFunctionGroupHelper _globalFunctions;

  // Public interface members

  public BusinessEditorManagerImpl(BusinessEditorManager bem) {
    _manager        = bem;    
    _businessObjects = new BusinessObjectGroupHelper(this); 
    _globalFunctions = new GlobalFunctionGroupHelper(this);
  }

  /**
   * Return collection of all business objects. 
   * @return Collection of BusinessObjectImpl
   */

  public Collection<BusinessObject> getBusinessObjects() {
    return _businessObjects.getBusinessObjects();
  }
  
  /**
   * Return a BO by his name.
   * @return BO
   * @param name Name of the BO
   */  

  public BusinessObject findBusinessObject(String name) {
    return _businessObjects.findBusinessObject(name);
  }
  
  /**
   * Create a new BO with the given name.
   * @param name New Business Object name.
   * @return BO with at least the given name.
   */

  public BusinessObjectImpl createBusinessObject(String name) {
    return createBusinessObject(null, name);
  }

  /**
   * Create a new BO with the given parent and name.
   * @param parent Parent Business Object, may be null.
   * @param name New Business Object name.
   * @return BO with at least the given name.
   */

  public BusinessObjectImpl createBusinessObject(BusinessObject parent, String name) {
    return _businessObjects.createBusinessObject(parent, name);
  }

  /**
   * Delete the given BO.
   * @param bo Business Object to be deleted.
   */

  public void deleteBusinessObject(BusinessObject bo) {
    _businessObjects.deleteBusinessObject(bo);
  }

  /**
   * Return collection of global functions.
   * @return Collection of GlobalFunctionImpl
   */

  public Collection<GlobalFunction> getGlobalFunctions() {
    return _globalFunctions.getGlobalFunctions();
  }
  
  /**
   * Return a global function by his name.
   * @param name Name of global function
   * @return GlobalFunction with the given name.
   */

  public GlobalFunction findGlobalFunction(String name) {
    return _globalFunctions.findGlobalFunction(name);
  }

  /**
   * Create a new Global Function with the given name, return type and body. 
   * @param name Name of the new global function
   * @param returnType Return type of the function
   * @param body  Body of the function
   * @return GlobalFunctionImpl
   */

  public GlobalFunctionImpl createGlobalFunction(String name, String returnType, String body) {
    return _globalFunctions.createGlobalFunction(name, returnType, body);
  }
  
  /**
   * Delete a Global Function
   * @param function GlobalFunction to be deleted
   */

  public void deleteGlobalFunction(GlobalFunction function) {
    _globalFunctions.deleteGlobalFunction(function);
  }
    
  /**
   * Commit all changes and prepare the session again.
   */  
 
  @Override
  public void commit()
  {
    // If the base commit throws, the session is not prepared again.
    super.commit();
    getBusinessEditorLogic().prepareSession(null);
  }  
      
  /**
   * Release the lookup manager, if any, and then this manager.
   */  
    
  @Override
  public void release()  {
    if (_LookupManager != null)  {
      _LookupManager.release();
    }
    super.release();
  }  
  
  private static final ADFLogger LOG = ADFLogger.createADFLogger(BusinessEditorManagerImpl.class);
  /**
   * Definition name and configuration used to create the root application module when the base
   * manager holds none.
   */
  private static final String BUSED_AM = "oracle.adf.businesseditor.model.BusinessEditor";
  private static final String BUSED_AM_CFG = "BusinessEditorLocal";  
  
  // Internal Methods
  
  @Override
  public ObjectGroupHelper getGroupHelper(ObjectType type) {
    // Only BusinessObject and Function have groups here; any other type is logged as severe and
    // yields null.
    switch (type) {
      case BusinessObject:
        return _businessObjects;
      case Function:
        return _globalFunctions;
      default:
        LOG.severe(type.toString() + " is not supported by BusinessEditorManager");
        return null;
    }
  }

  private void commitLookupManager() {
    if (_LookupManager != null) {
      _LookupManager.commit();
    }
  }
  
  protected void renameGlobalFunction(GlobalFunction function, String oldName, String newName) {
    _globalFunctions.renameGlobalFunction(function, oldName, newName);
  }

  protected BusinessEditorImpl getBusinessEditor() {
    
    // Reuses the module held by the base manager. If there is none, it creates a root module from
    // the class constants and stores it with setAM, so later calls and both logic wrappers share
    // one module.
    BusinessEditorImpl businessEditor = (BusinessEditorImpl) getAM();   
    if (businessEditor == null) {
      businessEditor = (BusinessEditorImpl) Configuration.createRootApplicationModule(BUSED_AM, BUSED_AM_CFG);
      setAM(businessEditor);
    }
    return businessEditor;
  }
  
  protected BusinessEditorLogic getBusinessEditorLogic() {
    
    // Built once on the shared module; getBusinessEditorViewLogic is built on this same instance.
    if (_businessEditorLogic == null)  {
      _businessEditorLogic = new BusinessEditorLogic(getBusinessEditor()); 
    }
    return _businessEditorLogic;
  }
  
  protected BusinessEditorViewLogic getBusinessEditorViewLogic() {
    
    if (_businessEditorViewLogic == null)  {
      _businessEditorViewLogic = new BusinessEditorViewLogic(getBusinessEditorLogic(), getBusinessEditor());
    }
    return _businessEditorViewLogic;
  }
  
  protected LookupManagerImpl getLookupManager() {
    
    if (_LookupManager == null)  {
      _LookupManager = new LookupManagerImpl(null);
    }
    return _LookupManager;
  }  
  
  /**
   * Compares each business object's parent by reference, so a different instance standing for the
   * same parent does not match; returns on the first hit.
   */
  protected boolean hasChild(BusinessObject parentBO) {
    
    BusinessObjectImpl bo;
    for (BusinessObject businessObject : getBusinessObjects()) {
      bo = (BusinessObjectImpl) businessObject;
      if ( bo.getParent() == parentBO) {
        return true;
      }
    }
    return false;
  }
  
  @Override
  protected void doCommit()  {
    _globalFunctions.doCommit();
    _businessObjects.doCommit();
    commitLookupManager();
  }
  
  @Override
  protected void doRollback()   {
    _globalFunctions.doRollback();
    _businessObjects.doRollback();
  }  
}
