/*
 * Stand-in for outside code: an iterator over rows with a current row, in memory. Not the real
 * library.
 */
package oracle.jbo;

public interface RowSetIterator {
    boolean hasNext();

    Row next();

    Row first();

    boolean setCurrentRow(Row row);

    Row createRow();

    void insertRow(Row row);

    void removeCurrentRow();

    void closeRowSetIterator();
}
