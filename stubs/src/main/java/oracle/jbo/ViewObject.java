/*
 * Stand-in for outside code: a view object, in memory. Not the real library.
 */
package oracle.jbo;

public interface ViewObject extends RowSet {
    RowSet getRowSet();

    ViewCriteria createViewCriteria();

    void applyViewCriteria(ViewCriteria criteria);
}
