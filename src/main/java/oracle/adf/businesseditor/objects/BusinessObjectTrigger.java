package oracle.adf.businesseditor.objects;

import oracle.jbo.server.TriggerType;

/**
 * An interface that defines a trigger operations that can be performed on a business object.
 */
public interface BusinessObjectTrigger {
  /**
   * Returns the trigger type of the trigger.
   */
  public abstract TriggerType getTriggerType();

  /**
   * Sets the name of the trigger.
   */
  public abstract void setName(String name);

  /**
   * Returns the name of the trigger.
   */
  public abstract String getName();

  /**
   * Sets the definition of the trigger.
   */
  public abstract void setDefintion(String definition);

  /**
   * Returns the definition of the trigger.
   */
  public abstract String getDefintion();

  /** 
   * Sets the error message that should be displayed.
   */
  public abstract void setErrorMessage(String errorMessage);

  /**
   * Returns the error message to be displayed.
   */
  public abstract String getErrorMessage();

  /**
   * Sets the description of the trigger. 
   */
  public abstract void setDescription(String description);

  /**
   * Returns the description of the trigger.
   */
  public abstract String getDescription();
}
