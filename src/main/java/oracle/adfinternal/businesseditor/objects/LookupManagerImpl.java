/*
 * Entry point for lookup editing. It owns the lookup-type group and lazily creates the lookups
 * application module that every lookup object works through. Commit and rollback pass through the
 * base manager to the type group. It also reads and writes cascading fixed-choice value maps,
 * which are maps from a parent lookup code to the child codes allowed under that parent, by
 * walking the parent rows of a relationship's edit flow.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import oracle.adf.businesseditor.model.BusinessEditorLookupsImpl;
import oracle.adf.businesseditor.objects.LookupManager;
import oracle.adf.businesseditor.objects.LookupType;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.ViewObject;
import oracle.jbo.client.Configuration;

public class LookupManagerImpl extends BaseManagerImpl
{
  public LookupManagerImpl(LookupManager lm)
  {
    _manager = lm;
    // The group helper is created here, but its children are loaded only when populateChildren
    // runs.
    _lookupTypes = new LookupTypeGroupHelper(this);
  }
    
  public Collection<LookupType> getLookupTypes()
  {
    return _lookupTypes.getLookupTypes();
  }

  public LookupTypeImpl findLookupType(String code)
  {
    return _lookupTypes.findLookupType(code);
  }

  public LookupTypeImpl createLookupType(String code, String meaning, String desc)
  {
    return _lookupTypes.createLookupType(code, meaning, desc);
  }

  @Override
  public void commit()
  {
    // After the base commit, any changes still uncommitted in the lookups module's transaction are
    // rolled back. The check skips this when no module has been created yet.
    super.commit();
    
    if (getAM() != null)
    {
      getAM().getTransaction().rollback();
    }
  }

  @Override
  public void rollback()
  {
    super.rollback();
  }

  private static final ADFLogger LOG = ADFLogger.createADFLogger(LookupManagerImpl.class);  
  
  
  /**
   * Writes a value map for a relationship and returns its id. A null relationshipId starts an add
   * flow for the two lookup types and takes the new id from the first relationship row. A non-null
   * id opens the edit flow for that relationship. The id returned is the one the caller should
   * keep for later calls.
   */
  protected oracle.jbo.domain.Number setFixedChoiceListValueMap(oracle.jbo.domain.Number relationshipId,
                                                                String parentLookupType, String childLookupType,
                                                                Map<String, List> valueMap)
  {
    BusinessEditorLookupsImpl beLookups = getBusinessEditorLookups();
    oracle.jbo.domain.Number relId = relationshipId;
    
    if (relId == null)
    {
      beLookups.initObjectCascadingValueMapAddFlow(parentLookupType, childLookupType);
      ViewObject cascadingLookupRelationship = beLookups.getCascadingLookupRelationship();
      Row row = cascadingLookupRelationship.first();
      relId = (oracle.jbo.domain.Number)row.getAttribute("Id");
      
      if (LOG.isInfo())
      {
        LOG.info("Creating fixed choice value map for " + relId.toString());
      }
    } 
    else
    {
      if (LOG.isInfo())
      {
        LOG.info("Updating fixed choice value map for " + relId.toString());
      }
      
      beLookups.initObjectCascadingValueMapEditFlow(relId);
    }
    
    ViewObject lookupsExtendedWithRelationshipId = beLookups.getLookupsExtendedWithRelationshipId();
    RowSet iter = lookupsExtendedWithRelationshipId.getRowSet();
    Object parentLookupCode = null;
    
    // Each parent row is made current before its children are updated, so each update applies to
    // that parent. For example, with the map {A=[x, y]}, row A receives [x, y]. A parent code with
    // no map entry passes null.
    while (iter.hasNext()) 
    {
      Row row = iter.next();
      lookupsExtendedWithRelationshipId.setCurrentRow(row);
      parentLookupCode = row.getAttribute("LookupCode"); 
      
      beLookups.updateChildLookupsForCurrentParentLookup(valueMap.get(parentLookupCode));
    }
    
    return relId;
  }
    
  /**
   * Builds a read-only map from each parent code to a read-only list of its child codes, in row
   * order.
   */
  protected Map<String, List> getFixedChoiceListValueMap(oracle.jbo.domain.Number relId)
  {
    if (LOG.isInfo())
    {
      LOG.info("Calling getFixedChoiceListValueMap for " + relId.toString());
    }
    
    Map<String, List> valueMap = new HashMap<String, List>();
    BusinessEditorLookupsImpl beLookups = getBusinessEditorLookups();
    
    beLookups.initObjectCascadingValueMapEditFlow(relId);
    
    ViewObject parentLookupVO = beLookups.getLookupsExtendedWithRelationshipId();
    ViewObject childLookupVO = beLookups.getCascadingLookupAssignmentChild();
    RowSet iter = parentLookupVO.getRowSet();
    String parentLookupCode = null;
    
    while (iter.hasNext()) 
    {
      // A fresh list is built for every parent, so no children are carried over from the previous
      // parent.
      List<String> childList = new ArrayList<String>();
      Row row = iter.next();
      // The parent row is made current before the child row set is read, and the child codes
      // collected are those the child view object yields at that point.
      parentLookupVO.setCurrentRow(row);
      parentLookupCode = (String)row.getAttribute("LookupCode"); 
      RowSet childIter = childLookupVO.getRowSet();
      
      // A parent with no child rows gets no entry in the map at all, rather than an empty list.
      if (childIter.hasNext())
      {		 
        while (childIter.hasNext())
        {
          Row child = childIter.next();        
          childList.add((String)child.getAttribute("ChildLookupCode"));
        }
        
        valueMap.put(parentLookupCode, Collections.unmodifiableList(childList));
      }
    }
  
    return Collections.unmodifiableMap(valueMap);
  }

  public BusinessEditorLookupsImpl getBusinessEditorLookups()
  {
    // Creates the root application module from the configuration on first use and caches it with
    // setAM. Later calls return the same instance.
    BusinessEditorLookupsImpl am = (BusinessEditorLookupsImpl)getAM();
    
    if (am == null) 
    {
      am = (BusinessEditorLookupsImpl)Configuration.createRootApplicationModule(LOOKUPS_AM, 
                                                                                LOOKUPS_AM_CFG);
      setAM(am);
    }
    
    return am;
  }
  
  @Override
  public ObjectGroupHelper getGroupHelper(ObjectType type)
  {
    switch (type)
    {
      // Only lookup types are grouped at this level. Any other type is logged as severe and yields
      // null.
      case LookupType:
        return _lookupTypes;
      default:
        LOG.severe(type.toString() + " is not supported by LookupManager");
        return null;
    }
  }
  
  @Override
  protected void doCommit()
  {
    // Commit and rollback work reaches the types here; each type passes it on to its own codes.
    _lookupTypes.doCommit();
  }

  @Override
  protected void doRollback()
  {
    _lookupTypes.doRollback();
  }

  private final LookupManager _manager;
  private final LookupTypeGroupHelper _lookupTypes;

  private static final String LOOKUPS_AM = "oracle.adf.businesseditor.model.BusinessEditorLookups";    
  private static final String LOOKUPS_AM_CFG = "BusinessEditorLookupsLocal";
}
