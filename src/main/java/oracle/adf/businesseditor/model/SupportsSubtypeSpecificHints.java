/*
 * A type handler whose visible properties also depend on a subtype, such as a formula's type.
 */
package oracle.adf.businesseditor.model;

import java.util.List;

public interface SupportsSubtypeSpecificHints {
    List<String> getPropertiesVisibleForAddEdit(String subtype);
}
