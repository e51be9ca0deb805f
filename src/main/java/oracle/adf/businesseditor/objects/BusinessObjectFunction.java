package oracle.adf.businesseditor.objects;

import java.util.Collection;

/**
 * A class that represent a function defined on a business object. 
 */
public interface BusinessObjectFunction {

  /**
   * Sets the name of the function.
   */
  public abstract void setName(String name);

  /**
   * Returns the name of the function.
   */
  public abstract String getName();

  /**
   * Sets the description of the function.
   */
  public abstract void setDescription(String description);

  /**
   * Returns the description of the function.
   */
  public abstract String getDescription();

  /**
   * Sets the return type of the function.
   */
  public abstract void setReturnType(String returnType);

  /**
   * Returns the return type of the function.
   */
  public abstract String getReturnType();

  /**
   * Sets the example of the function.
   */
  public abstract void setExample(String example);

  /**
   * Returns the example for the function.
   */
  public abstract String getExample();

  /**
   * Sets the body of the function.
   */
  public abstract void setBody(String body);

  /**
   * Returns the body for the function.
   */
  public abstract String getBody();

  /**
   * Sets if the function should be privileged or not.
   */
  public abstract void setPrivileged(boolean privileged);

  /**
   * Returns whether the function is privileged. 
   */
  public abstract boolean getPrivileged();
  
  /**
   * Returns the id of the function. 
   */
  public abstract String getId();

  /**
   * Returns a collection of parameters defined for the function.
   */
  public abstract Collection<FunctionParameter> getParameters();

  /**
   * Creates a parameter with the given name and type.
   */
  public abstract FunctionParameter addParameter(String name, String type);

  /**
   * Deletes the parameter with the given name.
   */
  public abstract void deleteParameter(String name);

}
