/*
 * Holds one attribute of a business object as a cache of named properties, and checks each write
 * against the data type handler registered for the attribute's type. Public setters go through
 * setProperty(name, value, updatableProperty), which asks isPropertyUpdateable first, then loads
 * the object and rejects property names it does not hold. A plain default value and a default
 * expression exclude each other: setting a non-empty one clears the other and sets IsExpression to
 * match. A cascading choice list's value map waits in _picklistValueMap until preCommit stores it
 * through the lookup manager and keeps the returned RelationshipId; postCommit and doRollback drop
 * the map.
 */
package oracle.adfinternal.businesseditor.objects;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import oracle.adf.businesseditor.model.DataTypeHandler;
import oracle.adf.businesseditor.model.DataTypeLogic;
import oracle.adf.businesseditor.model.SupportsSubtypeSpecificHints;
import oracle.adf.businesseditor.model.util.Helper;
import oracle.adf.businesseditor.model.views.NewObjectAttributeImpl;
import oracle.adf.businesseditor.objects.Attribute;
import oracle.adf.businesseditor.objects.CustomAttribute;
import oracle.adf.businesseditor.objects.DatetimeDisplayType;
import oracle.adf.businesseditor.objects.FormulaType;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.ViewObject;

public final class CustomAttributeImpl extends AttributeImpl
  implements CustomAttribute
{
 
  @Override
  public String getApiName()
  {
    return Helper.attrApiName(getName());
  }
  
  @Override
  public String getType()
  {
    // Type is read without a load for a new attribute, because the constructor put it in the cache
    // with setPropertyNoLoad; an existing attribute loads first.
    if (isNew())
      return (String) getPropertyNoLoad("Type");
    else
      return (String) getProperty("Type");
  }
  
  @Override
  public void setRequired(boolean is)
  {
    // Passing true makes the write check that "Required" itself is updateable.
    setProperty("Required", is, 
                true);
  }
  @Override
  public void setRequiredExpression(String expression)
  {
    // The expression is allowed only when "Required" is updateable; RequiredExpression has no hint
    // of its own here.
    setProperty("RequiredExpression", expression, 
                "Required");
  }
  
  @Override
  public String getRequiredExpression()
  {
    return (String) getProperty("RequiredExpression");
  }
  
  @Override
  public void setUpdateableExpression(String expression)
  {
    setProperty("UpdateableExpression", expression, 
                "Updateable");
  }
  
  @Override
  public void setDisplayWidth(int width)
  {
    setProperty("DisplayWidth", width, 
                true);
  }
  
  @Override
  public int getDisplayWidth()
  {
    Object o = getProperty("DisplayWidth");
    // Display width is stored as a jbo Number; a null or any other stored type gives -1.
    return o instanceof oracle.jbo.domain.Number ?((oracle.jbo.domain.Number)o).intValue():-1;
  }
  
  @Override
  public void setDisplayHeight(int height)
  {
    setProperty("DisplayHeight", height, 
                true);
  }
  
  @Override
  public int getDisplayHeight()
  {
    Object o = getProperty("DisplayHeight");
    return o instanceof oracle.jbo.domain.Number ?((oracle.jbo.domain.Number)o).intValue():-1;
  }
  
  @Override
  public void setUpdateable(boolean updateable)
  {
    setProperty("Updateable", updateable, 
                true);
  }
  
  @Override
  public boolean isUpdateable()
  {
    Object o = getProperty("Updateable");
    // An unset or non-Boolean value counts as updateable; isSearchable also defaults to true,
    // while isIndexed defaults to false.
    return o instanceof Boolean ? ((Boolean)o).booleanValue():true;
  }
  
  @Override
  public void setSearchable(boolean searchable)
  {
    setProperty("Searchable", searchable, 
                true);
  }
  
  @Override
  public boolean isSearchable()
  {
    Object o = getProperty("Searchable");
    return o instanceof Boolean ? ((Boolean)o).booleanValue():true;
  }
  
  @Override
  public void setIndexed(boolean indexed)
  {
    setProperty("Indexed", indexed, 
                true);
  }
  
  @Override
  public boolean isIndexed()
  {
    Object o = getProperty("Indexed");
    return o instanceof Boolean ? ((Boolean)o).booleanValue():false;
  }
  
  @Override
  public void setMinLength(int length)
  {
    setProperty("MinimumLength", length, 
                true);
  }
  
  @Override
  public int getMinLength()
  {
    Object o = getProperty("MinimumLength");
    // The minimum length is read as an Integer, but the maximum under "Length" is read as a jbo
    // Number; each getter gives -1 when its value is absent or of the other type.
    return o instanceof Integer ? ((Integer)o).intValue():-1;
  }
  
  @Override
  public void setMaxLength(int length)
  {
    setProperty("Length", length, 
                true);
  }
  
  @Override
  public int getMaxLength()
  {
    Object o = getProperty("Length");
    return o instanceof oracle.jbo.domain.Number ? ((oracle.jbo.domain.Number)o).intValue():-1;
  }
  
  @Override
  public void setMinValue(BigDecimal minVal)
  {
    setProperty("MinValue", minVal, 
                true);
  }
  
  @Override
  public BigDecimal getMinValue()
  {
    Object o = getProperty("MinValue");
    // A missing or non-BigDecimal value gives null, and getMaxValue does the same.
    return o instanceof BigDecimal ? (BigDecimal) o: null;
  }
  
  @Override
  public void setMaxValue(BigDecimal maxVal)
  {
    setProperty("MaxValue", maxVal, 
                true);
  }
  
  @Override
  public BigDecimal getMaxValue()
  {
    Object o = getProperty("MaxValue");
    return o instanceof BigDecimal ? (BigDecimal) o: null;
  }
  
  @Override
  public void setDecimalPlace(int place)
  {
    setProperty("DecimalPlaces", place, 
                true);
  }
  
  @Override
  public int getDecimalPlace()
  {
    Object o = getProperty("DecimalPlaces");
    return o instanceof Integer ? ((Integer)o).intValue() : -1;
  }
  
  @Override
  public void setDefaultValue(String value)
  {
    // The type picks the property: Picklist and Checkbox have their own default properties, and
    // every other type, or a null type, uses "DefaultValue".
    String defaultValueAttr = getDefaultValueAttribute();
    setProperty(defaultValueAttr, value, 
                true);
    // Only a non-empty value switches to plain-value mode; null or "" leaves IsExpression and any
    // expression as they are. All three writes are checked against the default-value property.
    if ( value != null && value.length() > 0)
    {
      // a plain value means the default is not an expression
      setProperty("IsExpression", Boolean.valueOf(false), 
                  defaultValueAttr);
      // clear expression value
      setProperty(getDefaultValueExpressionAttribute(), null, 
                  defaultValueAttr);
    }
  }
  
  @Override
  public String getDefaultValue()
  {
    return (String) getProperty(getDefaultValueAttribute());
  }
  
  @Override
  public void setExpression(String value)
  {
    // For a Formula attribute this writes "Expression"; otherwise it writes
    // "DefaultValueExpression". All three writes in this method are checked against "Expression".
    setProperty(getDefaultValueExpressionAttribute(), value, 
                "Expression");
    if ( value != null && value.length() > 0)
    {
      // a value means the default is an expression
      setProperty("IsExpression", Boolean.valueOf(true), 
                  "Expression");
      // clear default value
      setProperty(getDefaultValueAttribute(), null, 
                  "Expression");
    } 
  }
  
  @Override
  public String getExpression()
  {
    return (String) getProperty(getDefaultValueExpressionAttribute());
  }
  
  @Override
  public boolean isDefaultValueExpression()
  {
    checkLoadObject();
    // True only for a non-empty expression, so an empty string counts as no expression.
    return getExpression( ) != null && getExpression().length() > 0;
  }
  
  @Override
  public void setDatetimeDisplayType(DatetimeDisplayType displayType)
  {
    setProperty("DisplayType", displayType.toString(), 
                true);
  }
  
  @Override
  public DatetimeDisplayType getDatetimeDisplayType()
  {
    return DatetimeDisplayType.fromString((String)
        getProperty("DisplayType"));
  }
  
  @Override
  public void setMultiselectFixedChoiceList(boolean isMultiSelect)
  {
    setProperty("IsMultiselectPicklist", isMultiSelect, 
                true);
  }
  
  @Override
  public boolean isMultiselectFixedChoiceList()
  {
    Object o = getProperty("IsMultiselectPicklist");
    // An absent or non-Boolean value means a single-select list.
    return o instanceof Boolean ? (Boolean) o : false;
  }
  
  @Override
  public void setFixedChoiceListLookupType(String lookupType)
  {
    // ListInfo is written, but updateability is checked against the LOOKUPTYPEMEANING property.
    setProperty("ListInfo", lookupType, 
                NewObjectAttributeImpl.LOOKUPTYPEMEANING);
  }
  
  @Override
  public String getFixedChoiceListLookupType()
  {
    return (String) getProperty(NewObjectAttributeImpl.LISTINFO);
  }
  
  @Override
  public void setParentChoiceList(Attribute parent, 
                                  Map<String, List> valueMap)
  {
    // Only a Picklist attribute can be a parent. A null parent is allowed and removes the cascade:
    // the flag becomes false, the parent name null, and the pending map is dropped.
    if( parent != null && 
        ! "Picklist".equals(((AttributeImpl)parent).getLogicalType()))
      throw new JboException(getLocalizedString("ERR_UNSUPPORTED_PARENT"));

    setProperty(NewObjectAttributeImpl.ISCASCADINGPICKLIST, 
                parent != null, true);
    setProperty("ParentChoiceList", 
                parent != null ? ((AttributeImpl)parent).getApiName() : null, 
                true);
    
    // keep the value map so it can be persisted at commit time, when the
    // relationship row id may not exist yet
    _picklistValueMap =  parent != null ?  valueMap : null;
    // The value map is a field, not a property, so the object is marked dirty by hand.
    setDirty(true);
  }
  
  @Override
  public AttributeImpl getParentChoiceList()
  {
    BusinessObjectImpl bo =(BusinessObjectImpl) getContainer();
    String name =(String) getProperty("ParentChoiceList");
    // The parent is found by the API name stored in ParentChoiceList, within the same containing
    // business object.
    return bo.findAttribute(name);
    
  }
  
  @Override
  public Map<String,List> getFixedChoiceListValueMap()
  {
    oracle.jbo.domain.Number  relId = (oracle.jbo.domain.Number) getProperty("RelationshipId");
    // Without a RelationshipId no value set has been stored yet, so an empty immutable map is
    // returned.
    if (relId != null)
      return getBusinessEditorManager().getLookupManager().getFixedChoiceListValueMap(relId);
    return Collections.emptyMap();
  }
  
  @Override
  public void setListDisplayAttribute(Attribute dataSourceAttribute)
  {
    // The source business object's full name and the attribute's API name are stored separately;
    // getListDisplayAttribute resolves them back through the manager in the same two steps.
    setProperty("LookupInfo", ((AttributeImpl)dataSourceAttribute).getBusinessObjectFullName(), "LookupInfo"); 
    setProperty("ListDisplayAttribute", 
                ((AttributeImpl)dataSourceAttribute).getApiName(), 
                "ListDisplayAttribute");
  }
  
  @Override
  public AttributeImpl getListDisplayAttribute()
  {
    String boName = (String) getProperty("LookupInfo");
    BusinessObjectImpl bo =(BusinessObjectImpl)
                getBusinessEditorManager().findBusinessObject(boName);
    // If the named business object cannot be found, null is returned.
    if( bo != null )
    {
      String attrName =(String) getProperty("ListDisplayAttribute");
      return bo.findAttribute(attrName);
    }
    return null;
  }
  
  @Override
  public void addDisplayAttribute(Attribute attr)
  {
    // The extra display and search attributes are kept as lists of names in properties, which
    // getDisplayAttrs and getSearchAttrs return cast to List<String>.
    addAttrToList("AdditionalListDisplayAttributes", 
               (AttributeImpl)attr);
  }
  
  @Override
  public void removeDisplayAttr(Attribute attr)
  {
    removeAttrFromList("AdditionalListDisplayAttributes", 
                   (AttributeImpl)attr);

  }
  
  @SuppressWarnings("unchecked")
  @Override
  public List<String> getDisplayAttrs()
  {
    return (List<String> ) getProperty("AdditionalListDisplayAttributes");
  }
  
  @Override
  public void addSearchAttribute(Attribute attr)
  {
    addAttrToList("AdditionalListSearchAttributes",
                  (AttributeImpl) attr);
  }
  
  @Override
  public void removeSearchAttr(Attribute attr)
  {
    removeAttrFromList("AdditionalListSearchAttributes", 
                   (AttributeImpl) attr);
  }
  @SuppressWarnings("unchecked")
  @Override
  public List<String> getSearchAttrs()
  {
    return (List<String> ) getProperty("AdditionalListSearchAttributes");
  }
  
  @Override
  public void setFormulaType(FormulaType formulaType)
  {
    setProperty("FormulaType", formulaType.toString(), 
                true);
  }

  @Override
  public FormulaType getFormulaType()
  {
    return FormulaType.fromString ((String)
      getProperty("FormulaType"));
  }
  
  @Override
  public void setProperty(String name, Object value)
  {
    // The two-argument public form skips the updateability check, but it still loads the object
    // and rejects names it does not hold.
    setProperty(name, value, false);
  }
  
  @Override
  public boolean isRemovable()
  {
    // A new attribute can always be removed; an existing one depends on its stored IsRemovable
    // flag.
    return isNew() || (Boolean) getProperty("IsRemovable");
  }
  
  protected CustomAttributeImpl(BusinessObjectImpl bo, String attrName, String type)
  {
    super(bo, attrName);
    // The type goes into the cache without a load, so getType and getHandler work before any load.
    setType(type);
  }
  
  @Override
  protected void preCommit()
  {
    super.preCommit();
    
    // when the new business object is written the parent choice list is
    // not done so we need to do it here
    if( "Picklist".equals(getType()))
    {
      
      AttributeImpl parentPL = getParentChoiceList();
      // if a parent is available then persist the value map
      if (parentPL != null)
      {
        // get value map for new value or existing value set
        Object relId = getPropertyNoLoad("RelationshipId");
        // A missing or non-Number id is passed on as null, so the lookup manager gets no existing
        // value set to update.
        if( !(relId instanceof oracle.jbo.domain.Number))
          relId = null;
        // persist the existing or new value set; without a new map the saved one stays
        if (_picklistValueMap != null)
          relId = getBusinessEditorManager().getLookupManager().
              setFixedChoiceListValueMap((oracle.jbo.domain.Number)relId, parentPL.getFixedChoiceListLookupType(), 
                                     getFixedChoiceListLookupType(), 
                                     _picklistValueMap);
        // assuming we are OK to just replace 
        setPropertyNoLoad("RelationshipId", relId);
      }
      else
        setPropertyNoLoad("RelationshipId", null);
    }
  }
  @Override
  protected void postCommit()
  {
    super.postCommit();
    // The pending map is dropped once committed, so a later commit does not store it again.
    _picklistValueMap = null;
  }

  @Override
  protected void doRollback()
  {
    super.doRollback();
    // A rollback also drops the pending map, so the next commit cannot store a discarded mapping.
    _picklistValueMap = null;
  }
  
  protected void initFlowForNewObject()
  {
    // A new attribute's add flow is keyed by the business object and type, because it has no
    // stored API name yet; edit, finish and cancel for an existing attribute use the API name.
    getBusinessEditorLogic().
      initObjectAttrAddFlow(getBusinessObjectFullName(), getType());
  }

  protected void initFlowForExistingObject()
  {
    getBusinessEditorLogic().
      initObjectAttrEditFlow(getBusinessObjectFullName(), getApiName());
  }

  protected void finishFlowForNewObject()
  {
    getBusinessEditorLogic().finishObjectAttrAddFlow();
  }

  protected void finishFlowForExistingObject()
  {
    getBusinessEditorLogic().finishObjectAttrEditFlow(getApiName());
  }
  
  protected void cancelFlowForNewObject()
  {
    getBusinessEditorLogic().cancelObjectAttrAddFlow();
  }
  
  protected void cancelFlowForExistingObject()
  {
    getBusinessEditorLogic().cancelObjectAttrEditFlow();
  }
  
  protected ViewObject getViewObjectBeingEdited()
  {
    return getBusinessEditorLogic().getNewObjectAttribute();
  }

  /**
   * Fills the cache with a new attribute's starting properties: a scratch row is inserted into the
   * edited view object, given Name, DisplayLabel and Type, filled with the handler's defaults,
   * copied attribute by attribute into the cache, then removed. With no handler for the type
   * nothing is set.
   */
  protected void initialize()
  {
    if (getHandler() != null)
    {
      ViewObject vo = getViewObjectBeingEdited();
      Row newAttr = vo.createRow();
      vo.insertRow(newAttr);
      
      newAttr.setAttribute("Name", getName());
      newAttr.setAttribute("DisplayLabel", getName());
      newAttr.setAttribute("Type", getType());
      
      getHandler().initializeNewAttributeDefaultProperties(getBusinessEditorLogic(), newAttr);
      
      for (String name : newAttr.getAttributeNames())
        setPropertyNoLoad(name, newAttr.getAttribute(name));
      
      // The scratch row is removed as the current row, which relies on insertRow having made it
      // current.
      vo.removeCurrentRow();
    }
  }
  
  protected void writeObject(Row object)
  {
    // The API name is dropped from the cache before the base write, so it is not written to the
    // row.
    removeProperty(NewObjectAttributeImpl.APINAME);
    super.writeObject(object);
    // These three values are written from the cache after the base write, so the row ends up with
    // the cached relationship id and name lists.
    retriveWriteObject(object, "RelationshipId");
    retriveWriteObject(object, "AdditionalListDisplayAttributes");
    retriveWriteObject(object, "AdditionalListSearchAttributes");
  }

  
  /**
   * Copies a cached value to the row only when it differs from the row's current value, so equal
   * values leave the row attribute untouched.
   */
  private void retriveWriteObject(Row object, String property)
  {
    // get value from cache.
    Object value = getPropertyNoLoad(property);
    // if there is a difference then set
    if( valuesDiffer(object.getAttribute(property), value))
    {
      // write the cached value back to the row
      object.setAttribute(property, value);
    }

  }

  
  /**
   * Looks up the handler by type once and caches it. If none is found it logs a warning and
   * returns null, and because the field stays null the lookup and warning repeat on every call.
   */
  private DataTypeHandler getHandler()
  {
    if (_handler == null)
    {
      _handler = 
          (DataTypeHandler) DataTypeLogic.getInstance().getTypeHandlers().
            get(getType());
      if (_handler == null && LOG.isWarning())
      {
        LOG.warning("Cannot find handler for  " + getType());
      }
    }
    return _handler;
  }

  private String getDefaultValueAttribute()
  {
    String type = getType();
    if (type == null)
    {
      return "DefaultValue";
    } else if ("Picklist".equals(type))
    {
      return NewObjectAttributeImpl.PICKLISTDEFAULTVALUE;
    } else if ("Checkbox".equals(type))
    {
      return NewObjectAttributeImpl.CHECKBOXDEFAULTVALUE;
    }

    return "DefaultValue";
  }

  private String getDefaultValueExpressionAttribute()
  {
    String type = getType();
    if ("Formula".equals(type))
    {
      return "Expression";
    }
    return "DefaultValueExpression";
  }
 
  private void setType(String type)
  {
    setPropertyNoLoad("Type", type);
  }
  
  protected boolean isPropertyUpdateable(String property)
  {
    // The type can only change while the attribute is new.
    if ("Type".equals(property))
      return isNew();
    DataTypeHandler handler = getHandler();
    // With no handler for the type, every property is treated as updateable.
    if (handler == null)
      return true;
    //check if property is updatable for new or edit
    
    if ( handler instanceof SupportsSubtypeSpecificHints 
      && ((SupportsSubtypeSpecificHints)handler).getPropertiesVisibleForAddEdit(getFormulaType().toString()).contains(property) // property is visible
      && ( // new or not readonly
         isNew() || !handler.getPropertiesDisabledForEdit().contains(property)
         )
      )
      return true;
    
    // A property is updateable when the handler's subtype-specific visible list (keyed by formula
    // type) or its general visible list names it, and the attribute is new or the property is not
    // disabled for edit.
    if (handler.getPropertiesVisibleForAddEdit().contains(property) // property is visible
        && ( // new or not readonly
           isNew() || !handler.getPropertiesDisabledForEdit().contains(property)
           )
        )
      return true;
    // "Expression" has no hint of its own, so it borrows IsExpression's visible and disabled
    // hints, except for Checkbox and Picklist, which always refuse it.
    if ("Expression".equals(property))
    {
      // temporary behavior for the radio form. Without this
      // hint we cannot tell from the combination of visible and disabled.
      
      if( !"Checkbox".equals(getType()) && !"Picklist".equals(getType()))
      {
        if (handler.getPropertiesVisibleForAddEdit().contains("IsExpression") // property is visible
            && ( // new or not readonly
              isNew() || !handler.getPropertiesDisabledForEdit().contains("IsExpression") ))
           return true;
      }
      else return false;
    }
    return false; 
  }
  
  protected void setProperty(String name, Object value, boolean updatable)
  {
    // true checks the named property itself; false passes null, which skips the updateability
    // check.
    setProperty(name, value, updatable ? name : null);
  }

  protected void setProperty(String name, Object value, String updatableProperty)
  {
    // Updateability is checked before the load, so a refused write never loads the object.
    if ((updatableProperty != null) && (!isPropertyUpdateable(updatableProperty)))
      throw new JboException(getLocalizedString("ERR_PROPERTY_NOT_EXIST", new Object[]
    { name, getName() }));

    // Load the object data.
    checkLoadObject();
    // Property names are checked only after the load, since the cache holds the full set only
    // then.
    if (!(containsProperty(name)))
      throw new JboException(getLocalizedString("ERR_PROPERTY_NOT_EXIST", new Object[]
    { name }));

    super.setProperty(name, value);
  }
  
 
  @Override
  protected String getLogicalType()
  {
    return getType();
  }
  
  @Override
  protected ObjectType getObjectType()
  {
    return ObjectType.CustomAttribute;
  }

  /**
   * Handler cache filled lazily by getHandler; it stays null when the type has no handler.
   */
  private DataTypeHandler _handler = null;
  /**
   * Parent value map waiting for preCommit; non-null only between setParentChoiceList with a
   * parent and the next commit or rollback.
   */
  private Map<String, List> _picklistValueMap = null;

  private static final ADFLogger LOG =
    ADFLogger.createADFLogger(CustomAttributeImpl.class);
}
