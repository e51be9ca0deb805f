/*
 * Pairs each custom attribute type with a display code; a static map keyed by that code lets
 * fromString turn a code string back into its constant.
 */
package oracle.adf.businesseditor.objects;

import java.util.HashMap;
import java.util.Map;

/**
 * An enumeration that represents the possible set of attribute types.
 */
public enum AttributeType {
  CHECKBOX("Checkbox"),
  DYNAMIC_CHOICE_LIST("Lookup"),
  FIXED_CHOICE_LIST("Picklist"),
  TEXT("Text"),
  NUMBER("Number"),
  DATE("Date"),
  DATETIME("Datetime"),
  FORMULA("Formula"), 
  PERCENTAGE("Percentage");
  private final String code;
  private static final Map<String, AttributeType> attrTypeToEnum = new HashMap<String, AttributeType>();

  static {
    for (AttributeType attrType : values())
      attrTypeToEnum.put(attrType.toString(), attrType);
  }

  public static AttributeType fromString(String attrType) {
    // The lookup uses the code and is case-sensitive: "Picklist" gives FIXED_CHOICE_LIST, but
    // "FIXED_CHOICE_LIST" gives null.
    return attrTypeToEnum.get(attrType);
  }

  public String toString() {
    return code;
  }

  AttributeType(String code) {
    this.code = code;
  }
}
