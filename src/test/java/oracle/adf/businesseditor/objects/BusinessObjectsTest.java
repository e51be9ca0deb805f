/*
 * Exercises the business object editor end to end. Each test edits through one
 * BusinessEditorManager, commits, then opens a fresh manager to read back, so the assertions check
 * committed state rather than what the editing manager holds in memory. The commitNew helper
 * creates and commits objects in its own manager before a test's own edits begin, so those edits
 * start from saved objects. The host's Account object must be registered before any manager looks
 * it up, which the @BeforeAll hook does once for the class. Object names carry a Bo prefix,
 * distinct from the prefixes the other test classes use.
 */
package oracle.adf.businesseditor.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import oracle.jbo.JboException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.function.Executable;

/** Business objects: listing, finding, creating, deleting, rollback and release, and the refusals. */
class BusinessObjectsTest {
    @BeforeAll
    static void registerAccount() {
        // registerAccount returns at once when Account is already registered, so every test class
        // can call it from its own setup.
        HostApplication.registerAccount();
    }

    @Test
    void listAndFindByShortApiAndFullName() {
        commitNew("BoList1", "BoList2");
        BusinessEditorManager read = new BusinessEditorManager();
        // containsAll rather than equality, because the listing also holds Account and any objects
        // committed earlier.
        assertTrue(names(read).containsAll(List.of("Account", "BoList1", "BoList2")));
        BusinessObject bo = read.findBusinessObject("BoList1");
        assertEquals("BoList1", bo.getName());
        // Lookup accepts the short name, the name with the "_c" suffix and the full name;
        // assertSame shows each resolves to the one instance this manager holds.
        assertSame(bo, read.findBusinessObject("BoList1_c"));
        assertSame(bo, read.findBusinessObject(bo.getFullName()));
        // For the host object, the short name "Account" and the registered full name
        // HostApplication.ACCOUNT resolve to the same instance.
        assertSame(read.findBusinessObject("Account"), read.findBusinessObject(HostApplication.ACCOUNT));
        // An unknown name yields null rather than an exception.
        assertNull(read.findBusinessObject("BoListMissing"));
    }

    @Test
    void createWithParentAndReadBack() {
        BusinessEditorManager m = new BusinessEditorManager();
        BusinessObject car = m.createBusinessObject("BoCar");
        assertNull(car.getAutoNumberPattern());
        // The two-argument overload takes a parent, so wheel is created as a child of car.
        BusinessObject wheel = m.createBusinessObject(car, "BoWheel");
        describe(car, "Car");
        describe(wheel, "Wheel");
        // One commit saves both objects and every property that describe set on them.
        m.commit();

        BusinessEditorManager read = new BusinessEditorManager();
        BusinessObject car2 = read.findBusinessObject("BoCar");
        BusinessObject wheel2 = read.findBusinessObject("BoWheel");
        assertDescribed(car2, "Car");
        assertDescribed(wheel2, "Wheel");
        // The parent car reports not removable while its child wheel reports removable, and the
        // host Account below is not removable either.
        assertFalse(car2.isRemovable());
        assertTrue(wheel2.isRemovable());
        BusinessObject account = read.findBusinessObject("Account");
        assertFalse(account.isRemovable());
        // Account never had a record name label set; setting one is refused, as the refusals test
        // shows.
        assertNull(account.getRecordNameLabel());
    }

    @Test
    void deleteCommittedObject() {
        commitNew("BoGone");
        BusinessEditorManager m = new BusinessEditorManager();
        // The object is looked up and deleted in a new manager, so deletion is applied to an
        // object loaded from committed state rather than one created in the same session.
        m.deleteBusinessObject(m.findBusinessObject("BoGone"));
        m.commit();

        BusinessEditorManager read = new BusinessEditorManager();
        // Checks both places a deleted object could still appear: the listing and the name lookup.
        assertFalse(names(read).contains("BoGone"));
        assertNull(read.findBusinessObject("BoGone"));
    }

    @Test
    void rollbackDropsChangesAndReleaseEndsManager() {
        commitNew("BoKept");
        BusinessEditorManager m = new BusinessEditorManager();
        m.createBusinessObject("BoDiscarded");
        m.findBusinessObject("BoKept").setDisplayLabel("Unsaved");
        // rollback discards both the new object and the label change, so the commit that follows
        // has nothing to save, as the read-back confirms.
        m.rollback();
        m.commit();

        BusinessEditorManager read = new BusinessEditorManager();
        assertNull(read.findBusinessObject("BoDiscarded"));
        assertEquals("BoKept", read.findBusinessObject("BoKept").getDisplayLabel());
        read.release();
        // After release the manager refuses further work, so commit throws JboException.
        assertThrows(JboException.class, read::commit);
    }

    @Test
    void refusals() {
        commitNew("BoTaken");
        BusinessEditorManager m = new BusinessEditorManager();
        // assertRefused compares the whole message, so any change in wording fails these checks.
        assertRefused("A business object named BoTaken already exists.", () -> m.createBusinessObject("BoTaken"));
        assertRefused("The name is not a valid object name.", () -> m.createBusinessObject("Bo Bad"));
        BusinessObject account = m.findBusinessObject("Account");
        // The refusal names the underlying property RecordNameDisplayName, not the setter.
        assertRefused("The property RecordNameDisplayName cannot be set on Account.",
                      () -> account.setRecordNameLabel("Label"));
        assertRefused("The business object Account cannot be deleted.", () -> m.deleteBusinessObject(account));
        // A null object gets its own refusal message rather than a NullPointerException.
        assertRefused("Cannot delete a null object.", () -> m.deleteBusinessObject(null));
    }

    /**
     * Creates and commits in a throwaway manager, so a manager the caller opens afterwards loads
     * these objects as committed ones.
     */
    private static void commitNew(String... names) {
        BusinessEditorManager m = new BusinessEditorManager();
        for (String name : names)
            m.createBusinessObject(name);
        m.commit();
    }

    private static Set<String> names(BusinessEditorManager m) {
        // Collected into a set, so order is dropped and repeated names collapse.
        return m.getBusinessObjects().stream().map(BusinessObject::getName).collect(Collectors.toSet());
    }

    /**
     * Sets every descriptive property from one stem; for example "Car" gives label "Car", plural
     * "Cars", record name label "Car name", pattern "Car-{0}" and description "A Car", the same
     * values assertDescribed expects.
     */
    private static void describe(BusinessObject bo, String s) {
        bo.setDisplayLabel(s);
        bo.setDisplayNamePlural(s + "s");
        bo.setRecordNameLabel(s + " name");
        bo.setAutoNumberPattern(s + "-{0}");
        bo.setDescription("A " + s);
    }

    /** Reads the record name label and pattern first, as a caller may, before anything loads. */
    private static void assertDescribed(BusinessObject bo, String s) {
        assertEquals(s + " name", bo.getRecordNameLabel());
        assertEquals(s + "-{0}", bo.getAutoNumberPattern());
        assertEquals(s, bo.getDisplayLabel());
        assertEquals(s + "s", bo.getDisplayNamePlural());
        assertEquals("A " + s, bo.getDescription());
    }

    private static void assertRefused(String message, Executable call) {
        // assertThrows returns the thrown exception, so its message can be compared exactly.
        assertEquals(message, assertThrows(JboException.class, call).getMessage());
    }
}
