/*
 * Stand-in for outside code: a queried collection of rows, in memory. Not the real library.
 */
package oracle.jbo;

public interface RowSet extends RowSetIterator {
    RowSetIterator createRowSetIterator(String name);

    void closeRowSet();

    void executeQuery();

    void executeEmptyRowSet();

    Row createAndInitRow(NameValuePairs values);
}
