package oracle.adf.businesseditor.objects;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

/**
 * A custom attribute definition, this definition contain all of the attribute characteristics if 
 * it is defined as a number, date or a picklist attribute for example.
 */
public interface CustomAttribute extends Attribute {
   /**
    * Returns the api name of the attribute.
    */
   public abstract String getApiName();
   
   /**
   * Returns the view attribute type of the attribute.
   */
   public abstract String getType();

  /**
   * Sets the required expression on the attribute.
   */
  public abstract void setRequiredExpression(String expression);

  /**
   * Returns the required expression for the attribute.
   */
  public abstract String getRequiredExpression();

  /**
   * Sets the display width of the attribute.
   */
  public abstract void setDisplayWidth(int width);

  /**
   * Returns the display width for the attribute.
   */
  public abstract int getDisplayWidth();
  
  /**
   * Sets the display height of the attribute.
   */
  public abstract void setDisplayHeight(int height);

  /**
   * Returns the display height for the attribute.
   */
  public abstract int getDisplayHeight();

  /**
   * Sets whether the attribute is updatable.
   */
  public abstract void setUpdateable(boolean updateable);

  /**
   * Indicates whether the attribute is updatable.
   */
  public abstract boolean isUpdateable();

  /**
   * Sets whether the attribute is searchable.
   */
  public abstract void setSearchable(boolean searchable);

  /**
   * Indicates whether the attribute is searchable.
   */
  public abstract boolean isSearchable();

  /**
   * Sets whether the attribute is indexed.
   */
  public abstract void setIndexed(boolean indexed);

  /**
   * Indicates whether the attribute is indexed.
   */
  public abstract boolean isIndexed();

  /**
   * Sets the minimum length of the attribute.
   */
  public abstract void setMinLength(int minLength);

  /**
   * Returns the minimum length allowed by the attribute.
   */
  public abstract int getMinLength();

  /**
   * Sets the maximum length of the attribute.
   */
  public abstract void setMaxLength(int maxLength);

  /**
   * Returns the maximum length allowed by the attribute.
   */
  public abstract int getMaxLength();

  /**
   * Sets the minimum value for the attribute.
   */
  public abstract void setMinValue(BigDecimal minValue);

  /**
   * Returns the minimum value for the attribute.
   */
  public abstract BigDecimal getMinValue();

  /**
   * Sets the maximum value for the attribute.
   */
  public abstract void setMaxValue(BigDecimal maxValue);

  /**
   * Returns the maximum value for the attribute.
   */
  public abstract BigDecimal getMaxValue();

  /**
   * Sets the decimal place for the attribute.
   */
  public abstract void setDecimalPlace(int decimalPlace);

  /**
   * Returns the decimal place for the attribute.
   */
  public abstract int getDecimalPlace();

  /**
   * Sets a constant default value for the attribute.
   */
  public abstract void setDefaultValue(String defaultValue);

  /**
   * Returns the constant default value for the attribute.
   */
  public abstract String getDefaultValue();

  /**
   * Sets the expression default value for the attribute.
   */
  public abstract void setExpression(String expression);

  /**
   * Returns the expression default value for the attribute.
   */
  public abstract String getExpression();
  
  /**
   * Indicates whether the attribute default is an expression or a constant value.
   */
  public abstract boolean isDefaultValueExpression();

  /**
   * Sets the display type of the attribute (date, time or both). 
   */
  public abstract void setDatetimeDisplayType(DatetimeDisplayType displayType);

  /**
   * Returns the attribute display type (date, time or both)
   */
  public abstract DatetimeDisplayType getDatetimeDisplayType();

  /**
   * Sets whether the attribute multi select fixed choice list.
   */
  public abstract void setMultiselectFixedChoiceList(boolean multiselect);

  /**
   * Indicates this attribute is a multi select fixed choice list.
   */
  public abstract boolean isMultiselectFixedChoiceList();

  /**
   * Sets the lookup type of a fixed choice list.
   */
  public abstract void setFixedChoiceListLookupType(String lookupType);

  /**
   * Returns the lookup type of a fixed choice list. 
   */
  public abstract String getFixedChoiceListLookupType();

  /**
   * Set the parent of the current choice list (an attribute of dynamic choice list).
   */
  public abstract void setParentChoiceList(Attribute parent, Map<String, List> valueMap);

  /**
   * Returns the parent of the current choice list (an attribute of dynamic choice list).
   */
  public abstract Attribute getParentChoiceList();
  
  /**
   * Returns the map values used on the selection.
   */
  public abstract Map<String, List> getFixedChoiceListValueMap();

  // Dynamic choice list section
  /**
    * Sets the display attribute on which the list is based.
    */
   public abstract void setListDisplayAttribute(Attribute attribute);

   /**
    * Returns the list display attribute.
    */
   public abstract Attribute getListDisplayAttribute();

   // --- dependent and dependency editor data

   /**
    * Adds the specified attribute as a display attribute to the attribute.
    */
   public abstract void addDisplayAttribute(Attribute attribute);

   /**
    * Removes the specified attribute as a display attribute to the attribute.
    */
   public abstract void removeDisplayAttr(Attribute attribute);

   /**
    * Returns a list of display attributes defined for the specified attribute.
    */
   public abstract List<String> getDisplayAttrs();

   /**
    * Adds the specified attribute as a search attribute to the attribute.
    */
   public abstract void addSearchAttribute(Attribute attribute);

   /**
    * Removes the specified attribute as a search attribute to the attribute.
    */
   public abstract void removeSearchAttr(Attribute attribute);

   /**
    * Returns a list of search attributes defined for the specified attribute.
    */
   public abstract List<String> getSearchAttrs();
   
  /**
   *  Sets the formula type on the Formula attribute.
   */
  
  public abstract void setFormulaType(FormulaType formulaType);
  
  /**
   * Returns the formula type on the Formula attribute.
   */
  public abstract FormulaType getFormulaType();
  
  /**
   * Sets/Resets the specific property on the attribute.
   */
  public abstract void setProperty(String propName, Object propValue);
  
}
