/*
 * The rules of one custom attribute type: which properties show when adding or editing, which are
 * fixed once the attribute is saved, and the defaults a new attribute starts with.
 */
package oracle.adf.businesseditor.model;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import oracle.jbo.Row;

public class DataTypeHandler {
    private final List<String> _visible;
    private final List<String> _disabledForEdit;
    private final Object[] _defaults;

    /** @param defaults the type's own defaults, as pairs of property name and value */
    public DataTypeHandler(List<String> visible, List<String> disabledForEdit, Object... defaults) {
        _visible = Collections.unmodifiableList(visible);
        _disabledForEdit = Collections.unmodifiableList(disabledForEdit);
        _defaults = defaults;
    }

    public void initializeNewAttributeDefaultProperties(BusinessEditorLogic logic, Row row) {
        row.setAttribute("Required", Boolean.FALSE);
        row.setAttribute("Updateable", Boolean.TRUE);
        row.setAttribute("Searchable", Boolean.TRUE);
        row.setAttribute("Indexed", Boolean.FALSE);
        row.setAttribute("IsExpression", Boolean.FALSE);
        for (int i = 0; i < _defaults.length; i += 2)
            row.setAttribute((String) _defaults[i], _defaults[i + 1]);
    }

    public List<String> getPropertiesVisibleForAddEdit() {
        return _visible;
    }

    public List<String> getPropertiesDisabledForEdit() {
        return _disabledForEdit;
    }

    protected static List<String> names(String names) {
        return names.isEmpty() ? Collections.<String>emptyList() : Arrays.asList(names.split(" "));
    }
}
