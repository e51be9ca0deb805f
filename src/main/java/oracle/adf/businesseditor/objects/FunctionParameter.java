package oracle.adf.businesseditor.objects;

/**
 * A function parameter definition.
 */
public interface FunctionParameter {
    /**
     * Sets the parameter name.
     */
    public abstract void setName(String name);

    /**
     * Returns the parameter name.
     */
    public abstract String getName();
  
    /**
     * Sets the parameter type.
     */
    public abstract void setType(String type);

    /**
     * Returns the parameter type.
     */
    public abstract String getType();

  }
