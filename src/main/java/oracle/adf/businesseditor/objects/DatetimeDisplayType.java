/*
 * Pairs each datetime display mode with a code and resolves codes back to constants through a map
 * built in the static block.
 */
package oracle.adf.businesseditor.objects;

import java.util.HashMap;
import java.util.Map;

  /**
   * Enumaration of the supported display type for datetime.
   */
public enum DatetimeDisplayType  {
    DATE("Date"),
    TIME("Time"),
    /**
     * This code is lowercase, unlike "Date" and "Time", so fromString("Both") returns null and
     * only "both" matches.
     */
    BOTH("both");

    private final String code;

    private static final Map<String, DatetimeDisplayType> displayTypeToEnum = new HashMap<String, DatetimeDisplayType>();

    static {
      for (DatetimeDisplayType displayType : values())
        displayTypeToEnum.put(displayType.toString(), displayType);
    }

    public static DatetimeDisplayType fromString(String displayType) {
      return displayTypeToEnum.get(displayType);
    }

    public String toString() {
      return code;
    }

    DatetimeDisplayType(String code) {
      this.code = code;
    }
  }
