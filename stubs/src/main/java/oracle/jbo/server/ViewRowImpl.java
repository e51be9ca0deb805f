/*
 * Stand-in for outside code: a row of a view object, in memory. It refuses attribute names its view
 * object does not have, and converts values to an attribute's declared class. Not the real library.
 */
package oracle.jbo.server;

import java.util.HashMap;
import java.util.Map;

import oracle.jbo.JboException;
import oracle.jbo.Row;
import oracle.jbo.domain.TypeFactory;

public class ViewRowImpl implements Row {
    private ViewObjectImpl _vo;
    private final Map<String, Object> _values = new HashMap<String, Object>();
    /** The table record this row was queried from; null for a new row. */
    Map<String, Object> _record;
    /** -1 created, 0 inserted new, 1 queried unchanged, 2 queried and changed. */
    byte _state = -1;

    void init(ViewObjectImpl vo) {
        _vo = vo;
    }

    public String[] getAttributeNames() {
        return _vo.getAttributeNames();
    }

    public Object getAttribute(String name) {
        checkName(name);
        return _values.get(name);
    }

    public void setAttribute(String name, Object value) {
        checkName(name);
        Class<?> type = _vo.getAttributeType(name);
        _values.put(name, type != null ? TypeFactory.getInstance(type, value) : value);
        if (_state == 1)
            _state = 2;
    }

    public void remove() {
        _vo.removeRow(this);
    }

    public EntityImpl getEntity(int index) {
        return new EntityImpl(this);
    }

    Map<String, Object> values() {
        return _values;
    }

    private void checkName(String name) {
        if (!_vo.hasAttribute(name))
            throw new JboException("Attribute " + name + " not found in " + _vo.getName());
    }
}
