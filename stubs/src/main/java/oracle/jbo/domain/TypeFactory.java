/*
 * Stand-in for outside code: converts a value to the class an attribute holds. Not the real library.
 */
package oracle.jbo.domain;

import java.math.BigDecimal;

import oracle.jbo.JboException;

public class TypeFactory {
    public static Object getInstance(Class<?> cls, Object value) {
        if (value == null || cls.isInstance(value))
            return value;
        try {
            String text = value.toString();
            if (cls == Number.class)
                return new Number(text);
            if (cls == BigDecimal.class)
                return new BigDecimal(text);
            if (cls == Integer.class)
                return new BigDecimal(text).intValueExact();
            if (cls == Boolean.class)
                return Boolean.valueOf(text);
            if (cls == String.class)
                return text;
        } catch (RuntimeException e) {
            throw new JboException(e);
        }
        // Only the five classes above are converted in this stub, and any other target throws,
        // unlike the framework's factory, which also handles its other domain types.
        throw new JboException("Cannot convert " + value.getClass().getName() + " to " + cls.getName());
    }
}
