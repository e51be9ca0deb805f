/*
 * Holds every lookup type known to the manager, keyed by type code. It loads the types from the
 * read-only lookup types row set after the base population. Types that are already held are only
 * marked verified. New types are created through createLookupType, which rejects a code already in
 * use.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.Collection;
import java.util.Collections;

import oracle.adf.businesseditor.objects.LookupType;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;

public final class LookupTypeGroupHelper extends ObjectGroupHelper
{
  protected LookupTypeGroupHelper(LookupManagerImpl manager)
  {
    super(manager, manager);
    
    _manager = manager;
  }

  protected Collection<LookupType> getLookupTypes()
  {
    return Collections.<LookupType>unmodifiableCollection(getChildren());
  }
  
  protected LookupTypeImpl findLookupType(String code)
  {
    return (LookupTypeImpl)getChild(code);
  }
  
  protected LookupTypeImpl createLookupType(String code, String meaning, String desc) 
  {
    if (getChild(code) != null) 
    {
      // Duplicate type codes are rejected with the localized message, whether the existing type
      // was loaded or created.
      throw new JboException(getLocalizedString("ERR_DUP_LOOKUP_TYPE", code));
    }
    else
    {
      LookupTypeImpl lt = new LookupTypeImpl(_manager, code);
      
      // The type is marked new before meaning and description are set, so those values are
      // recorded as edits to a new type.
      lt.setNew();
      lt.setMeaning(meaning);
      lt.setDescription(desc);
      
      addChild(lt);
      
      return lt;
    }
  }
  
  @Override
  protected void populateChildren()
  {
    super.populateChildren();
    
    if (LOG.isInfo())
    {
      LOG.info("Populate lookup types");
    }
    
    // Reads from the read-only lookup types row set, which is separate from the editable one that
    // a type edits through.
    RowSet rs = _manager.getBusinessEditorLookups().getLookupTypesRO();
    // A separately created iterator with no name leaves the row set's default iterator where it
    // was.
    RowSetIterator iter = rs.createRowSetIterator(null);
    
    while (iter.hasNext()) 
    {
      populateLookupTypeDetail(iter.next());
    }
    iter.closeRowSetIterator();
  }
  
  private void populateLookupTypeDetail(Row vr)
  {
    String code = (String)vr.getAttribute("LookupType");
    
    // A type code seen for the first time gets a new object that only holds the code; its meaning
    // and description load lazily. A code that is already held is only marked verified.
    if (!childExists(code)) 
    {
      if (LOG.isInfo()) 
      {
        LOG.info(" Found lookup type " + code);
      }
      
      addChild(new LookupTypeImpl(_manager, code));
    }
    else
    {
      if (LOG.isInfo()) 
      {
        LOG.info(" Verified lookup type " + code);
      }    
      
      LookupTypeImpl lk = (LookupTypeImpl)getChild(code);
      
      lk.setVerified();
    }
  }
  
  private final LookupManagerImpl _manager;
  private final static ADFLogger LOG = ADFLogger.createADFLogger(LookupTypeGroupHelper.class);  
}
