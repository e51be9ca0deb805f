/*
 * Mirrors one row of a view object in a property map: readObject copies the row's attributes in,
 * and writeObject writes back only the values that differ. A status field tracks the life cycle
 * New, Initialized, NotVerified, Verified, Loaded and NotExist. checkLoadObject moves that status
 * forward in order: it initializes new objects, re-verifies stale ones through their container,
 * and loads verified ones inside an init/cancel flow pair. doCommit writes inside an init/finish
 * flow that subclasses supply, then drops the object to NotVerified so the next access re-checks
 * it against the model. Subclasses supply the key, the type, the edited view object and the flow
 * hooks.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.HashMap;

import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;
import oracle.jbo.domain.TypeFactory;

public abstract class BusinessEditorBaseObjectImpl
  implements ObjectGroupOwner   {
  
  // Internal constants
  enum ObjectStatus {
    New,          // New object not yet saved
    Initialized,  // A new object is initialized
    NotVerified,  // The state of this object is not verified to be saved in the model.
    Verified,     // The state of this object is verified to be saved in the model.
    Loaded,       // The content of this object is loaded into memory.
    NotExist      // The object does not exist in the model any longer.
  }
  
  /**
   * Starts as Verified, so an object built from existing model data is loaded on first access
   * without a round trip through its container; new objects must be switched with setNew.
   */
  private ObjectStatus _status  = ObjectStatus.Verified;
  private boolean _dirty        = false;
  /**
   * Holds loaded values and pending edits in the same map, keyed by attribute name, so it is both
   * the cache and the change buffer.
   */
  private HashMap _properties   = new HashMap();
  
  private final ObjectGroupOwner _container;
  private static final ADFLogger LOG = ADFLogger.createADFLogger(BusinessEditorBaseObjectImpl.class);
  
  protected BusinessEditorBaseObjectImpl(ObjectGroupOwner container) {
    _container = container;
  }
  
  
  /**
   * Overwrites entries whose names appear in the row; map keys the row does not have stay as they
   * were.
   */
  protected void readObject(Row row) {
      String[] attrnames = row.getAttributeNames();
      for (String attrname : attrnames) {
        _properties.put(attrname, row.getAttribute(attrname));
      }
  }
  
  /**
   * Iterates the map's keys rather than the row's, and sets an attribute only when valuesDiffer
   * says it changed, so unchanged attributes are left alone on the row.
   */
  protected void writeObject(Row object) {
    for (Object property : _properties.keySet()) {
      Object newValue = _properties.get(property);
      if(valuesDiffer(object.getAttribute(property.toString()), newValue)) {
        object.setAttribute(property.toString(), newValue);
      }
    }
  }

  /**
   * Verifies first, so a stale object is refreshed and a deleted one throws before its children
   * are read; the base getGroupHelper returns null, so nothing is populated unless a subclass
   * supplies a helper for the type.
   */
  public void populateChildren(ObjectType type) {
    ensureVerified();
    ObjectGroupHelper groupHelper = getGroupHelper(type);
    if (groupHelper != null) {
      groupHelper.populateChildren();
    }
  }

  /**
   * The container's helper for this object's type re-reads all its children, and
   * updateNonExistentChildren then processes that child list; ensureVerified relies on this pass
   * to change the status from NotVerified.
   */
  private void repopulateFromContainer() {
    ObjectType type = getObjectType();
    if (LOG.isInfo()) {
      LOG.info("Repopulate " + type + " " + getObjectKey() + " from container");
    }
    getContainer().getGroupHelper(getObjectType()).populateChildren();
    ObjectGroupHelper.updateNonExistentChildren(getContainer().getGroupHelper(getObjectType()).getChildren());
  }  
  
  /**
   * Converts newValue to oldValue's class before comparing, so, for example, a String against an
   * existing Number is compared as the converted value. The same reference or two nulls count as
   * equal, and null against a value counts as different.
   */
  protected boolean valuesDiffer(Object oldValue, Object newValue) {
    if ((newValue != null) && (oldValue != null)) {
      newValue = TypeFactory.getInstance(oldValue.getClass(), newValue);      
    }
    return ((oldValue != newValue) && ((oldValue == null) || (newValue == null) || !(oldValue.equals(newValue))));
  }

  /**
   * Also throws for an object that the repopulation has just marked NotExist.
   */
  public void ensureVerified() {
    // A not verified object is refreshed from its container before it is used.
    if (_status == ObjectStatus.NotVerified) {
      repopulateFromContainer();
    }
    if (_status == ObjectStatus.NotExist) {
      throw new JboException(getLocalizedString("INVALID_OBJECT", getObjectKey()));
    }
  }
  
  /**
   * Each check sees the status left by the previous one, so one call can take New to Initialized,
   * or NotVerified through Verified to Loaded. New objects stop at Initialized and are never read
   * from the model. An existing object is read from first() of the edited view object inside an
   * init flow that is always cancelled, so loading makes no model change.
   */
  protected void checkLoadObject() {
    if (_status == ObjectStatus.New) {
      initialize();
      _status = ObjectStatus.Initialized;
    }
    if (_status == ObjectStatus.NotVerified) {
      ensureVerified();
    }
    if (_status == ObjectStatus.Verified) {
      initFlow();
      readObject(getViewObjectBeingEdited().first());
      cancelFlow();
      _status = ObjectStatus.Loaded;
    }
    if (_status == ObjectStatus.NotExist) {
      throw new JboException(getLocalizedString("INVALID_OBJECT", getObjectKey()));
    }
  }
  
  /**
   * Initialized still counts as new: the object has local values but no model row yet.
   */
  protected boolean isNew() {
    return ((_status == ObjectStatus.New) || (_status == ObjectStatus.Initialized));
  }    
  
  protected void setNew() {
    _status = ObjectStatus.New;
  }    
  
  /**
   * Initialized counts as loaded, so doCommit skips checkLoadObject for a new object that already
   * had a property set.
   */
  protected boolean isLoaded() {
    return ((_status == ObjectStatus.Loaded) || (_status == ObjectStatus.Initialized));
  }  
  
  protected boolean isNotVerified() {
    return (_status == ObjectStatus.NotVerified);
  }  
  
  protected void setNotExist() {
    _status = ObjectStatus.NotExist;
  }  

  /**
   * A Loaded object keeps its status, so verification during a repopulation does not discard its
   * cached values.
   */
  protected void setVerified()  {
    if (_status != ObjectStatus.Loaded) {
      _status = ObjectStatus.Verified;
    }
  }  
  
  private boolean isDirty()  {
    return _dirty;
  }    
  
  protected void setDirty(boolean value)  {
    _dirty = value;
  }    
  
  ///////////////////////////////////////////
  // Init Flow methods
  private void initFlow()       {
    if (isNew()) {
      initFlowForNewObject();
    }
    else {
      initFlowForExistingObject();
    }
  }

  ///////////////////////////////////////////
  // Finish Flow methods
  private void finishFlow() {
    if (isNew()) {
      finishFlowForNewObject();
    }
    else {
      finishFlowForExistingObject();
    }
  }

  ///////////////////////////////////////////
  // Cancel Flow methods
  private void cancelFlow() {
    if (isNew()) {
      cancelFlowForNewObject();
    }
    else {
      cancelFlowForExistingObject();
    }
  }  
  
  /**
   * A clean existing object writes nothing but still drops to NotVerified. A new object with
   * nothing set is first moved to Initialized so initialize() runs. The write sits between
   * initFlow and finishFlow, with preCommit and postCommit around that pair. After commit isNew is
   * false, so the object is then treated as existing.
   */
  protected void doCommit()  {
    if (isDirty() || isNew()) {
      if (isNew() && !isLoaded()) {
        // no property has been set but you want to create an object anyway. 
        checkLoadObject();
      }
      preCommit();
      initFlow();
      Row row = getViewObjectBeingEdited().first();
      writeObject(row);
      finishFlow();
      postCommit();
      if  (LOG.isInfo()) {
        LOG.info("Saved object " + getObjectKey());
      }
    }
    _status = ObjectStatus.NotVerified;
    _dirty  = false;
  }
    
  /**
   * A new object keeps its New or Initialized status and its values. An existing one becomes
   * NotVerified, so its cached values are overwritten at the next load.
   */
  protected void doRollback()  {
    if (!isNew())  {
      _status = ObjectStatus.NotVerified;
    }
    _dirty = false;
  }
  
  protected abstract ObjectType getObjectType();
  
  protected abstract String getObjectKey();

  protected Object getPropertyNoLoad(String property) {
    return _properties.get(property);
  }
  
  protected void setPropertyNoLoad(String property, Object value) {
    _properties.put(property, value);
  }
  
  protected boolean containsProperty(String property) {
    return _properties.containsKey(property);
  }  
   
  protected void removeProperty(String property) {
     _properties.remove(property);
  }
  
  /**
   * Default for objects without child groups; populateChildren does nothing while this returns
   * null.
   */
  public ObjectGroupHelper getGroupHelper(ObjectType type) {
    return null;
  }

  public boolean canPopulateChildren() {
    return !isNew();
  }  
  
  protected abstract void initFlowForNewObject();
  
  protected abstract void initFlowForExistingObject();
  
  protected abstract void finishFlowForNewObject();
  
  protected abstract void finishFlowForExistingObject();
  
  protected abstract void cancelFlowForNewObject();

  protected abstract void cancelFlowForExistingObject();
  
  protected void initialize()  {
    // Template method, will be overridden by sub-classes if needed 
  }
  
  protected void preCommit()  {
    // Template method, will be overridden by sub-classes if needed 
  }    
  
  protected void postCommit()  {
    // Template method, will be overridden by sub-classes if needed 
  } 
  
  protected abstract ViewObject getViewObjectBeingEdited();
 
  protected ObjectGroupOwner getContainer()   {
    return _container;
  }    
 
  protected String getLocalizedString(String key, Object... args) {
    return BusinessEditorHelper.getLocalizedString(key, args);
  }

    
}
