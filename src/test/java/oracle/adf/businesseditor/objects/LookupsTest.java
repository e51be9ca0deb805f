/*
 * Tests lookup types and codes through LookupManager, and fixed choice list attributes that take
 * their values from lookup types through BusinessEditorManager, including cascading lists where
 * each code of a parent list maps to the child codes it allows. Like the other test classes, each
 * step edits, commits and then reads back through a fresh manager. The createType helper commits a
 * whole lookup type with its codes in one call, so the choice list tests can start from saved
 * types.
 */
package oracle.adf.businesseditor.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import oracle.jbo.JboException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Lookup types and codes, and cascading fixed choice lists. */
class LookupsTest {
    @BeforeAll
    static void host() {
        HostApplication.registerAccount();
    }

    private static Map<String, LookupCode> codes(LookupType type) {
        // Keyed by code so checks can fetch a code directly, whatever order getLookupCodes
        // returns.
        Map<String, LookupCode> codes = new HashMap<>();
        for (LookupCode code : type.getLookupCodes())
            codes.put(code.getCode(), code);
        return codes;
    }

    private static void createType(String type, String... codes) {
        LookupManager lm = new LookupManager();
        // The meaning is the type name plus " meaning", with a null description; each code's
        // meaning is its lower-case form, for example "RED" gives "red".
        LookupType lt = lm.createLookupType(type, type + " meaning", null);
        for (String code : codes)
            lt.addLookup(code, code.toLowerCase(), null);
        lm.commit();
    }

    @Test
    void lookupTypesAndCodesCreateEditDelete() {
        LookupManager lm = new LookupManager();
        LookupType type = lm.createLookupType("LK_SIZE", "Size", "Sizes of a box");
        type.addLookup("S", "Small", "Little");
        LookupCode m = type.addLookup("M", "Medium", "Middle");
        // Only M gets a display sequence and is disabled; S and L keep the defaults, a null
        // sequence and enabled, as the checks below show.
        m.setDisplaySequence(2);
        m.setEnabled(false);
        type.addLookup("L", "Large", "Big");
        lm.commit();

        LookupManager edit = new LookupManager();
        LookupType read = edit.findLookupType("LK_SIZE");
        assertEquals("Size", read.getMeaning());
        assertEquals("Sizes of a box", read.getDescription());
        Map<String, LookupCode> codes = codes(read);
        assertEquals(Set.of("S", "M", "L"), codes.keySet());
        assertEquals("Middle", codes.get("M").getDescription());
        assertEquals(2, codes.get("M").getDisplaySequence().intValue());
        assertFalse(codes.get("M").isEnabled());
        assertEquals("Small", codes.get("S").getMeaning());
        assertNull(codes.get("S").getDisplaySequence());
        assertTrue(codes.get("S").isEnabled());
        assertTrue(codes.get("L").isEnabled());

        // Edits an existing code and adds a new one through the loaded type, both saved by one
        // commit.
        codes.get("S").setMeaning("Tiny");
        read.addLookup("XL", "Extra large", "Huge");
        edit.commit();
        codes = codes(new LookupManager().findLookupType("LK_SIZE"));
        assertEquals(Set.of("S", "M", "L", "XL"), codes.keySet());
        assertEquals("Tiny", codes.get("S").getMeaning());
        assertEquals("Extra large", codes.get("XL").getMeaning());

        LookupManager discard = new LookupManager();
        discard.createLookupType("LK_GONE", "Gone", null);
        discard.findLookupType("LK_SIZE").setMeaning("Unsaved");
        // rollback followed by commit saves nothing: LK_GONE stays absent and the meaning is still
        // "Size".
        discard.rollback();
        discard.commit();
        LookupManager after = new LookupManager();
        assertNull(after.findLookupType("LK_GONE"));
        assertEquals("Size", after.findLookupType("LK_SIZE").getMeaning());
    }

    @Test
    void cascadingFixedChoiceListsMapParentToChildCodes() {
        createType("LK_COLOR", "RED", "BLUE");
        createType("LK_SHADE", "LIGHT", "DARK", "NAVY");
        BusinessEditorManager bem = new BusinessEditorManager();
        BusinessObject paint = bem.createBusinessObject("LkPaint");
        // The object is committed first; the same manager then goes on to add attributes and
        // commits again.
        bem.commit();
        CustomAttribute color = paint.createAttribute("LkColor", AttributeType.FIXED_CHOICE_LIST);
        color.setFixedChoiceListLookupType("LK_COLOR");
        CustomAttribute shade = paint.createAttribute("LkShade", AttributeType.FIXED_CHOICE_LIST);
        shade.setFixedChoiceListLookupType("LK_SHADE");
        shade.setMultiselectFixedChoiceList(true);
        // Each parent code maps to the child codes offered when the parent holds that code: RED
        // allows LIGHT and DARK, BLUE allows NAVY.
        Map<String, List> map = Map.<String, List>of("RED", List.of("LIGHT", "DARK"), "BLUE", List.of("NAVY"));
        // The parent attribute and its code map are set together in one call.
        shade.setParentChoiceList(color, map);
        bem.commit();

        BusinessEditorManager edit = new BusinessEditorManager();
        paint = edit.findBusinessObject("LkPaint");
        shade = (CustomAttribute) paint.findAttribute("LkShade");
        assertEquals("LK_SHADE", shade.getFixedChoiceListLookupType());
        assertTrue(shade.isMultiselectFixedChoiceList());
        assertFalse(((CustomAttribute) paint.findAttribute("LkColor")).isMultiselectFixedChoiceList());
        assertEquals("LkColor", shade.getParentChoiceList().getName());
        assertEquals(map, shade.getFixedChoiceListValueMap());
        // An unrelated property is changed so the second commit shows the value map survives being
        // saved again.
        shade.setDisplayLabel("Shade");
        edit.commit();
        CustomAttribute saved = (CustomAttribute) new BusinessEditorManager().findBusinessObject("LkPaint")
                .findAttribute("LkShade");
        assertEquals("Shade", saved.getDisplayLabel());
        assertEquals(map, saved.getFixedChoiceListValueMap());

        // ACCOUNT_TYPE may already exist; it is created only when absent, with codes LK_BIG and
        // LK_SMALL.
        if (new LookupManager().findLookupType("ACCOUNT_TYPE") == null)
            createType("ACCOUNT_TYPE", "LK_BIG", "LK_SMALL");
        // Takes whichever code comes first, so the test holds whatever codes ACCOUNT_TYPE already
        // has.
        String accountCode = new LookupManager().findLookupType("ACCOUNT_TYPE").getLookupCodes().iterator().next().getCode();
        BusinessObject account = edit.findBusinessObject(HostApplication.ACCOUNT);
        CustomAttribute tier = account.createAttribute("LkTier", AttributeType.FIXED_CHOICE_LIST);
        tier.setFixedChoiceListLookupType("LK_SHADE");
        Map<String, List> accountMap = Map.<String, List>of(accountCode, List.of("DARK"));
        // The parent here is the host's AccountType picklist attribute rather than a custom
        // attribute.
        tier.setParentChoiceList(account.findAttribute("AccountType"), accountMap);
        // Passing null for both the parent and the map clears the cascade; after reload the parent
        // is null and the value map is empty rather than null.
        shade.setParentChoiceList(null, null);
        edit.commit();

        BusinessEditorManager read = new BusinessEditorManager();
        tier = (CustomAttribute) read.findBusinessObject(HostApplication.ACCOUNT).findAttribute("LkTier");
        assertEquals("AccountType", tier.getParentChoiceList().getName());
        assertEquals(accountMap, tier.getFixedChoiceListValueMap());
        shade = (CustomAttribute) read.findBusinessObject("LkPaint").findAttribute("LkShade");
        assertNull(shade.getParentChoiceList());
        assertTrue(shade.getFixedChoiceListValueMap().isEmpty());
    }

    @Test
    void refusals() {
        createType("LK_DUP", "ONE");
        LookupManager lm = new LookupManager();
        JboException type = assertThrows(JboException.class, () -> lm.createLookupType("LK_DUP", "Again", null));
        // contains rather than equals, so the check still holds if the message carries extra text
        // around this sentence.
        assertTrue(type.getMessage().contains("A lookup type LK_DUP already exists."), type.getMessage());
        LookupType dup = lm.findLookupType("LK_DUP");
        JboException code = assertThrows(JboException.class, () -> dup.addLookup("ONE", "Again", null));
        assertTrue(code.getMessage().contains("A lookup code ONE already exists."), code.getMessage());
    }
}
