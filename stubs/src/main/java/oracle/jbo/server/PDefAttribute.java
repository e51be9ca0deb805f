/*
 * Stand-in for outside code: a personalized entity attribute with its validators. Not the real
 * library.
 */
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.List;

import oracle.jbo.common.DefObject;
import oracle.jbo.rules.JboValidatorHints;

public class PDefAttribute extends DefObject {
    private final List<JboValidatorHints> _validators = new ArrayList<JboValidatorHints>();

    public PDefAttribute(String name) {
        super(name);
    }

    /** The live list of validators. */
    public List<JboValidatorHints> getValidators() {
        return _validators;
    }
}
