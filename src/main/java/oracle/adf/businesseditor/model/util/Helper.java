/*
 * Name rules of the business editor model: custom attribute and object names carry the "_c"
 * suffix in their API names, custom objects live in one package, and attribute triggers keep a
 * logical trigger type in the store.
 */
package oracle.adf.businesseditor.model.util;

import java.util.Locale;

import oracle.jbo.server.PDefViewObject;
import oracle.jbo.server.TriggerType;
import oracle.jbo.server.ViewDefImpl;

public class Helper {
    public static final String CUSTOM_SUFFIX = "_c";
    public static final String CUSTOM_OBJECT_PACKAGE = "oracle.adf.businesseditor.model.custom.";
    /** The stored trigger type of attribute triggers; no object trigger uses it. */
    public static final String ATTRIBUTE_TRIGGER_TYPE = "AttributeModify";

    public static Locale getLocale() {
        return Locale.getDefault();
    }

    public static String attrApiName(String name) {
        return name + CUSTOM_SUFFIX;
    }

    /** Takes the suffix off; a name without it is returned unchanged. */
    public static String attrNameFromApiName(String apiName) {
        return apiName != null && apiName.endsWith(CUSTOM_SUFFIX)
            ? apiName.substring(0, apiName.length() - CUSTOM_SUFFIX.length()) : apiName;
    }

    public static String objectApiName(String name) {
        return name + CUSTOM_SUFFIX;
    }

    public static String defNameForNewObjectVO(String apiName) {
        return CUSTOM_OBJECT_PACKAGE + apiName;
    }

    /** The short name of a custom object, or scName for a standard one. */
    public static String objectNameFromApiName(String fullName, String scName) {
        if (fullName != null && fullName.startsWith(CUSTOM_OBJECT_PACKAGE))
            return attrNameFromApiName(fullName.substring(CUSTOM_OBJECT_PACKAGE.length()));
        return scName;
    }

    public static PDefViewObject findPDefViewObject(ViewDefImpl def) {
        return def.getPersDef();
    }

    public static String mapLogicalAttributeTriggerTypeToPhysicalType(String triggerType) {
        return ATTRIBUTE_TRIGGER_TYPE.equals(triggerType) ? TriggerType.Modify.toString() : triggerType;
    }

    public static String mapPhysicalAttributeTriggerTypeToLogicalType(String triggerType) {
        return TriggerType.Modify.toString().equals(triggerType) ? ATTRIBUTE_TRIGGER_TYPE : triggerType;
    }
}
