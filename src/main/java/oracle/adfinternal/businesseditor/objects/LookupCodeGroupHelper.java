/*
 * Holds the lookup codes of one lookup type, keyed by code, and is owned by that type through its
 * lookups manager. It loads the codes by opening the type's edit flow and reading every row of the
 * lookups row set into a code object. Codes added later are checked against the loaded ones for
 * duplicates.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.Collection;
import java.util.Collections;

import oracle.adf.businesseditor.objects.LookupCode;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;

public final class LookupCodeGroupHelper extends ObjectGroupHelper
{
  protected LookupCodeGroupHelper(LookupTypeImpl lookupType)
  {
    // The lookup type is both the owner of this group and the source of the manager it works with.
    super(lookupType.getLookupsManager(), lookupType);
    
    _lookupType = lookupType;
  }

  protected Collection<LookupCode> getLookupCodes()
  {
    return Collections.<LookupCode>unmodifiableCollection(getChildren());
  }
  
  protected LookupCodeImpl addLookup(String code, String meaning, String desc)
  {
    // A code already in the group, loaded or newly added, is rejected with the localized duplicate
    // message.
    if (getChild(code) != null) 
    {
      throw new JboException(getLocalizedString("ERR_DUP_LOOKUP_CODE", code));
    }
    else
    {
      LookupCodeImpl lookupCode = new LookupCodeImpl(_lookupType, code);
      
      // The object is marked new before the setters run, so meaning and description are recorded
      // as edits to a new code rather than read from the store.
      lookupCode.setNew();
      lookupCode.setMeaning(meaning);
      lookupCode.setDescription(desc);
      
      addChild(lookupCode);
      
      return lookupCode;
    }
  }

  @Override
  protected void populateChildren()
  {
    if (LOG.isInfo())
    {
      LOG.info("Populate lookup codes for " + _lookupType.getCode());
    }
    
    // The edit flow for this type is opened first, so the lookups row set is read after it has
    // been prepared for this type's code.
    _lookupType.getLookupsImpl().initObjectLookupTypeEditFlow(_lookupType.getCode());

    RowSet rs = _lookupType.getLookupsImpl().getLookups();
    // A separately created iterator with no name walks the rows without moving the row set's
    // default iterator.
    RowSetIterator iter = rs.createRowSetIterator(null);
    
    while (iter.hasNext()) 
    {
      populateLookupCodeDetail(iter.next());
    }
    iter.closeRowSetIterator();
  }  
  
  private void populateLookupCodeDetail(Row vr)
  {
    String code = (String)vr.getAttribute("LookupCode");
    LookupCodeImpl lc = new LookupCodeImpl(_lookupType, code);
    
    // The row is read into a fresh object even when the code is already held. A code that is
    // already held keeps its existing object, which is only marked verified and is not refreshed
    // from the row.
    lc.readObject(vr);
    
    if (!childExists(code)) 
    {
      if (LOG.isInfo()) 
      {
        LOG.info(" Found lookup code " + code);
      }

      addChild(lc);
    }
    else
    {
      if (LOG.isInfo()) 
      {
        LOG.info(" Verified lookup code " + code);
      }

      LookupCodeImpl lk = (LookupCodeImpl)getChild(code);
      
      lk.setVerified();
    }
  }
  
  private final LookupTypeImpl _lookupType;
  private final static ADFLogger LOG = ADFLogger.createADFLogger(LookupCodeGroupHelper.class);  
}
