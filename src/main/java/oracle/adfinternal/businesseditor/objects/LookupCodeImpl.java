/*
 * Represents one code within a lookup type, adding an enabled flag and a display sequence to the
 * shared meaning and description. Values are loaded lazily and mark the object dirty only when
 * they change. Edits run against the lookups view object, inside the type's edit flow. The
 * sequence is held as a domain Number and is converted to and from BigDecimal or any Number at the
 * public getter and setter.
 */
package oracle.adfinternal.businesseditor.objects;

import java.math.BigDecimal;

import oracle.adf.businesseditor.objects.LookupCode;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewCriteriaItem;
import oracle.jbo.ViewCriteriaRow;
import oracle.jbo.ViewObject;

public final class LookupCodeImpl extends LookupObjectImpl implements LookupCode
{
  @Override
  public boolean isEnabled()
  {
    // Forces the lazy load so the flag reflects the stored row before it is read.
    checkLoadObject();
    
    return _enabled;
  }

  @Override
  public void setEnabled(boolean enabled)
  {
    checkLoadObject();

    // Setting the value it already has leaves the dirty state untouched.
    if (enabled != _enabled) 
    {
      _enabled = enabled;
      setDirty(true);
    }
  }

  @Override
  public Number getDisplaySequence()
  {
    checkLoadObject();

    // For example, a stored sequence of 10.5 is returned as BigDecimal 10.5; a missing sequence
    // returns null.
    return toJavaNumber(_sequence);
  }

  @Override
  public void setDisplaySequence(Number value)
  {
    checkLoadObject();

    // The new value is converted to a domain Number only when it differs; a null value stores
    // null.
    if (valuesDiffer(_sequence, value)) 
    {
      _sequence = toDomainNumber(value);
      setDirty(true);
    }
  }

  protected LookupCodeImpl(LookupTypeImpl lookupType, String code)
  {
    super(lookupType.getLookupsManager(), lookupType, code);
    
    _lookupType = lookupType;
  }

  @Override
  protected void initFlowForNewObject()
  {
    // A new code is inserted inside its type's edit flow. The row gets the type and code keys
    // before it is inserted, and the other values are written through writeObject.
    getLookupsImpl().initObjectLookupTypeEditFlow(_lookupType.getCode());

    ViewObject vo = getViewObjectBeingEdited();
    
    Row row = vo.createRow();
    row.setAttribute("LookupType", _lookupType.getCode());
    row.setAttribute("LookupCode", getCode());
    
    vo.insertRow(row);
  }

  @Override
  protected void initFlowForExistingObject()
  {
    getLookupsImpl().initObjectLookupTypeEditFlow(_lookupType.getCode());
    
    ViewObject vo = getViewObjectBeingEdited();
    ViewCriteria vc = vo.createViewCriteria();    
    ViewCriteriaRow vcr = vc.createViewCriteriaRow();

    vc.add(vcr);
    
    // Filters the lookups view object to the single row whose LookupCode equals this code.
    ViewCriteriaItem vci = vcr.ensureCriteriaItem("LookupCode");
    
    vci.setOperator("=");
    vci.setValue(getCode());

    vc.isUseBindVarsOnly();

    vo.applyViewCriteria(vc);
    vo.executeQuery();
    // Moves to the first matching row so that it is the current row being edited.
    vo.first();
  }
  
  @Override
  protected void readObject(Row row)
  {
    super.readObject(row);
    
    _sequence = (oracle.jbo.domain.Number)row.getAttribute("DisplaySequence");
    // Only the exact string "Y" counts as enabled; "N", null or any other value reads as disabled.
    _enabled = "Y".equals(row.getAttribute("EnabledFlag"));
  }

  @Override
  protected void writeObject(Row row)
  {
    super.writeObject(row);
    
    row.setAttribute("DisplaySequence", _sequence);
    // Writes the flag back as "Y" or "N", so a round trip through readObject keeps its value.
    row.setAttribute("EnabledFlag", _enabled ? "Y" : "N");
  }
  
  @Override
  protected void initialize()
  {
    super.initialize();
    
    // Runs after the base initialization, so an initialized code starts enabled.
    _enabled = true;
  }

  @Override
  protected ViewObject getViewObjectBeingEdited()
  {
    return getLookupsImpl().getLookups();
  }

  @Override
  protected ObjectType getObjectType()
  {
    return ObjectType.LookupCode;
  }

  private BigDecimal toJavaNumber(oracle.jbo.domain.Number value)
  {
    if (value == null) 
    {
      return null;
    }
    else
    {
      try
      {
        // Converts through the string form, for example a domain value 3 becomes "3" and then
        // BigDecimal 3. Any failure is wrapped in a JboException.
        return new BigDecimal(value.toString());
      }
      catch (Exception e)
      {
        throw new JboException(e);
      }
    }
  }

  private oracle.jbo.domain.Number toDomainNumber(Number value)
  {
    if (value == null) 
    {
      return null;
    }

    try
    {
      // For example, Integer 7 becomes "7" and then a domain Number 7. A value whose string cannot
      // be parsed throws a JboException.
      return new oracle.jbo.domain.Number(value.toString());
    }
    catch (Exception e)
    {
      throw new JboException(e);
    }
  }
  
  private LookupTypeImpl _lookupType;
  private boolean _enabled;
  private oracle.jbo.domain.Number _sequence;
}
