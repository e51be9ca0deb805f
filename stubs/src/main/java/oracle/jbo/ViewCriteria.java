/*
 * Stand-in for outside code: view criteria, in memory. Its rows are OR-ed. Not the real library.
 */
package oracle.jbo;

import java.util.ArrayList;
import java.util.List;

public class ViewCriteria {
    private final List<ViewCriteriaRow> _rows = new ArrayList<ViewCriteriaRow>();

    public ViewCriteriaRow createViewCriteriaRow() {
        return new ViewCriteriaRow();
    }

    public void add(ViewCriteriaRow row) {
        _rows.add(row);
    }

    public boolean isUseBindVarsOnly() {
        return false;
    }

    /** True when any row of the criteria matches the row, or when there is no row. */
    public boolean matches(Row row) {
        if (_rows.isEmpty())
            return true;
        for (ViewCriteriaRow vcr : _rows) {
            if (vcr.matches(row))
                return true;
        }
        return false;
    }
}
