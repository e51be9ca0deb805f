/*
 * Keeps the manager's list of business objects and matches it against the editor back end.
 * populateChildren walks the object list row set. Each row either adds a new entry or marks an
 * existing entry as verified. Lookup, creation, deletion and renaming all go through the child map
 * inherited from ObjectGroupHelper. The same manager is passed as both arguments to the superclass
 * and is also kept in _manager. _manager supplies the editor logic that reads the list and removes
 * custom objects. Deletions are recorded through deleteChild, and the back-end removal for a
 * deleted object is done in commitDeleteChild.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.Collection;
import java.util.Collections;

import oracle.adf.businesseditor.model.util.Helper;
import oracle.adf.businesseditor.objects.BusinessObject;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.common.JboNameUtil;

/**
 * Operations for working with a group of BusinessObjects possessed by the BusinessEditorManager.
 */
public final class BusinessObjectGroupHelper extends ObjectGroupHelper
{

  protected BusinessObjectGroupHelper(BusinessEditorManagerImpl container)
  {
    super(container, container);
    _manager = container;
  }

  /**
   * Returns a collection of all Business Objects in the Business Editor.
   * @return collection of Business Objects
   */
  @SuppressWarnings("unchecked")
  protected Collection<BusinessObject> getBusinessObjects()
  {
    return Collections.unmodifiableCollection(getChildren());
  }

  /**
   * Finds a Business Object with the specified name. The name can be short (entity attribute name), fully
   * qualified API name or full name.
   * @param boName
   * @return Business Object if found, null otherwise
   */
  protected BusinessObject findBusinessObject(String boName)
  {
    // The exact name is tried first. If nothing matches, getObjectShortName reduces a qualified
    // name to its last segment and converts it, and that form is tried. The result is null when
    // neither form matches.
    BusinessObjectImpl bo = (BusinessObjectImpl) getChild(boName);
    if (bo == null)
      bo = (BusinessObjectImpl) getChild(getObjectShortName(boName));
    return bo;
  }

  /**
   * Creates a new Business Object with the specified name and returns it. An exception is thrown if
   * the name is invalid or an object with that name already exists.
   * @param parent
   * @param boName
   * @return
   */
  protected BusinessObjectImpl createBusinessObject(BusinessObject parent, String boName)
  {
    // Validity is checked before duplicates, so a malformed name always fails with
    // INVALID_OBJECT_NAME, even if it is also taken. Both checks run before any object is built,
    // so a failure leaves the group unchanged.
    if (!JboNameUtil.isNameValid(boName))
      throw new JboException(getLocalizedString("INVALID_OBJECT_NAME"));

    if (getChild(boName) != null)
      throw new JboException(getLocalizedString("ERR_DUP_BO_NAME", boName));

    // The constructor that takes a parent marks the object as new, and addNewChild registers it.
    // Loaded objects go through addChild instead.
    BusinessObjectImpl bo = new BusinessObjectImpl(_manager, parent, boName);

    addNewChild(bo);
    return bo;
  }

  /**
   * Deletes the specified Business Object. An exception is thrown if the specified object cannot be deleted.
   * @param bo
   */
  protected void deleteBusinessObject(BusinessObject bo)
  {
    // Casting null succeeds in Java, so a null argument still reaches the null check and fails
    // with ERR_DELETE_NULL. An argument that is not a BusinessObjectImpl fails the cast first.
    BusinessObjectImpl boImpl = (BusinessObjectImpl) bo;
    if (bo == null)
      throw new JboException(getLocalizedString("ERR_DELETE_NULL"));
    if (!bo.isRemovable())
      throw new JboException(getLocalizedString("ERR_DELETE_BO_CANNOT_DELETE", boImpl.getName()));
    deleteChild(boImpl);
  }

  private String getObjectShortName(String boName)
  {
    // Only the text after the last '.' is kept, so "x.y.Name" becomes "Name". A name with no dot
    // is passed whole to Helper.attrNameFromApiName.
    int i = boName.lastIndexOf('.');
    if (i >= 0)
      boName = boName.substring(i + 1);
    boName = Helper.attrNameFromApiName(boName);
    return boName;
  }

  @Override
  protected void populateChildren()
  {
    super.populateChildren();
    
    LOG.info("Populate business objects");
    // The object list flow is started before getObjectList is read, so the row set is taken from
    // that flow.
    _manager.getBusinessEditorLogic().initObjectListFlow(null);
    RowSet rs = _manager.getBusinessEditorLogic().getObjectList();
    RowSetIterator iter = rs.createRowSetIterator(null);
    while (iter.hasNext())
    {
      populateBusinessObjectDetail(iter.next());
    }
    iter.closeRowSetIterator();
  }

  private void populateBusinessObjectDetail(Row vr)
  {
    // The child key comes from Helper.objectNameFromApiName applied to SCFullName and SCName. The
    // full name is stored separately for later back-end calls.
    String fullname = (String) vr.getAttribute("SCFullName");
    String name = Helper.objectNameFromApiName(fullname, (String) vr.getAttribute("SCName"));
    
    if (!childExists(name))
    {
      addChild(new BusinessObjectImpl(_manager, name, fullname));
    }
    else
    {
      // Remove object from list of possibly deleted objects
      BusinessObjectImpl bo = (BusinessObjectImpl) getChild(name);
      bo.setVerified();
    }
  }
  
  @Override
  protected void commitDeleteChild(BusinessEditorBaseObjectImpl child)
  {
    // The back end is addressed by the full name, not by the child key used in this group.
    String name = ((BusinessObjectImpl)child).getFullName();
    _manager.getBusinessEditor().removeCustomObject(name);
    LOG.info("Deleted business object " + name);
  }
  
  /**
   * Renames a Business Object, failing if another object already has the new name.
   */
  protected void renameBusinessObject(BusinessObjectImpl bo, String oldName, String newName)
  {
    // findBusinessObject also matches the short form. This rejects a new name that resolves to a
    // different object. A name that resolves back to bo itself is allowed.
    BusinessObject dupBo = findBusinessObject(newName);
    if (dupBo != null && dupBo != bo)
      throw new JboException(getLocalizedString("ERR_DUP_BO_NAME", newName));

    if (LOG.isInfo())
      LOG.info("Rename " + bo.getObjectType() + " " + oldName + " to " + newName);

    // Rename
    super.renameChild(oldName, newName);
  }
  
  /**
   * This is the same manager given to the superclass, kept with its concrete type for editor-logic
   * access.
   */
  private final BusinessEditorManagerImpl _manager;
  private static final ADFLogger LOG = ADFLogger.createADFLogger(BusinessObjectGroupHelper.class);  
}
