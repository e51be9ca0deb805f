/*
 * Stand-in for outside code: one row of view criteria, in memory. Its items are AND-ed. Not the
 * real library.
 */
package oracle.jbo;

import java.util.LinkedHashMap;
import java.util.Map;

public class ViewCriteriaRow {
    private final Map<String, ViewCriteriaItem> _items = new LinkedHashMap<String, ViewCriteriaItem>();

    public ViewCriteriaItem ensureCriteriaItem(String attrName) {
        return _items.computeIfAbsent(attrName, ViewCriteriaItem::new);
    }

    boolean matches(Row row) {
        for (ViewCriteriaItem item : _items.values()) {
            if (!item.matches(row))
                return false;
        }
        return true;
    }
}
