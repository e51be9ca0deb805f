/*
 * Stand-in for outside code: a queried collection of rows with a current row, in memory. Not the real library.
 */
package oracle.jbo;

public interface RowSet extends RowSetIterator {
    RowSetIterator createRowSetIterator(String name);

    Row first();

    boolean setCurrentRow(Row row);

    Row createRow();

    void insertRow(Row row);

    void removeCurrentRow();

    void closeRowSet();

    void executeQuery();

    void executeEmptyRowSet();

    Row createAndInitRow(NameValuePairs values);
}
