package oracle.adf.businesseditor.objects;

import java.util.Collection;

import oracle.jbo.server.TriggerType;

/**
 * Business editor API used to define attributes and validators or triggers defined on business object.
 * Also provides the APIs used to read information about the different elements defined on the business object.
 */
public interface BusinessObject {
  /**
   * Returns the attributes defined on the object.
   */
  public abstract Collection<Attribute> getAttributes();
  
  /**
   * Returns only the standard attributes defined on the object.
   */
  public abstract Collection<StandardAttribute> getStandardAttributes();
  
  /**
   * Returns only the custom attributes defined on the object.
   */
  public abstract Collection<CustomAttribute> getCustomAttributes();

  /**
   * Finds the attribute with the given name.
   */
  public abstract Attribute findAttribute(String name);

  /**
   * Creates a custom attribute with the given name.
   */
  public abstract CustomAttribute createAttribute(String name, AttributeType type);

  /**
   * Creates a custom attribute with the given name and type
   * The following list are offered:
   * <ul>
   * <li> CHECKBOX</li><li> DYNAMIC_CHOICE_LIST</li><li> FIXED_CHOICE_LIST</li>  
   * <li> TEXT</li><li> DATETIME</li><li> NUMBER</li>
   * <li> DATE</li><li> FORMULA</li>
   * <li> PERCENTAGE</li>
   * </ul>
   */
  public abstract CustomAttribute createAttribute(String name, String type);

/**
 * Deletes the given custom attribute.
 */
public abstract void deleteAttribute(CustomAttribute attribute);
  /**
   * get the validators on the business object.
   */
  public abstract Collection<BusinessObjectValidator> getValidators();

  /**
   * Finds the business object validator with the given name.
   */
  public abstract BusinessObjectValidator findValidator(String name);

  /**
   * Creates a business object validator with the given attributes.
   */
  public abstract BusinessObjectValidator createValidator(String name,
                                                          String definition,
                                                          String description);

  /**
   * Deletes the given business object validator.
   */
  public abstract void deleteValidator(BusinessObjectValidator validator);

  /**
   * Returns a collection of business object trigger definitions.
   */
  public abstract Collection<BusinessObjectTrigger> getTriggers();

  /**
   * Finds a business object trigger with the given name.
   */
  public abstract BusinessObjectTrigger findTrigger(String name);

  /**
   * Creates a business object trigger with the given name, definition and error message.
   */
  public abstract BusinessObjectTrigger createTrigger(TriggerType triggerType,
                                                      String name,
                                                      String definition,
                                                      String errorMessage);

  /**
   * Removes the business object trigger.
   */
  public abstract void deleteTrigger(BusinessObjectTrigger trigger);

  /**
   * Returns the functions defined on the business object.
   */
  public abstract Collection<BusinessObjectFunction> getFunctions();

  /**
   * Finds a function with the given name.
   */
  public abstract BusinessObjectFunction findFunction(String name);

  /**
   * Creates a function with the given name.
   */
  public abstract BusinessObjectFunction createFunction(String name, String returnType,
                                                        String body);

  /**
   * Deletes a business object function.
   */
  public abstract void deleteFunction(BusinessObjectFunction function);

  /**
   * Sets the display label of the business object.
   */
  public abstract void setDisplayLabel(String displayLabel);

  /**
   * Returns the display label of the business object.
   */
  public abstract String getDisplayLabel();

  /**
   * Sets the plural display name of the business object.
   */
  public abstract void setDisplayNamePlural(String displayNamePlural);

  /**
   * Returns the plural display name of the business object.
   */
  public abstract String getDisplayNamePlural();

  /**
   * Sets the record name label of the business object.
   */
  public abstract void setRecordNameLabel(String recordNameLabel);

  /**
   * Returns the record name label of the business object.
   */
  public abstract String getRecordNameLabel();

  /**
   * Sets the auto number pattern of the business object.
   */
  public abstract void setAutoNumberPattern(String autoNumberPattern);

  /**
   * Returns the auto number pattern of the business object.
   */
  public abstract String getAutoNumberPattern();

  /**
   * Returns the name of the business object.
   */
  public abstract String getName();

  /**
   * Sets the description of the business object.
   */
  public abstract void setDescription(String description);

  /**
   * Returns the description of the business object.
   */
  public abstract String getDescription();
  
  /**
   * Returns the full name of the business object.
   */
  public abstract String getFullName();
  
  /**
   * Indicate whether the current business object has been defined by developer.
   * 
   * @return
   *       <code>true</code> if added by developer <p>
   *       <code>false</code> otherwise
   */
  public abstract boolean isRemovable();
}
