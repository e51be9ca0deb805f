package oracle.adf.businesseditor.objects;

import oracle.jbo.server.TriggerType;

/**
 * API used to read or update attribute trigger attributes.
 */
public interface AttributeTrigger {
  /**
   * Returns the type of attribute trigger.
   */
  public abstract TriggerType getTriggerType();

  /**
   * Sets the name of the attribute trigger.
   */
  public abstract void setName(String name);

  /**
   * Returns the name of the attribute trigger.
   */
  public abstract String getName();

  /**
   * Sets the definition of the attribute trigger.
   */
  public abstract void setDefintion(String definition);

  /**
   * Returns the definition of the attribute trigger.
   */
  public abstract String getDefintion();

  /**
   * Sets the error message of the attribute trigger.
   */
  public abstract void setErrorMessage(String errorMessage);

  /**
   * Returns the error message of the attribute trigger.
   */
  public abstract String getErrorMessage();
}
