/*
 * Stand-in for outside code: the definition of an attribute, in memory. Not the real library.
 */
package oracle.jbo;

public interface AttributeDef {
    String getName();
}
