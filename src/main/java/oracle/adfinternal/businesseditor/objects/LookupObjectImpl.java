/*
 * Shared base for lookup types and lookup codes. It holds the immutable code that serves as the
 * object's key, together with the lazily loaded meaning and description. Reading and writing map
 * these fields to the Meaning and Description row attributes. Finishing either flow commits the
 * lookups application module's transaction, which the manager creates on first use.
 */
package oracle.adfinternal.businesseditor.objects;

import oracle.adf.businesseditor.model.BusinessEditorLookupsImpl;
import oracle.jbo.Row;

public abstract class LookupObjectImpl extends BusinessEditorBaseObjectImpl
{
  /**
   * The code is fixed at construction, so reading it needs no lazy load.
   */
  public String getCode()
  {
    return _code;
  }
  
  public String getMeaning()
  {
    checkLoadObject();
    
    return _meaning;
  }
  
  public void setMeaning(String meaning)
  {
    checkLoadObject();
    
    // The object is marked dirty only when the value actually changes. Setting the same meaning
    // again, or null over null, does nothing.
    if (valuesDiffer(_meaning, meaning)) 
    {
      _meaning = meaning;
      setDirty(true);
    }
  }
  
  public String getDescription()
  {
    checkLoadObject();
    
    return _desc;
  }
  
  public void setDescription(String description)
  {
    checkLoadObject();
    
    if (valuesDiffer(_desc, description)) 
    {
      _desc = description;
      setDirty(true);
    }
  }

  protected LookupObjectImpl(LookupManagerImpl manager, ObjectGroupOwner container, String code)
  {
    super(container);
    
    _manager = manager;
    _code = code;
  }
  
  @Override
  protected void readObject(Row row)
  {
    _meaning = (String)row.getAttribute("Meaning");
    _desc = (String)row.getAttribute("Description");
  }

  @Override
  protected void writeObject(Row row)
  {
    row.setAttribute("Meaning", _meaning);
    row.setAttribute("Description", _desc);
  }

  @Override
  protected void finishFlowForNewObject()
  {
    // New and existing objects finish the same way: by committing the shared lookups transaction.
    getLookupsImpl().getTransaction().commit();
  }  

  @Override
  protected void finishFlowForExistingObject()
  {
    getLookupsImpl().getTransaction().commit();
  }  

  @Override
  protected void cancelFlowForNewObject()
  {
  }

  @Override
  protected void cancelFlowForExistingObject()
  {
  }
  
  protected LookupManagerImpl getLookupsManager()
  {
    return _manager;
  }
  
  protected BusinessEditorLookupsImpl getLookupsImpl()
  {
    // Every lookup object shares the manager's single application module instance.
    return getLookupsManager().getBusinessEditorLookups();
  }

  @Override
  protected String getObjectKey()
  {
    // The code is the key, so within one group two objects with the same code collide.
    return getCode();
  }


  private LookupManagerImpl _manager;
  private String _code;
  private String _meaning;
  private String _desc;
  
}
