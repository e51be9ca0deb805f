/*
 * Holds the one set of custom global operations (global functions) of the JVM's metadata.
 */
package oracle.adf.businesseditor.model.util;

import oracle.jbo.server.OperationDefinitionsImpl;

public class GlobalOperationsHelper {
    private static OperationDefinitionsImpl _customGlobalOperations;

    /** The custom global operations, or null before the first is added. */
    public static synchronized OperationDefinitionsImpl getCustomGlobalOperations() {
        return _customGlobalOperations;
    }

    public static synchronized OperationDefinitionsImpl ensureCustomGlobalOperations() {
        if (_customGlobalOperations == null)
            _customGlobalOperations = new OperationDefinitionsImpl();
        return _customGlobalOperations;
    }
}
