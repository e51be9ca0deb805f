/*
 * Lists the result types a Formula attribute may have, each with a code that fromString maps back
 * to the constant through a static map.
 */
package oracle.adf.businesseditor.objects;

import java.util.HashMap;
import java.util.Map;

public enum FormulaType {
    TEXT("Text"), NUMBER("Number"), DATE("Date");
    private final String code;
    private static final Map<String, FormulaType> formulaTypeToEnum = new HashMap<String, FormulaType>();
    
    static {
      for (FormulaType formulaType : values())
        formulaTypeToEnum.put(formulaType.toString(), formulaType);
    }

    public static FormulaType fromString(String formulaType) {
      // Returns null for any unknown code.
      return formulaTypeToEnum.get(formulaType);
    }

    public String toString() {
      return code;
    }

    FormulaType(String code) {
      this.code = code;
    }
}
