/*
 * Stand-in for outside code: a row of a view object, in memory. Not the real library.
 */
package oracle.jbo;

public interface Row {
    String[] getAttributeNames();

    Object getAttribute(String name);

    void setAttribute(String name, Object value);

    void remove();
}
