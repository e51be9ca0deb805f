/*
 * Stand-in for outside code: a stored rule (validator or trigger), its name and its properties.
 * Not the real library.
 */
package oracle.jbo.rules;

import oracle.jbo.common.DefObject;

public class JboValidatorHints extends DefObject {
    public JboValidatorHints(String name) {
        super(name);
    }
}
