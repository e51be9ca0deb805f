/*
 * Stand-in for outside code: a view object, in memory. It has a fixed list of attributes and is
 * either transient (its rows live only in it) or backed by a named table of one JVM-wide in-memory
 * store, the stand-in for the database. A query reads the table through the named-parameter
 * filters, the view criteria and, for a detail, the master's current row. Inserts, changes and
 * removals reach the table only when the application module's transaction commits. Not the real
 * library.
 */
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import oracle.jbo.Key;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewCriteria;
import oracle.jbo.ViewObject;

public class ViewObjectImpl implements ViewObject {
    private static final Map<String, List<Map<String, Object>>> TABLES =
        new HashMap<String, List<Map<String, Object>>>();

    private final String _name;
    private final String _table;
    private final List<String> _attrNames;
    private final Map<String, Class<?>> _types = new HashMap<String, Class<?>>();
    private String[] _keyAttrs = new String[0];
    private final Map<String, Object> _params = new LinkedHashMap<String, Object>();
    private ViewCriteria _criteria;
    private ViewObjectImpl _master;
    private String _masterAttr;
    private String _detailAttr;

    /** Every row known here: queried ones and new ones. */
    private final List<ViewRowImpl> _all = new ArrayList<ViewRowImpl>();
    private final Map<Map<String, Object>, ViewRowImpl> _byRecord =
        new IdentityHashMap<Map<String, Object>, ViewRowImpl>();
    private final List<ViewRowImpl> _removed = new ArrayList<ViewRowImpl>();
    /** The rows of the last query, with the default iterator's place in them. */
    private List<ViewRowImpl> _rows = new ArrayList<ViewRowImpl>();
    private int _current = -1;
    private boolean _executed;

    /** @param table the backing table's name, or null for a transient view object */
    public ViewObjectImpl(String name, String table, String... attrNames) {
        _name = name;
        _table = table;
        _attrNames = Arrays.asList(attrNames);
    }

    public String getName() {
        return _name;
    }

    public void setAttributeType(String attrName, Class<?> type) {
        _types.put(attrName, type);
    }

    public void setKeyAttributes(String... attrNames) {
        _keyAttrs = attrNames;
    }

    /** An equality filter of the base query: the attribute of that name must equal the value. */
    public void setNamedWhereClauseParam(String attrName, Object value) {
        _params.put(attrName, value);
    }

    /** Makes this the detail of master: its row set holds the rows matching the master's current row. */
    public void setMaster(ViewObjectImpl master, String masterAttr, String detailAttr) {
        _master = master;
        _masterAttr = masterAttr;
        _detailAttr = detailAttr;
    }

    /** The one place rows are made, so that a view can have its own row class. */
    protected ViewRowImpl createRowInstance() {
        return new ViewRowImpl();
    }

    String[] getAttributeNames() {
        return _attrNames.toArray(new String[0]);
    }

    boolean hasAttribute(String name) {
        return _attrNames.contains(name);
    }

    Class<?> getAttributeType(String name) {
        return _types.get(name);
    }

    public Row getCurrentRow() {
        ensureExecuted();
        return _current >= 0 && _current < _rows.size() ? _rows.get(_current) : null;
    }

    public boolean hasNext() {
        ensureExecuted();
        return _current + 1 < _rows.size();
    }

    public Row next() {
        return hasNext() ? _rows.get(++_current) : null;
    }

    public Row first() {
        ensureExecuted();
        _current = _rows.isEmpty() ? -1 : 0;
        return getCurrentRow();
    }

    public boolean setCurrentRow(Row row) {
        ensureExecuted();
        int i = indexOf(row);
        if (i < 0)
            return false;
        _current = i;
        return true;
    }

    public Row createRow() {
        ViewRowImpl row = createRowInstance();
        row.init(this);
        return row;
    }

    public Row createAndInitRow(NameValuePairs values) {
        Row row = createRow();
        for (String name : values.getAttributeNames())
            row.setAttribute(name, values.getAttribute(name));
        return row;
    }

    /** Puts the row at the current row's place, or at the start when there is none, and makes it current. */
    public void insertRow(Row row) {
        ensureExecuted();
        ViewRowImpl vr = (ViewRowImpl) row;
        int pos = _current < 0 ? 0 : _current;
        _rows.add(pos, vr);
        _current = pos;
        if (vr._state == -1) {
            vr._state = 0;
            _all.add(vr);
        }
    }

    public void removeCurrentRow() {
        Row row = getCurrentRow();
        if (row != null)
            row.remove();
    }

    void removeRow(ViewRowImpl row) {
        int i = indexOf(row);
        if (i >= 0) {
            _rows.remove(i);
            if (i <= _current)
                _current--;
        }
        _all.remove(row);
        if (row._record != null)
            _removed.add(row);
    }

    public void closeRowSetIterator() {
        _current = -1;
    }

    public void closeRowSet() {
        _current = -1;
    }

    /** Walks a snapshot of the rows, so rows may be removed while it walks. */
    public RowSetIterator createRowSetIterator(String name) {
        ensureExecuted();
        final List<ViewRowImpl> snapshot = new ArrayList<ViewRowImpl>(_rows);
        return new RowSetIterator() {
            private int _pos = -1;

            public boolean hasNext() {
                return _pos + 1 < snapshot.size();
            }

            public Row next() {
                return hasNext() ? snapshot.get(++_pos) : null;
            }

            public void closeRowSetIterator() {
                _pos = -1;
            }
        };
    }

    public void executeQuery() {
        _rows = query();
        _current = -1;
        _executed = true;
    }

    public void executeEmptyRowSet() {
        _rows = new ArrayList<ViewRowImpl>();
        _current = -1;
        _executed = true;
        if (_table == null)
            _all.clear();
    }

    public RowSet getRowSet() {
        if (_master != null)
            executeQuery();
        return this;
    }

    public ViewCriteria createViewCriteria() {
        return new ViewCriteria();
    }

    public void applyViewCriteria(ViewCriteria criteria) {
        _criteria = criteria;
    }

    /** The rows whose key attributes equal the key's values, at most maxRows of them (all when negative). */
    public Row[] findByKey(Key key, int maxRows) {
        ensureExecuted();
        Object[] values = key.getKeyValues();
        List<Row> found = new ArrayList<Row>();
        for (ViewRowImpl row : _rows) {
            boolean match = values.length == _keyAttrs.length;
            for (int i = 0; match && i < values.length; i++)
                match = Objects.equals(row.getAttribute(_keyAttrs[i]), values[i]);
            if (match && (maxRows < 0 || found.size() < maxRows))
                found.add(row);
        }
        return found.toArray(new Row[0]);
    }

    /** Writes this view object's changes to its table; a transient view object has none to write. */
    void commitChanges() {
        if (_table == null)
            return;
        synchronized (TABLES) {
            List<Map<String, Object>> table = TABLES.computeIfAbsent(_table, k -> new ArrayList<Map<String, Object>>());
            for (ViewRowImpl row : _removed) {
                final Map<String, Object> record = row._record;
                table.removeIf(r -> r == record);
                _byRecord.remove(record);
            }
            _removed.clear();
            for (ViewRowImpl row : _all) {
                if (row._record == null) {
                    row._record = new HashMap<String, Object>(row.values());
                    table.add(row._record);
                    _byRecord.put(row._record, row);
                } else if (row._state == 2) {
                    row._record.putAll(row.values());
                }
                row._state = 1;
            }
        }
    }

    /** Drops every row and change held here, so the next read queries again. */
    void clear() {
        _all.clear();
        _byRecord.clear();
        _removed.clear();
        _rows = new ArrayList<ViewRowImpl>();
        _current = -1;
        _executed = false;
    }

    private void ensureExecuted() {
        if (!_executed)
            executeQuery();
    }

    private int indexOf(Row row) {
        for (int i = 0; i < _rows.size(); i++) {
            if (_rows.get(i) == row)
                return i;
        }
        return -1;
    }

    private List<ViewRowImpl> query() {
        List<ViewRowImpl> result = new ArrayList<ViewRowImpl>();
        if (_table != null) {
            List<Map<String, Object>> records;
            synchronized (TABLES) {
                records = new ArrayList<Map<String, Object>>(TABLES.getOrDefault(_table, new ArrayList<Map<String, Object>>()));
            }
            for (Map<String, Object> record : records) {
                ViewRowImpl row = _byRecord.get(record);
                if (row == null) {
                    row = createRowInstance();
                    row.init(this);
                    row._record = record;
                    _byRecord.put(record, row);
                    _all.add(row);
                }
                if (row._state != 2) {
                    for (String name : _attrNames)
                        row.values().put(name, record.get(name));
                    row._state = 1;
                }
                if (!_removed.contains(row) && matches(row))
                    result.add(row);
            }
        }
        for (ViewRowImpl row : _all) {
            if (row._record == null && matches(row))
                result.add(row);
        }
        return result;
    }

    private boolean matches(ViewRowImpl row) {
        for (Map.Entry<String, Object> param : _params.entrySet()) {
            if (!Objects.equals(row.values().get(param.getKey()), param.getValue()))
                return false;
        }
        if (_criteria != null && !_criteria.matches(row))
            return false;
        if (_master != null) {
            Row masterRow = _master.getCurrentRow();
            return masterRow != null
                && Objects.equals(row.values().get(_detailAttr), masterRow.getAttribute(_masterAttr));
        }
        return true;
    }
}
