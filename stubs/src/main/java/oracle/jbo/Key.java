/*
 * Stand-in for outside code: the key of a row, in memory. Not the real library.
 */
package oracle.jbo;

public class Key {
    private final Object[] _values;

    public Key(Object[] values) {
        _values = values.clone();
    }

    public Object[] getKeyValues() {
        return _values.clone();
    }
}
