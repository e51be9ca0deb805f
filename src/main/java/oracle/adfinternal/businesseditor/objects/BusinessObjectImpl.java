/*
 * Represents one business object in the editor. Its constructor creates five group helpers, for
 * standard attributes, custom attributes, functions, validators and triggers. Listing, lookup,
 * creation, deletion, commit and rollback are forwarded to these helpers. Validators and triggers
 * share one rule namespace, so creating or renaming either one first checks the other helper.
 * Record-name and auto-number properties are writable only for new or custom objects, and
 * checkLoadObject decides which an object is. The flow hooks map the inherited lifecycle onto the
 * editor logic's new-custom-object and object-edit flows.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;

import oracle.adf.businesseditor.model.util.Helper;
import oracle.adf.businesseditor.objects.Attribute;
import oracle.adf.businesseditor.objects.AttributeType;
import oracle.adf.businesseditor.objects.BusinessObject;
import oracle.adf.businesseditor.objects.BusinessObjectFunction;
import oracle.adf.businesseditor.objects.BusinessObjectTrigger;
import oracle.adf.businesseditor.objects.BusinessObjectValidator;
import oracle.adf.businesseditor.objects.CustomAttribute;
import oracle.adf.businesseditor.objects.StandardAttribute;
import oracle.adf.share.logging.ADFLogger;
import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.TriggerType;

/**
 * Business Object in the Business Editor.
 */
public final class BusinessObjectImpl extends BusinessEditorObjectImpl
  implements BusinessObject
{

  @SuppressWarnings("unchecked")
  public Collection<Attribute> getAttributes()
  {
    // Standard attributes come first, then custom ones. The list is sized for both, and each call
    // returns a new read-only snapshot.
    Collection<StandardAttribute> standard = getStandardAttributes();
    Collection<CustomAttribute> custom = getCustomAttributes();

    ArrayList<Attribute> attrs = new ArrayList<Attribute>(standard.size() + custom.size());
    attrs.addAll(standard);
    attrs.addAll(custom);
    return Collections.unmodifiableCollection(attrs);
  }

  public Collection<StandardAttribute> getStandardAttributes()
  {
    return _standardAttributes.getStandardAttributes();
  }

  public Collection<CustomAttribute> getCustomAttributes()
  {
    return _customAttributes.getCustomAttributes();
  }

  public AttributeImpl findAttribute(String attrName)
  {
    // The standard attribute has priority over a custom one with the same name.
    AttributeImpl attr = (AttributeImpl) _standardAttributes.getChild(attrName);
    if (attr == null)
    {
      attr = (AttributeImpl) _customAttributes.getChild(attrName);
      if (attr == null)
        attr = (AttributeImpl) _customAttributes.getChild(Helper.attrNameFromApiName(attrName));
    }
    return attr;
  }

  public CustomAttribute createAttribute(String attrName, AttributeType attrType)
  {
    // The enum's toString text is passed as the type string to the String overload.
    return createAttribute(attrName, attrType.toString());
  }

  public CustomAttributeImpl createAttribute(String attrName, String attrType)
  {
    return _customAttributes.createCustomAttribute(attrName, attrType);
  }

  public void deleteAttribute(CustomAttribute customAttr)
  {
    _customAttributes.deleteCustomAttribute(customAttr);
  }

  public Collection<BusinessObjectValidator> getValidators()
  {
    return _validators.getValidators();
  }

  public BusinessObjectValidatorImpl findValidator(String name)
  {
    return _validators.findValidator(name);
  }

  public BusinessObjectValidatorImpl createValidator(String name, String ruleDefinition, String errorMessage)
  {
    // A validator may not reuse the name of an existing trigger, because both are rules in one
    // namespace. The same ERR_DUP_RULE_NAME message is used as for trigger clashes.
    if( _triggers.getChild(name) != null )
    {
      throw new JboException(getLocalizedString("ERR_DUP_RULE_NAME", name));          
    }
    return _validators.createValidator(name, ruleDefinition, errorMessage);
  }

  public void deleteValidator(BusinessObjectValidator validator)
  {
    _validators.deleteValidator(validator);
  }

  public Collection<BusinessObjectTrigger> getTriggers()
  {
    return _triggers.getTriggers();
  }

  public BusinessObjectTriggerImpl findTrigger(String name)
  {
    return _triggers.findTrigger(name);
  }

  public BusinessObjectTriggerImpl createTrigger(TriggerType triggerType, String name, String triggerDefinition,
                                           String errorMessage)
  {
    // This is the mirror of createValidator. The trigger helper then checks for clashes among
    // triggers.
    if( _validators.getChild(name) != null )
    {
      throw new JboException(getLocalizedString("ERR_DUP_RULE_NAME", name));          
    }
    return _triggers.createTrigger(triggerType, name, triggerDefinition, errorMessage);
  }

  public void deleteTrigger(BusinessObjectTrigger trigger)
  {
    _triggers.deleteTrigger(trigger);
  }

  public Collection<BusinessObjectFunction> getFunctions()
  {
    return _functions.getFunctions();
  }

  public BusinessObjectFunctionImpl findFunction(String name)
  {
    return _functions.findFunction(name);
  }

  public BusinessObjectFunction createFunction(String name, String returnType,
                                               String body)
  {
    return _functions.createFunction(name, returnType, body);
  }

  public void deleteFunction(BusinessObjectFunction function)
  {
    _functions.deleteFunction(function);
  }

  public void setDisplayLabel(String displayNameStr)
  {
    // Always updatable
    setProperty("DisplayLabel", displayNameStr);
  }

  public String getDisplayLabel()
  {
    return (String) getProperty("DisplayLabel");
  }
  
  public void setDisplayNamePlural(String pluralDisplayNameStr)
  {
    // Always updatable
    setProperty("DisplayLabelPlural", pluralDisplayNameStr);
  }

  public String getDisplayNamePlural()
  {
    return (String) getProperty("DisplayLabelPlural");
  }

  public void setRecordNameLabel(String labelStr)
  {
    // isPropertyUpdateable either returns true or throws. So for an existing non-custom object,
    // this setter raises ERR_CANNOT_SET_PROPERTY instead of skipping the update.
    if (isPropertyUpdateable("RecordNameDisplayName"))
      setProperty("RecordNameDisplayName", labelStr);
  }

  public String getRecordNameLabel()
  {
    // The getter does not throw like the setter. For an existing non-custom object it logs a
    // warning and returns null. The object is loaded first, as that sets the custom flag.
    checkLoadObject();
    if (!isNew() && !_isCustomObject)
    {
      if ( LOG.isWarning() ) 
          LOG.warning("RecordNameLabel is not available for non custom object {0}", new Object[] { this.getName() } );
      return null;
    }

    return (String) getProperty("RecordNameDisplayName");
  }
  
  public void setAutoNumberPattern(String autoNumberPattern)
  {
    if (isPropertyUpdateable("AutoNumberPattern"))
    {
      // IsAutoNumber is set from whether a pattern was given. Passing null stores false together
      // with a null pattern.
      setProperty("IsAutoNumber", autoNumberPattern != null);
      setProperty("AutoNumberPattern", autoNumberPattern);
    }
  }
  
  public String getAutoNumberPattern()
  {
    checkLoadObject();
    if (!isNew() && !_isCustomObject)
    {
      if (LOG.isWarning())
        LOG.warning("AutoNumberPattern is not available for non custom object {0}", new Object[] { getName() });
      return null;
    }
    
    Boolean isAutoNumber = (Boolean) getProperty("IsAutoNumber");
    // The stored pattern is returned only while IsAutoNumber is true. Otherwise, or while it was
    // never set, the result is null.
    if (Boolean.TRUE.equals(isAutoNumber))
      return (String) getProperty("AutoNumberPattern");
    return null;  
  }
  
  protected void setParent(BusinessObject parent)
  {
    _parent = parent;
  }
    
  protected BusinessObject getParent()
  {
    return _parent;
  }
    
  protected boolean isPropertyUpdateable(String property)
  {
    // The method never returns false. A loaded object that is neither new nor custom causes an
    // exception instead; the object is loaded first, as that sets the custom flag.
    checkLoadObject();
    if (!isNew() && !_isCustomObject)
      throw new JboException(getLocalizedString("ERR_CANNOT_SET_PROPERTY", property, getName()));
      
    return true;
  }

  public String getFullName()
  {
    return _fullName;
  }
  
  public boolean isRemovable()
  {
    // A new object counts as removable only while the manager does not list it as a child. An
    // existing object uses the IsRemovable property supplied by the engine.
    if (isNew())
    {
      return !getBusinessEditorManager().hasChild(this);
    }
    else
    {
      /* Determined by the business editor engine */
      return (Boolean)getProperty("IsRemovable");
    }
  }
  
  @Override
  protected void checkLoadObject()
  {
    // The custom flag is set only on the first load, after the inherited load. A new object is
    // always custom. For an existing object, the flag is read from ExtIsCustomObject in the first
    // row of the view object definition.
    if (!isLoaded())
    {
      super.checkLoadObject();
      
      /* If the object was just created, it's definitely a custom object
       * Otherwise we query the back-end to find out if it is a custom object */
      if (isNew())
        _isCustomObject = true;
      else
        _isCustomObject = (Boolean)getBusinessEditorLogic().getViewObjectDefinition().first()
                                                        .getAttribute("ExtIsCustomObject");
    }
  }
  
  protected void doCommit()
  {
    // The object's own state is committed before its helpers.
    super.doCommit();
    _standardAttributes.doCommit();
    _customAttributes.doCommit();
    _functions.doCommit();
    _validators.doCommit();
    _triggers.doCommit();
  }
  
  protected void doRollback()
  {
    // Rollback runs in the reverse order of doCommit: the helpers first, then the object's own
    // state.
    _standardAttributes.doRollback();
    _customAttributes.doRollback();
    _functions.doRollback();
    _validators.doRollback();
    _triggers.doRollback();
    super.doRollback();
  }
  
  public ObjectGroupHelper getGroupHelper(ObjectType objectType)
  {
    switch (objectType)
    {
      case StandardAttribute:
        return _standardAttributes;
      case CustomAttribute:
        return _customAttributes;
      case Function:
        return _functions;
      case Validator:
        return _validators;
      case Trigger:
        return _triggers;
      // Any other type is logged as severe and yields null, so callers must handle a null result.
      default:
        LOG.severe(objectType.toString() + " is not supported by Business Object");
        return null;
    }
  }
  
  protected BusinessObjectImpl(BusinessEditorManagerImpl manager, BusinessObject parent, String name)
  {
    // This chains to the loading constructor with a null full name, so all five helpers exist. The
    // full name is then derived from the name through Helper.objectApiName and
    // Helper.defNameForNewObjectVO.
    this(manager, name, null);

    String voShortName = Helper.objectApiName(name);
    _fullName = Helper.defNameForNewObjectVO(voShortName);
    _parent = parent;
    
    // The three labels are seeded with the given name, and setNew is called last.
    setPropertyNoLoad("DisplayLabel", name);
    setPropertyNoLoad("DisplayLabelPlural", name);
    setPropertyNoLoad("RecordNameDisplayName", name);
    setNew();
  }
  
  /**
   * This constructor is used when loading from the back end, with the full name read from the list
   * row.
   */
  protected BusinessObjectImpl(BusinessEditorManagerImpl manager, String name, String fullName)
  {
    super(manager, manager, name);
    _fullName = fullName;
    _standardAttributes = new StandardAttributeGroupHelper(this);
    _customAttributes = new CustomAttributeGroupHelper(this);
    _functions = new BusinessObjectFunctionGroupHelper(this);
    _validators = new BusinessObjectValidatorGroupHelper(this);
    _triggers = new BusinessObjectTriggerGroupHelper(this);
  }

  @Override
  protected void initFlowForNewObject()
  {
    // The parent's full name is passed when a parent is set; otherwise null is passed.
    getBusinessEditorLogic().initNewCustomObjectFlow(_parent != null ? _parent.getFullName() : null);
  }
  
  @Override
  protected void initFlowForExistingObject()
  {
    getBusinessEditorLogic().initObjectEditFlow(_fullName);
  }
  
  @Override
  protected void finishFlowForNewObject()
  {
    getBusinessEditorLogic().finishNewCustomObjectFlow();
  }
  
  @Override
  protected void finishFlowForExistingObject()
  {
    getBusinessEditorLogic().finishObjectEditFlow();
  }
  
  @Override
  protected void cancelFlowForNewObject()
  {
    getBusinessEditorLogic().cancelNewCustomObjectFlow();
  }
  
  @Override
  protected void cancelFlowForExistingObject()
  {
    getBusinessEditorLogic().cancelObjectEditFlow();
  }
  
  @Override
  protected ViewObject getViewObjectBeingEdited()
  {
    // This returns the new-custom-object view object whether or not this object is new.
    return getBusinessEditorLogic().getNewCustomObject();
  }
  
  /**
   * Assigns the attribute triggers of this object to their attributes
   * and marks the triggers of all attributes as populated.
   */
  protected void populateAttributeTriggers()
  {
    // The validator list flow for this object's full name is started before the attribute-trigger
    // row set is read. Each row adds its trigger name to the attribute found by findAttribute.
    getBusinessEditor().initObjectValidatorListFlow(_fullName);
    RowSet rs = getBusinessEditor().getCustomAttributeTriggers();
    RowSetIterator iter = rs.createRowSetIterator(null);
    while (iter.hasNext())
    {
      Row vr = iter.next();
      String name = (String)vr.getAttribute("TriggerName");
      String attrName = (String)vr.getAttribute("TriggeringAttributeName");
      AttributeImpl attr = findAttribute(attrName);
      attr.addTrigger(name);
    }
    iter.closeRowSetIterator();
    // Every attribute is marked as populated, including attributes that received no trigger rows.
    for (Attribute attr : getAttributes())
      ((AttributeImpl)attr).setTriggerPopulated();
  }
    
  /**
   * Called by Function object implementation when a function is renamed.
   */
  protected void renameFunction(BusinessObjectFunctionImpl function,
                                String oldName, String newName)
  {
    _functions.renameFunction(function, oldName, newName);
  }

  /**
   * Called by Validator object implementation when a validator is renamed.
   */
  protected void renameValidator(BusinessObjectValidatorImpl validator,
                                 String oldName, String newName)
  {
    // The trigger namespace is checked here. The validator helper then performs the rename.
    if( _triggers.getChild(newName) != null )
    {
      throw new JboException(getLocalizedString("ERR_DUP_RULE_NAME", newName));          
    }
    _validators.renameValidator(validator, oldName, newName);
  }
  
  /**
   * Called by Trigger object implementation when a trigger is renamed.
   */
  protected void renameTrigger(BusinessObjectTriggerImpl trigger,
                                 String oldName, String newName)
  {
    // The validator namespace is checked here. The trigger helper then checks clashes among
    // triggers and renames.
    if( _validators.getChild(newName) != null )
    {
      throw new JboException(getLocalizedString("ERR_DUP_RULE_NAME", newName));          
    }
    _triggers.renameTrigger(trigger, oldName, newName);
  }
  
  @Override
  protected ObjectType getObjectType()
  {
    return ObjectType.BusinessObject;
  }
  
  private BusinessObject _parent;
  private String _fullName;
  /**
   * This flag stays false until checkLoadObject runs.
   */
  private boolean _isCustomObject;  // Set in checkLoadObject
  /**
   * Each helper is final and is built in the loading constructor with this object as its
   * container.
   */
  private final StandardAttributeGroupHelper _standardAttributes;
  private final CustomAttributeGroupHelper _customAttributes;
  private final BusinessObjectFunctionGroupHelper _functions;
  private final BusinessObjectValidatorGroupHelper _validators;
  private final BusinessObjectTriggerGroupHelper _triggers;
  private static final ADFLogger LOG = ADFLogger.createADFLogger(BusinessObjectImpl.class);
}
