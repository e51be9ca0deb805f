/*
 * Stand-in for outside code: an iterator over rows, in memory. Not the real
 * library.
 */
package oracle.jbo;

public interface RowSetIterator {
    boolean hasNext();

    Row next();

    void closeRowSetIterator();
}
