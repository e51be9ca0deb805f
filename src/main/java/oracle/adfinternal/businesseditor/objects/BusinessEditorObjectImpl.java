/*
 * Adds a name, a description and a link to the manager that supplies the shared module and logic
 * wrappers. getProperty and setProperty load the object first. The name is read and stored without
 * loading, so it can serve as the object key on new or stale objects without touching the model.
 */
package oracle.adfinternal.businesseditor.objects;

import oracle.adf.businesseditor.model.BusinessEditorImpl;
import oracle.adf.businesseditor.model.BusinessEditorLogic;
import oracle.adf.businesseditor.model.BusinessEditorViewLogic;

public abstract class BusinessEditorObjectImpl
  extends BusinessEditorBaseObjectImpl {
  
  private BusinessEditorManagerImpl _manager;  

  ///////////////////////////////////////////
  // General methods
  
  public String getName() {
    return (String) getPropertyNoLoad("Name");
  }
  
  public void setDescription(String text) {
    setProperty("Description", text);
  }
  
  public String getDescription() {
    return (String) getProperty("Description");
  }  

  public Object getProperty(String property) {
    checkLoadObject();
    return getPropertyNoLoad(property);
  }
  
  /**
   * The name is stored directly, without loading the object or comparing values.
   */
  protected BusinessEditorObjectImpl (BusinessEditorManagerImpl manager, ObjectGroupOwner container, String name) {
    super(container);
    _manager = manager;
    setName(name);
    setDirty(false);
  } 
  
  protected void setName(String name)  {
    setPropertyNoLoad("Name", name);
  }    

  protected BusinessEditorManagerImpl getBusinessEditorManager()  {
    return _manager;  
  }
  
  protected BusinessEditorImpl getBusinessEditor()  {
    return _manager.getBusinessEditor();
  }    
  
  protected BusinessEditorLogic getBusinessEditorLogic()  {
    return _manager.getBusinessEditorLogic();
  }    
  
  protected BusinessEditorViewLogic getBusinessEditorViewLogic()  {
    return _manager.getBusinessEditorViewLogic();
  }      

  /**
   * Loads first, so the comparison runs against the model value; only a real change, after type
   * conversion, stores the value and marks the object dirty for doCommit.
   */
  protected void setProperty(String property, Object value) {
    checkLoadObject();
    if (valuesDiffer(getPropertyNoLoad(property), value) ) {
      setPropertyNoLoad(property, value);
      setDirty(true);
    }
  }
  
  @Override
  protected String getObjectKey()  {
    return getName();
  }  
  
}
