/*
 * Stand-in for outside code: the framework's number domain, a java.lang.Number over BigDecimal. Not
 * the real library.
 */
package oracle.jbo.domain;

import java.math.BigDecimal;

public class Number extends java.lang.Number {
    private final BigDecimal _value;

    public Number(String value) {
        _value = new BigDecimal(value);
    }

    public Number(long value) {
        _value = BigDecimal.valueOf(value);
    }

    @Override
    public int intValue() {
        return _value.intValue();
    }

    @Override
    public long longValue() {
        return _value.longValue();
    }

    @Override
    public float floatValue() {
        return _value.floatValue();
    }

    @Override
    public double doubleValue() {
        return _value.doubleValue();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Number && _value.compareTo(((Number) other)._value) == 0;
    }

    @Override
    public int hashCode() {
        return _value.stripTrailingZeros().hashCode();
    }

    @Override
    public String toString() {
        return _value.toPlainString();
    }
}
