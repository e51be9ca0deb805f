/*
 * Stand-in for outside code: the entity behind a view row, reduced to its state. Not the real
 * library.
 */
package oracle.jbo.server;

public class EntityImpl {
    private final ViewRowImpl _row;

    EntityImpl(ViewRowImpl row) {
        _row = row;
    }

    /** -1 created and not inserted, 0 inserted new, 1 queried unchanged, 2 queried and changed. */
    public byte getEntityState() {
        return _row._state;
    }
}
