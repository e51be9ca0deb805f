package oracle.adf.businesseditor.objects;

/**
 * The API used to get or set validator for an attribute.
 */
public interface AttributeValidator {
  /**
   * Sets the name of the validator.
   */
  public abstract void setName(String name);

  /**
   * Returns the name of the validator.
   */
  public abstract String getName();

  /**
   * Sets the description of the validator.
   */
  public abstract void setDescription(String description);

  /**
   * Returns the description of the validator.
   */
  public abstract String getDescription();

  /**
   * Sets the definition of the vlalidator.
   */
  public abstract void setDefintion(String definition);

  /**
   * Returns the definition of the validator.
   */
  public abstract String getDefintion();

  /**
   * Sets the error message of the validator.
   */
  public abstract void setErrorMessage(String errorMessage);

  /**
   * Returns the error message of the validator.
   */
  public abstract String getErrorMessage();
}
