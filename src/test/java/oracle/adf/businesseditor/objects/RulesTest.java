/*
 * Tests validators and triggers on attributes and on business objects, both on the host Account
 * and on the custom object RlObj with its text attribute RlField, which setUp creates and commits
 * once for the class. Each scenario runs a full cycle: create and commit, reload and check, rename
 * or edit and commit, reload and check, delete and commit, reload and check absence. The refusals
 * show that validators and triggers on one object share one set of names, so a trigger cannot take
 * a validator's name or the reverse, and each refusal message follows the DUP template.
 */
package oracle.adf.businesseditor.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.jbo.JboException;
import oracle.jbo.server.TriggerType;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Validators and triggers on attributes and business objects. */
class RulesTest {
    private static final String OBJ = "RlObj";
    private static final String ATTR = "RlField";
    /**
     * assertDup fills {0} with a plain String.replace, so the template must keep that exact token.
     */
    private static final String DUP = "A rule named {0} already exists.";

    @BeforeAll
    static void setUp() {
        HostApplication.registerAccount();
        BusinessEditorManager m = new BusinessEditorManager();
        m.createBusinessObject(OBJ).createAttribute(ATTR, AttributeType.TEXT);
        m.commit();
    }

    private static Attribute attr(BusinessEditorManager m, String object, String attribute) {
        return m.findBusinessObject(object).findAttribute(attribute);
    }

    private static void assertDup(String name, Runnable action) {
        // action::run adapts the Runnable to the Executable that assertThrows takes.
        JboException e = assertThrows(JboException.class, action::run);
        assertTrue(e.getMessage().contains(DUP.replace("{0}", name)), e.getMessage());
    }

    /**
     * Runs the same full validator lifecycle on any object and attribute, so the host attribute
     * and the custom attribute get identical checks.
     */
    private static void checkValidatorCycle(String object, String attribute, String name) {
        BusinessEditorManager m = new BusinessEditorManager();
        attr(m, object, attribute).createValidator(name, "value != null", "Needed");
        m.commit();

        m = new BusinessEditorManager();
        AttributeValidator v = attr(m, object, attribute).findValidator(name);
        assertEquals("value != null", v.getDefintion());
        assertEquals("Needed", v.getErrorMessage());
        // The rename and three edits are saved by one commit; afterwards the old name finds
        // nothing.
        v.setName(name + "2");
        v.setDefintion("value.length() > 1");
        v.setErrorMessage("Too short");
        v.setDescription("Length check");
        m.commit();

        m = new BusinessEditorManager();
        assertNull(attr(m, object, attribute).findValidator(name));
        v = attr(m, object, attribute).findValidator(name + "2");
        assertEquals("value.length() > 1", v.getDefintion());
        assertEquals("Too short", v.getErrorMessage());
        assertEquals("Length check", v.getDescription());
        attr(m, object, attribute).deleteValidator(v);
        m.commit();

        m = new BusinessEditorManager();
        assertNull(attr(m, object, attribute).findValidator(name + "2"));
    }

    @Test
    void attributeValidatorsAddEditDelete() {
        checkValidatorCycle(HostApplication.ACCOUNT, "AccountName", "RlNameCheck");
        checkValidatorCycle(OBJ, ATTR, "RlFieldCheck");
    }

    @Test
    void attributeTriggersAddRenameDelete() {
        BusinessEditorManager m = new BusinessEditorManager();
        // The two-argument form takes no error message; after reload the trigger's error message
        // is null.
        attr(m, HostApplication.ACCOUNT, "AccountName").createTrigger("RlNameTrig", "setType()");
        attr(m, OBJ, ATTR).createTrigger("RlFieldTrig", "check()", "Bad value");
        m.commit();

        m = new BusinessEditorManager();
        AttributeTrigger plain = attr(m, HostApplication.ACCOUNT, "AccountName").findTrigger("RlNameTrig");
        assertEquals("setType()", plain.getDefintion());
        assertNull(plain.getErrorMessage());
        // Attribute triggers read back as TriggerType.Modify, whichever overload created them.
        assertEquals(TriggerType.Modify, plain.getTriggerType());
        AttributeTrigger t = attr(m, OBJ, ATTR).findTrigger("RlFieldTrig");
        assertEquals("check()", t.getDefintion());
        assertEquals("Bad value", t.getErrorMessage());
        assertEquals(TriggerType.Modify, t.getTriggerType());
        t.setName("RlFieldTrig2");
        t.setDefintion("recheck()");
        t.setErrorMessage("Still bad");
        m.commit();

        m = new BusinessEditorManager();
        assertNull(attr(m, OBJ, ATTR).findTrigger("RlFieldTrig"));
        t = attr(m, OBJ, ATTR).findTrigger("RlFieldTrig2");
        assertEquals("recheck()", t.getDefintion());
        assertEquals("Still bad", t.getErrorMessage());
        assertEquals(TriggerType.Modify, t.getTriggerType());
        attr(m, OBJ, ATTR).deleteTrigger(t);
        // The trigger is found again through the same manager, then deleted in the same commit as
        // the other one.
        attr(m, HostApplication.ACCOUNT, "AccountName").deleteTrigger(
            attr(m, HostApplication.ACCOUNT, "AccountName").findTrigger("RlNameTrig"));
        m.commit();

        m = new BusinessEditorManager();
        assertNull(attr(m, OBJ, ATTR).findTrigger("RlFieldTrig2"));
        assertNull(attr(m, HostApplication.ACCOUNT, "AccountName").findTrigger("RlNameTrig"));
    }

    @Test
    void objectValidatorsAndTriggersAddRenameDelete() {
        BusinessEditorManager m = new BusinessEditorManager();
        BusinessObject bo = m.findBusinessObject(OBJ);
        bo.createValidator("RlObjCheck", "amount > 0", "Positive");
        // Object triggers take an explicit type, which is checked again after reload and after a
        // rename.
        bo.createTrigger(TriggerType.BeforeInsert, "RlObjInsert", "init()", "Insert failed");
        bo.createTrigger(TriggerType.AfterUpdate, "RlObjUpdate", "audit()", "Update failed");
        m.commit();

        m = new BusinessEditorManager();
        bo = m.findBusinessObject(OBJ);
        BusinessObjectValidator v = bo.findValidator("RlObjCheck");
        assertEquals("amount > 0", v.getDefintion());
        assertEquals("Positive", v.getErrorMessage());
        BusinessObjectTrigger ins = bo.findTrigger("RlObjInsert");
        assertEquals(TriggerType.BeforeInsert, ins.getTriggerType());
        assertEquals("init()", ins.getDefintion());
        assertEquals("Insert failed", ins.getErrorMessage());
        BusinessObjectTrigger upd = bo.findTrigger("RlObjUpdate");
        assertEquals(TriggerType.AfterUpdate, upd.getTriggerType());
        assertEquals("audit()", upd.getDefintion());
        assertEquals("Update failed", upd.getErrorMessage());
        // The validator and a trigger are renamed and edited under one commit, while RlObjInsert
        // is left unchanged.
        v.setName("RlObjCheck2");
        v.setDefintion("amount >= 0");
        upd.setName("RlObjUpdate2");
        upd.setDefintion("audit2()");
        upd.setErrorMessage("Audit failed");
        upd.setDescription("Audits updates");
        m.commit();

        m = new BusinessEditorManager();
        bo = m.findBusinessObject(OBJ);
        assertNull(bo.findValidator("RlObjCheck"));
        assertNull(bo.findTrigger("RlObjUpdate"));
        assertEquals("amount >= 0", bo.findValidator("RlObjCheck2").getDefintion());
        upd = bo.findTrigger("RlObjUpdate2");
        assertEquals(TriggerType.AfterUpdate, upd.getTriggerType());
        assertEquals("audit2()", upd.getDefintion());
        assertEquals("Audit failed", upd.getErrorMessage());
        assertEquals("Audits updates", upd.getDescription());
        bo.deleteValidator(bo.findValidator("RlObjCheck2"));
        bo.deleteTrigger(upd);
        // The validator and both triggers are deleted under one commit.
        bo.deleteTrigger(bo.findTrigger("RlObjInsert"));
        m.commit();

        m = new BusinessEditorManager();
        bo = m.findBusinessObject(OBJ);
        assertNull(bo.findValidator("RlObjCheck2"));
        assertNull(bo.findTrigger("RlObjUpdate2"));
        assertNull(bo.findTrigger("RlObjInsert"));
    }

    @Test
    void refusals() {
        BusinessEditorManager m = new BusinessEditorManager();
        // Seeds committed rules, so the duplicate checks below run against saved rules in a fresh
        // manager.
        attr(m, HostApplication.ACCOUNT, "AccountName").createValidator("RlDupVal", "true", "x");
        m.findBusinessObject(OBJ).createValidator("RlRuleV", "true", "x");
        m.findBusinessObject(OBJ).createTrigger(TriggerType.BeforeDelete, "RlRuleT", "go()", "y");
        m.commit();

        m = new BusinessEditorManager();
        Attribute name = attr(m, HostApplication.ACCOUNT, "AccountName");
        assertDup("RlDupVal", () -> name.createValidator("RlDupVal", "false", "y"));
        BusinessObject bo = m.findBusinessObject(OBJ);
        // A trigger cannot take an existing validator's name; the same message template is used,
        // since both kinds share one set of names.
        assertDup("RlRuleV", () -> bo.createTrigger(TriggerType.AfterInsert, "RlRuleV", "go()", "z"));
        assertDup("RlRuleT", () -> bo.createValidator("RlRuleT", "true", "z"));
        BusinessObjectValidator v = bo.findValidator("RlRuleV");
        BusinessObjectTrigger t = bo.findTrigger("RlRuleT");
        // Renaming into a name already taken is refused the same way as creating with it.
        assertDup("RlRuleV", () -> t.setName("RlRuleV"));
        assertDup("RlRuleT", () -> v.setName("RlRuleT"));
        // Deletes the seeded rules and commits, so no committed rules with these names remain
        // afterwards.
        name.deleteValidator(name.findValidator("RlDupVal"));
        bo.deleteValidator(v);
        bo.deleteTrigger(t);
        m.commit();
    }
}
