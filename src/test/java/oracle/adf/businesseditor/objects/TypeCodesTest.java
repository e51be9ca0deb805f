package oracle.adf.businesseditor.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;

import org.junit.jupiter.api.Test;

/** The type codes read back as their enum constants; an unknown code gives null. */
class TypeCodesTest {
    @Test
    void codesMapToConstants() {
        assertEquals(AttributeType.FIXED_CHOICE_LIST, AttributeType.fromString("Picklist"));
        assertEquals(DatetimeDisplayType.BOTH, DatetimeDisplayType.fromString("both"));
        assertEquals(FormulaType.NUMBER, FormulaType.fromString("Number"));
        assertNull(AttributeType.fromString("FIXED_CHOICE_LIST"));
    }
}
