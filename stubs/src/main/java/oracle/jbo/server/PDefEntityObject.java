/*
 * Stand-in for outside code: the personalization of an entity: its object-level rules and its
 * personalized attributes. Not the real library.
 */
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.common.DefObject;
import oracle.jbo.rules.JboValidatorHints;

public class PDefEntityObject extends DefObject {
    private final List<JboValidatorHints> _rules = new ArrayList<JboValidatorHints>();
    private final Map<String, PDefAttribute> _attrs = new LinkedHashMap<String, PDefAttribute>();

    public PDefEntityObject(String name) {
        super(name);
    }

    /** The live list of object-level rules. */
    public List<JboValidatorHints> getValidators() {
        return _rules;
    }

    /** The personalized attribute of that name, or null. */
    public PDefAttribute lookupPersonalizedAttribute(String name) {
        return _attrs.get(name);
    }

    public void addPersonalizedAttribute(PDefAttribute attr) {
        _attrs.put(attr.getName(), attr);
    }
}
