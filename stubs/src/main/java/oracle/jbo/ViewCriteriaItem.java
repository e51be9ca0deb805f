/*
 * Stand-in for outside code: one item of a view criteria row, in memory. Only the operator "=" is
 * served. Not the real library.
 */
package oracle.jbo;

import java.util.Objects;

public class ViewCriteriaItem {
    private final String _attrName;
    private String _operator = "=";
    private Object _value;

    ViewCriteriaItem(String attrName) {
        _attrName = attrName;
    }

    public void setOperator(String operator) {
        if (!"=".equals(operator))
            throw new JboException("Operator not supported: " + operator);
        _operator = operator;
    }

    public void setValue(Object value) {
        _value = value;
    }

    boolean matches(Row row) {
        return Objects.equals(row.getAttribute(_attrName), _value);
    }
}
