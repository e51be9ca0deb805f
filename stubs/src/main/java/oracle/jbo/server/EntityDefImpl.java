/*
 * Stand-in for outside code: an entity definition with its personalization, if any. Not the real
 * library.
 */
package oracle.jbo.server;

import oracle.jbo.common.DefObject;

public class EntityDefImpl extends DefObject {
    private PDefEntityObject _persDef;

    public EntityDefImpl(String name) {
        super(name);
    }

    /** The personalization, or null until one is set. */
    public PDefEntityObject getPersDef() {
        return _persDef;
    }

    public void setPersDef(PDefEntityObject persDef) {
        _persDef = persDef;
    }
}
