/*
 * Describes a function defined at manager level rather than on a business object, reached through
 * the BusinessEditorManager methods that find, create and delete global functions. It carries the
 * same editable settings as BusinessObjectFunction, plus a read-only id and a parameter list that
 * addParameter grows and deleteParameter shrinks by parameter name.
 */
package oracle.adf.businesseditor.objects;

import java.util.Collection;

/**
 * Shares no supertype with BusinessObjectFunction, so code that handles both kinds of function
 * must treat them separately even though their methods match.
 */
public interface GlobalFunction {

    /**
     * Returns the name of the function.
     */
    public abstract String getName();

    /**
     * Sets the name of the function.
     */
    public abstract void setName(String name);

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
     * Sets the description of the function.
     */
    public abstract void setDescription(String desc);

    /**
     * Returns the description of the function.
     */
    public abstract String getDescription();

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
