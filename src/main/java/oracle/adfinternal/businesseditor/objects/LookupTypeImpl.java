/*
 * Represents one lookup type. It owns the group of its codes and edits the type through the
 * editable lookup types view object. Codes are listed and added through that group, which is also
 * the only group helper this type returns.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.Collection;

import oracle.adf.businesseditor.objects.LookupCode;
import oracle.adf.businesseditor.objects.LookupType;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

public final class LookupTypeImpl extends LookupObjectImpl implements LookupType
{
  @Override
  public Collection<LookupCode> getLookupCodes()
  {
    return _lookupCodes.getLookupCodes();
  }

  @Override
  public LookupCodeImpl addLookup(String code, String meaning, String desc)
  {
    // The code is added to this type's own group, so duplicate checks apply only within this type.
    return _lookupCodes.addLookup(code, meaning, desc);
  }

  protected LookupTypeImpl(LookupManagerImpl manager, String code)
  {
    super(manager, manager, code);
  }

  @Override
  protected void initFlowForNewObject()
  {
    ViewObject vo = getViewObjectBeingEdited();
    
    // The view object is emptied first, so the inserted row is the only row it holds. That row
    // carries the type code, and the other values are written separately.
    vo.executeEmptyRowSet();
    
    Row row = vo.createRow();
    row.setAttribute("LookupType", getCode());
    
    vo.insertRow(row);
  }  

  @Override
  protected void initFlowForExistingObject()
  {
    // An existing type is edited by opening the edit flow for its code.
    getLookupsImpl().initObjectLookupTypeEditFlow(getCode());
  }  

  @Override
  protected ViewObject getViewObjectBeingEdited()
  {
    return getLookupsImpl().getLookupTypes();
  }

  @Override
  public ObjectGroupHelper getGroupHelper(ObjectType type)
  {
    switch (type)
    {
      case LookupCode:
        return _lookupCodes;
      default:
        // Only lookup codes are grouped under a type; any other type is logged as severe and
        // yields null.
        LOG.severe(type.toString() + " is not supported by LookupManager");
        return null;
    }
  }
  
  @Override
  protected ObjectType getObjectType()
  {
    return ObjectType.LookupType;
  }

  @Override
  protected void doCommit()
  {
    // The type is saved before its codes, which are saved through their group.
    super.doCommit();
    _lookupCodes.doCommit();
  }

  @Override
  protected void doRollback()
  {
    _lookupCodes.doRollback();
    super.doRollback();
  }

  /**
   * Field initializers run after the superclass constructor, so the lookups manager the group
   * reads from this type is already set when the group is built.
   */
  protected final LookupCodeGroupHelper _lookupCodes = new LookupCodeGroupHelper(this);
  
  private final static ADFLogger LOG = ADFLogger.createADFLogger(LookupTypeImpl.class);
}
