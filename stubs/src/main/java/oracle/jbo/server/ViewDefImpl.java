/*
 * Stand-in for outside code: a view definition in the JVM-wide metadata registry, with its base
 * attributes, its entity definition and its personalization. Not the real library.
 */
package oracle.jbo.server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import oracle.jbo.common.DefObject;

public class ViewDefImpl extends DefObject {
    private static final Map<String, ViewDefImpl> REGISTRY = new LinkedHashMap<String, ViewDefImpl>();

    private final String _fullName;
    private final Map<String, ViewAttributeDefImpl> _attrs = new LinkedHashMap<String, ViewAttributeDefImpl>();
    private EntityDefImpl _entityDef;
    private PDefViewObject _persDef;

    /** The short name is the last part of the full name. */
    public ViewDefImpl(String fullName) {
        super(fullName.substring(fullName.lastIndexOf('.') + 1));
        _fullName = fullName;
    }

    /**
     * In this stub, only definitions put in with addDefObject are found, and any other name gives
     * null, unlike the framework, which loads the definition from its metadata.
     */
    public static ViewDefImpl findDefObject(String fullName) {
        synchronized (REGISTRY) {
            return REGISTRY.get(fullName);
        }
    }

    public static void addDefObject(ViewDefImpl def) {
        synchronized (REGISTRY) {
            REGISTRY.put(def.getFullName(), def);
        }
    }

    public static void removeDefObject(String fullName) {
        synchronized (REGISTRY) {
            REGISTRY.remove(fullName);
        }
    }

    public static List<ViewDefImpl> getDefObjects() {
        synchronized (REGISTRY) {
            return new ArrayList<ViewDefImpl>(REGISTRY.values());
        }
    }

    public String getFullName() {
        return _fullName;
    }

    public void addAttributeDef(ViewAttributeDefImpl attr) {
        _attrs.put(attr.getName(), attr);
    }

    public AttributeDefImpl findAttributeDef(String name) {
        return _attrs.get(name);
    }

    public ViewAttributeDefImpl[] getAttributeDefs() {
        return _attrs.values().toArray(new ViewAttributeDefImpl[0]);
    }

    public EntityDefImpl getEntityDef() {
        return _entityDef;
    }

    public void setEntityDef(EntityDefImpl entityDef) {
        _entityDef = entityDef;
    }

    public PDefViewObject getPersDef() {
        return _persDef;
    }

    public void setPersDef(PDefViewObject persDef) {
        _persDef = persDef;
    }
}
