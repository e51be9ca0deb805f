package oracle.adf.businesseditor.objects;

import java.util.Collection;
import java.util.List;

/**
 * API used to read infomation from an attribute and to create or remove validators from an
 * attribute.
 */
public interface Attribute {
  /**
   * Returns the name of the attribute.
   */
  public abstract String getName();

  /**
   * Returns the collection of validators defined on the attribute.
   */
  public abstract Collection<AttributeValidator> getValidators();

  /**
   * Finds the attribute validator with the given name.
   */
  public abstract AttributeValidator findValidator(String name);

  /**
   * Creates an attribute validator with the given attributes.
   */
  public abstract AttributeValidator createValidator(String name, String definition,
                                                     String errorMessage);

  /**
   * Deletes the given attribute validator.
   */
  public abstract void deleteValidator(AttributeValidator validator);

  /**
   * Returns a collection of attribute trigger objects.
   */
  public abstract Collection<AttributeTrigger> getTriggers();

  /**
   * Finds the attribute trigger with the given name.
   */
  public abstract AttributeTrigger findTrigger(String name);

  /**
   * Creates an attribute trigger with the given name and definition.
   */
  public abstract AttributeTrigger createTrigger(String name, String definition);

  /**
   * Creates an attribute trigger with the given name, definition and error
   * message to be displayed.
   */
  public abstract AttributeTrigger createTrigger(String name, String definition,
                                                 String errorMessage);

  /**
   * Deletes the specified attribute trigger.
   */
  public abstract void deleteTrigger(AttributeTrigger trigger);
  
  /**
   * This API is used to set the updateable expression on the specific attributes. 
   * 
   * @param expression
   */
  public abstract void setUpdateableExpression(String expression);
  
  /**
   * This API returns the updateable expression on the particular attribute.
   * 
   * @return  <code>String</code>  representing the updateable expression on attribute.
   * @see  #setUpdateableExpression(String)
   */
  public abstract String getUpdateableExpression();
  
  /**
   * This adds the given attribute as a dependency on the attribute.
   * 
   * @param dependAttr  The dependency attribute.
   */
  public abstract void addDependencyAttr(Attribute dependAttr);

  /**
   * This removes the given attribute from the dependency list on the attribute.
   * 
   * @param dependAttr  The dependency attribute.
   */
  public abstract void removeDependencyAttr(Attribute dependAttr);

  /**
   * Returns the dependency attributes on the attribute.
   * 
   * @return List of String representing attribute name. 
   * @see  #addDependencyAttr(Attribute)
   */
  public abstract List<String> getDependencyAttrs();

  /**
   * This API is used to set the display label on the attribute.
   * 
   * @param displayLabel
   */
  public abstract void setDisplayLabel(String displayLabel);

  /**
   * This represents the display label  on the attribute.
   * 
   * @return <code>String</code> representing the display label.
   * @see  #setDisplayLabel(String)
   */
  public abstract String getDisplayLabel();

  /**
   * This API is used to set the help text.
   * 
   * @param helpText
   */
  public abstract void setHelpText(String helpText);

  /**
   * This returns the help text on the attribute.
   * 
   * @return  <code>String</code> representing the help on the attribute.
   * @see  #setHelpText(String)
   */
  public abstract String getHelpText();

  /**
   * This API is used to set the description of the attribute.
   * 
   * @param description
   */
  public abstract void setDescription(String description);

  /**
   * This returns the description for the attribute.
   * 
   * @return  <code>String</code> representing the description of the attribute.
   * @see  #setDescription(String)
   */
  public abstract String getDescription();
  
  /**
   * Sets/Resets the required flag on the attribute.
   * @param required
   */
  public abstract void setRequired(boolean required);
    
  /**
   * Indicates whether an attribute was defined as required.
   */
  public abstract boolean isRequired();
  
  /**
   * Indicate whether the current attribute has been defined by developer.
   * 
   * @return
   *       <code>true</code> if added by developer <p>
   *       <code>false</code> otherwise
   */
  public abstract boolean isRemovable();
}
