/*
 * These tests drive the business object API through a BusinessEditorManager, commit, and then open
 * a new manager to check that the values were saved rather than just held in memory. They cover a
 * standard attribute of the registered account object, custom attributes of each type, a dynamic
 * choice list's display and search attributes, and calls the API must refuse. Each test makes its
 * own business objects under distinct names, apart from the shared account object. The helpers
 * cast found attributes, count names in lists that may be null, and match refusal messages by
 * fragment.
 */
package oracle.adf.businesseditor.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.math.BigDecimal;
import java.util.Collections;
import java.util.List;

import oracle.jbo.JboException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Standard and custom attributes, read back through a new manager after commit. */
class AttributesTest {
    private static final String ACCOUNT = HostApplication.ACCOUNT;

    @BeforeAll
    static void registerHost() {
        // Registers the host's account object once for the whole class, before any test looks it
        // up.
        HostApplication.registerAccount();
    }

    private static CustomAttribute attr(BusinessObject bo, String name) {
        // Casting null gives null, so a missing attribute reaches the assertions as null rather
        // than as an exception.
        return (CustomAttribute) bo.findAttribute(name);
    }

    private static int count(List<String> names, String name) {
        // A null list counts as zero, so the dependency checks work even when no dependency list
        // exists.
        return names == null ? 0 : Collections.frequency(names, name);
    }

    private static void refused(String message, Executable call) {
        // Checks only that the message contains the fragment, so extra text around it does not
        // fail the test.
        assertTrue(assertThrows(JboException.class, call).getMessage().contains(message));
    }

    @Test
    void standardAttributesEditAndReadBack() {
        BusinessEditorManager manager = new BusinessEditorManager();
        BusinessObject account = manager.findBusinessObject(ACCOUNT);
        Attribute name = account.findAttribute("AccountName");
        Attribute type = account.findAttribute("AccountType");
        assertTrue(account.getStandardAttributes().containsAll(List.of(name, type)));
        // The baseline is counted first, so the checks below compare against whatever the
        // attribute already held instead of an absolute number.
        int deps = count(type.getDependencyAttrs(), "AccountName");
        type.setDisplayLabel("At kind");
        type.setHelpText("At help");
        type.setDescription("At description");
        type.setRequired(true);
        type.setUpdateableExpression("AccountName != null");
        type.addDependencyAttr(name);
        manager.commit();

        // The new manager reads from the committed state. Reusing the old one would only show the
        // in-memory edits.
        manager = new BusinessEditorManager();
        account = manager.findBusinessObject(ACCOUNT);
        name = account.findAttribute("AccountName");
        type = account.findAttribute("AccountType");
        // This test never sets AccountName to required. The refusals test shows it cannot be made
        // optional.
        assertTrue(name.isRequired());
        assertEquals(List.of("At kind", "At help", "At description", true, "AccountName != null"),
                     List.of(type.getDisplayLabel(), type.getHelpText(), type.getDescription(), type.isRequired(),
                             type.getUpdateableExpression()));
        // One addDependencyAttr call raises the count by exactly one, from deps to deps + 1.
        assertEquals(deps + 1, count(type.getDependencyAttrs(), "AccountName"));
        type.removeDependencyAttr(name);
        manager.commit();

        type = new BusinessEditorManager().findBusinessObject(ACCOUNT).findAttribute("AccountType");
        // The removal was committed, so the count drops back to the baseline.
        assertEquals(deps, count(type.getDependencyAttrs(), "AccountName"));
    }

    @Test
    void customAttributesOfEachTypeReadBack() {
        BusinessEditorManager manager = new BusinessEditorManager();
        BusinessObject bo = manager.createBusinessObject("AtTypes");
        CustomAttribute text = bo.createAttribute("AtText", "Text");
        // The API name is the given name plus the _c suffix.
        assertEquals("AtText_c", text.getApiName());
        assertEquals("Text", text.getType());
        text.setDisplayWidth(40);
        text.setDisplayHeight(3);
        text.setMinLength(2);
        text.setMaxLength(120);
        text.setDefaultValue("none");
        // Types can be given as the AttributeType constants or, as above, by their code "Text".
        CustomAttribute number = bo.createAttribute("AtNumber", AttributeType.NUMBER);
        number.setMinValue(BigDecimal.ONE);
        number.setMaxValue(BigDecimal.TEN);
        number.setDecimalPlace(3);
        // Setting an expression is what makes isDefaultValueExpression true when read back. The
        // plain default "none" on the text attribute reads back as false.
        number.setExpression("1 + 1");
        bo.createAttribute("AtPercent", AttributeType.PERCENTAGE).setMaxValue(new BigDecimal("100"));
        bo.createAttribute("AtDate", AttributeType.DATE).setExpression("today()");
        bo.createAttribute("AtStamp", AttributeType.DATETIME).setDatetimeDisplayType(DatetimeDisplayType.TIME);
        bo.createAttribute("AtFlag", AttributeType.CHECKBOX).setDefaultValue("Y");
        CustomAttribute pick = bo.createAttribute("AtPick", AttributeType.FIXED_CHOICE_LIST);
        pick.setFixedChoiceListLookupType("ACCOUNT_TYPE");
        pick.setMultiselectFixedChoiceList(true);
        bo.createAttribute("AtRef", AttributeType.DYNAMIC_CHOICE_LIST).setDisplayWidth(25);
        CustomAttribute formula = bo.createAttribute("AtFormula", AttributeType.FORMULA);
        // The NUMBER formula type is what makes DecimalPlaces a property this formula can take.
        formula.setFormulaType(FormulaType.NUMBER);
        formula.setDecimalPlace(4);
        formula.setExpression("2 * 2");
        manager.commit();

        manager = new BusinessEditorManager();
        bo = manager.findBusinessObject("AtTypes");
        text = attr(bo, "AtText");
        // List equality compares element by element, so the int getters are boxed and compared
        // with the Integer literals.
        assertEquals(List.of(40, 3, 2, 120, "none", false), List.of(text.getDisplayWidth(), text.getDisplayHeight(),
                     text.getMinLength(), text.getMaxLength(), text.getDefaultValue(), text.isDefaultValueExpression()));
        number = attr(bo, "AtNumber");
        assertEquals(List.of(BigDecimal.ONE, BigDecimal.TEN, 3, "1 + 1"),
                     List.of(number.getMinValue(), number.getMaxValue(), number.getDecimalPlace(), number.getExpression()));
        assertTrue(number.isDefaultValueExpression());
        CustomAttribute percent = attr(bo, "AtPercent");
        assertEquals(new BigDecimal("100"), percent.getMaxValue());
        assertTrue(attr(bo, "AtDate").isDefaultValueExpression());
        assertEquals(DatetimeDisplayType.TIME, attr(bo, "AtStamp").getDatetimeDisplayType());
        assertEquals("Y", attr(bo, "AtFlag").getDefaultValue());
        pick = attr(bo, "AtPick");
        assertEquals("ACCOUNT_TYPE", pick.getFixedChoiceListLookupType());
        assertTrue(pick.isMultiselectFixedChoiceList());
        assertEquals(25, attr(bo, "AtRef").getDisplayWidth());
        formula = attr(bo, "AtFormula");
        assertEquals(List.of(FormulaType.NUMBER, 4, "2 * 2"),
                     List.of(formula.getFormulaType(), formula.getDecimalPlace(), formula.getExpression()));
        assertTrue(percent.isRemovable());
        bo.deleteAttribute(percent);
        manager.commit();

        bo = new BusinessEditorManager().findBusinessObject("AtTypes");
        assertNull(bo.findAttribute("AtPercent"));
        // Nine custom attributes were created: text, number, percentage, date, datetime, checkbox,
        // fixed choice, dynamic choice and formula. Deleting the percentage one leaves 8.
        assertEquals(8, bo.getCustomAttributes().size());
    }

    @Test
    void lookupAttributeReadBack() {
        BusinessEditorManager manager = new BusinessEditorManager();
        BusinessObject source = manager.createBusinessObject("AtSource");
        CustomAttribute title = source.createAttribute("AtTitle", AttributeType.TEXT);
        CustomAttribute code = source.createAttribute("AtCode", AttributeType.TEXT);
        CustomAttribute city = source.createAttribute("AtCity", AttributeType.TEXT);
        CustomAttribute ref = manager.createBusinessObject("AtOrder")
            .createAttribute("AtSourceRef", AttributeType.DYNAMIC_CHOICE_LIST);
        // The list display attribute reads back as an attribute named AtTitle. The display and
        // search lists read back as API names carrying _c.
        ref.setListDisplayAttribute(title);
        ref.addDisplayAttribute(code);
        ref.addDisplayAttribute(city);
        // AtCity is added and then removed in both lists, so only AtCode_c remains as a display
        // attribute and only AtTitle_c as a search attribute.
        ref.removeDisplayAttr(city);
        ref.addSearchAttribute(title);
        ref.addSearchAttribute(city);
        ref.removeSearchAttr(city);
        manager.commit();

        manager = new BusinessEditorManager();
        ref = attr(manager.findBusinessObject("AtOrder"), "AtSourceRef");
        assertEquals("AtTitle", ref.getListDisplayAttribute().getName());
        assertEquals(List.of("AtCode_c"), ref.getDisplayAttrs());
        assertEquals(List.of("AtTitle_c"), ref.getSearchAttrs());
        // The new search attribute comes from a freshly found source object and is appended after
        // the saved one, so the order reads AtTitle_c, AtCode_c.
        ref.addSearchAttribute(manager.findBusinessObject("AtSource").findAttribute("AtCode"));
        manager.commit();

        ref = attr(new BusinessEditorManager().findBusinessObject("AtOrder"), "AtSourceRef");
        assertEquals(List.of("AtTitle_c", "AtCode_c"), ref.getSearchAttrs());
    }

    @Test
    void refusals() {
        BusinessEditorManager manager = new BusinessEditorManager();
        BusinessObject account = manager.findBusinessObject(ACCOUNT);
        // AccountName is required on the standard object, and the API refuses to make it optional.
        refused("cannot be made optional", () -> account.findAttribute("AccountName").setRequired(false));
        refused("An attribute named AccountName already exists",
                () -> account.createAttribute("AccountName", AttributeType.TEXT));
        BusinessObject bo = manager.createBusinessObject("AtRefused");
        CustomAttribute text = bo.createAttribute("AtText", AttributeType.TEXT);
        // A duplicate name is refused even when the requested type differs.
        refused("An attribute named AtText already exists", () -> bo.createAttribute("AtText", AttributeType.DATE));
        CustomAttribute flag = bo.createAttribute("AtFlag", AttributeType.CHECKBOX);
        // DisplayWidth is not among the checkbox handler's visible properties, so setting it is
        // refused.
        refused("The property DisplayWidth does not exist", () -> flag.setDisplayWidth(5));
        CustomAttribute pick = bo.createAttribute("AtPick", AttributeType.FIXED_CHOICE_LIST);
        // A text attribute cannot serve as the parent of a cascading fixed choice list.
        refused("Only a fixed choice list", () -> pick.setParentChoiceList(text, Collections.emptyMap()));
        // The refused calls do not stop the commit, so the three attributes created here are
        // saved.
        manager.commit();

        CustomAttribute saved = attr(new BusinessEditorManager().findBusinessObject("AtRefused"), "AtText");
        // Once saved, Length is locked for text attributes, so changing the maximum length is
        // refused even though it was allowed before the commit.
        refused("The property Length does not exist", () -> saved.setMaxLength(10));
    }
}
