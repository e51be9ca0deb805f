/*
 * Stand-in for outside code: the transaction of an application module, in memory. Not the real
 * library.
 */
package oracle.jbo;

public interface Transaction {
    void commit();

    void rollback();
}
