package oracle.adf.businesseditor.objects;

/**
 * An interface that defines validator operations that can be performed on a business object.
 */
public interface BusinessObjectValidator {
  /**
   * Sets the name of validator.
   */
  public abstract void setName(String name);

  /**
   * Returns the name of the validator.
   */
  public abstract String getName();

  /**
   * Sets the description of validator.
   */
  public abstract void setDescription(String description);

  /**
   * Returns the description of the validator.
   */
  public abstract String getDescription();

  /**
   * Sets the definition of validator.
   */
  public abstract void setDefintion(String definition);

  /**
   * Returns the definition of the validator.
   */
  public abstract String getDefintion();

  /**
   * Sets the error message that should be displayed.
   */
  public abstract void setErrorMessage(String errorMessage);

  /**
   * Returns the error existing error message to be displayed 
   * to the end user of the application.
   */
  public abstract String getErrorMessage();
}
