/*
 * Stand-in for outside code: a set of operation (function) definitions, by id. Not the real library.
 */
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class OperationDefinitionsImpl {
    private final Map<String, OperationDefinitionImpl> _operations = new LinkedHashMap<String, OperationDefinitionImpl>();

    public void addOperation(OperationDefinitionImpl operation) {
        _operations.put(operation.getId(), operation);
    }

    public void removeOperation(String id) {
        _operations.remove(id);
    }

    public OperationDefinitionImpl findOperation(String id) {
        return _operations.get(id);
    }

    /** The operations ordered by method name. */
    public List<OperationDefinitionImpl> getSortedOperations() {
        List<OperationDefinitionImpl> sorted = new ArrayList<OperationDefinitionImpl>(_operations.values());
        sorted.sort(Comparator.comparing(OperationDefinitionImpl::getMethodName));
        return sorted;
    }
}
