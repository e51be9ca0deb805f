/*
 * Stand-in for outside code: message lookup in a resource bundle, formatted with MessageFormat. Not
 * the real library.
 */
package oracle.jbo.common;

import java.text.MessageFormat;
import java.util.Locale;
import java.util.MissingResourceException;
import java.util.ResourceBundle;

public class StringManager {
    public static String getLocalizedString(String bundleName, String key, String defaultValue,
                                            Locale locale, Object[] params) {
        String pattern;
        try {
            pattern = ResourceBundle.getBundle(bundleName, locale).getString(key);
        } catch (MissingResourceException e) {
            pattern = defaultValue != null ? defaultValue : key;
        }
        return params == null || params.length == 0 ? pattern : MessageFormat.format(pattern, params);
    }
}
