/*
 * Tests functions attached to business objects and global functions held by the manager. Each test
 * creates functions with parameters, commits, reloads through a new manager, then renames, edits
 * and deletes, committing and reloading after each step to check what was saved. Parameters are
 * compared as name-to-type maps built by params, so their order does not matter. The refusals test
 * checks duplicate function and parameter names and a missing parameter, then rolls back so none
 * of its edits are saved.
 */
package oracle.adf.businesseditor.objects;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.Collection;
import java.util.Map;
import java.util.TreeMap;

import oracle.jbo.JboException;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

/** Functions of business objects and global functions, committed and read back. */
class FunctionsTest {
    @BeforeAll
    static void host() {
        HostApplication.registerAccount();
    }

    private static Map<String, String> params(Collection<FunctionParameter> list) {
        // A TreeMap makes equality with Map.of independent of parameter order; if two parameters
        // shared a name, the later type would win.
        Map<String, String> map = new TreeMap<>();
        for (FunctionParameter p : list)
            map.put(p.getName(), p.getType());
        return map;
    }

    private static FunctionParameter param(GlobalFunction f, String name) {
        // get() throws NoSuchElementException when no parameter has the name; callers only ask for
        // parameters they added.
        return f.getParameters().stream().filter(p -> name.equals(p.getName())).findFirst().get();
    }

    @Test
    void objectFunctionsCommitRenameAndDelete() {
        BusinessEditorManager m = new BusinessEditorManager();
        m.createBusinessObject("FnCar").setDisplayLabel("Fn car");
        // The object is committed before its function is added, so the function is created on an
        // object loaded from saved state.
        m.commit();

        m = new BusinessEditorManager();
        BusinessObjectFunction f = m.findBusinessObject("FnCar").createFunction("price", "Number", "return 1");
        f.setExample("price(2, 'EUR')");
        f.setDescription("Price of a car");
        f.setPrivileged(true);
        f.addParameter("qty", "Number");
        f.addParameter("unit", "String");
        BusinessObjectFunction a = m.findBusinessObject("Account").createFunction("FnScore", "Number", "return 0");
        // A function created without calling setPrivileged reads false, and it still reads false
        // after the reload below.
        assertFalse(a.getPrivileged());
        m.commit();

        m = new BusinessEditorManager();
        f = m.findBusinessObject("FnCar").findFunction("price");
        assertEquals("price", f.getName());
        assertEquals("Number", f.getReturnType());
        assertEquals("return 1", f.getBody());
        assertEquals("price(2, 'EUR')", f.getExample());
        assertEquals("Price of a car", f.getDescription());
        assertTrue(f.getPrivileged());
        // An id is present once the function has been committed and read back.
        assertNotNull(f.getId());
        assertEquals(Map.of("qty", "Number", "unit", "String"), params(f.getParameters()));
        a = m.findBusinessObject("Account").findFunction("FnScore");
        assertEquals("Number", a.getReturnType());
        assertEquals("return 0", a.getBody());
        assertFalse(a.getPrivileged());
        // Deletes a parameter, renames the function and changes its body under one commit; the
        // next read checks that the old name is gone, the description was kept and only qty
        // remains.
        f.deleteParameter("unit");
        f.setName("cost");
        f.setBody("return qty * 2");
        m.commit();

        m = new BusinessEditorManager();
        BusinessObject car = m.findBusinessObject("FnCar");
        // After the rename, the old name no longer finds the function.
        assertNull(car.findFunction("price"));
        f = car.findFunction("cost");
        assertEquals("return qty * 2", f.getBody());
        assertEquals("Price of a car", f.getDescription());
        assertEquals(Map.of("qty", "Number"), params(f.getParameters()));
        car.deleteFunction(f);
        m.commit();

        // Reading through a fresh manager confirms the deletion was committed.
        assertNull(new BusinessEditorManager().findBusinessObject("FnCar").findFunction("cost"));
    }

    @Test
    void globalFunctionsCommitRenameAndDelete() {
        BusinessEditorManager m = new BusinessEditorManager();
        GlobalFunction g = m.createGlobalFunction("FnTax", "Number", "return 0.2");
        g.setExample("FnTax(100, 'FR')");
        g.setDescription("Tax rate");
        g.setPrivileged(true);
        g.addParameter("amount", "Number");
        g.addParameter("country", "String");
        m.commit();

        m = new BusinessEditorManager();
        g = m.findGlobalFunction("FnTax");
        // The function found by name is also present in the manager's list of global functions.
        assertTrue(m.getGlobalFunctions().contains(g));
        assertEquals("Number", g.getReturnType());
        assertEquals("return 0.2", g.getBody());
        assertEquals("FnTax(100, 'FR')", g.getExample());
        assertEquals("Tax rate", g.getDescription());
        assertTrue(g.getPrivileged());
        assertNotNull(g.getId());
        assertEquals(Map.of("amount", "Number", "country", "String"), params(g.getParameters()));
        // Same single-commit sequence as for object functions: drop a parameter, rename and change
        // the body.
        g.deleteParameter("country");
        g.setName("FnVat");
        g.setBody("return 0.19");
        m.commit();

        m = new BusinessEditorManager();
        assertNull(m.findGlobalFunction("FnTax"));
        g = m.findGlobalFunction("FnVat");
        assertEquals("return 0.19", g.getBody());
        assertEquals(Map.of("amount", "Number"), params(g.getParameters()));
        m.deleteGlobalFunction(g);
        m.commit();

        m = new BusinessEditorManager();
        assertNull(m.findGlobalFunction("FnVat"));
        // Checks both the name lookup and the full list, so a deleted function cannot linger in
        // either.
        assertTrue(m.getGlobalFunctions().stream().noneMatch(x -> "FnVat".equals(x.getName())));
    }

    @Test
    void parameterTypeChangeAndRenameAloneAreSaved() {
        BusinessEditorManager m = new BusinessEditorManager();
        GlobalFunction g = m.createGlobalFunction("FnParams", "String", "return p");
        g.addParameter("p", "Number");
        g.addParameter("r", "String");
        m.commit();

        m = new BusinessEditorManager();
        GlobalFunction saved = m.findGlobalFunction("FnParams");
        // Only a parameter's type changes, with no change to the function itself, and this commit
        // must still save it.
        param(saved, "p").setType("String");
        m.commit();
        // The same manager and function object are reused after the commit; renaming r to q on its
        // own must also be saved by the next commit.
        param(saved, "r").setName("q");
        // The rename takes effect at once: r is no longer found even before the commit.
        assertEquals("No parameter named r exists.",
                assertThrows(JboException.class, () -> saved.deleteParameter("r")).getMessage());
        m.commit();

        // Both edits were saved: p is now a String and q has replaced r.
        assertEquals(Map.of("p", "String", "q", "String"),
                params(new BusinessEditorManager().findGlobalFunction("FnParams").getParameters()));
    }

    @Test
    void refusals() {
        BusinessEditorManager m = new BusinessEditorManager();
        BusinessObject account = m.findBusinessObject("Account");
        // Created on the host Account object, which accepts new functions.
        BusinessObjectFunction f = account.createFunction("FnDup", "String", "return ''");
        f.addParameter("p", "String");
        assertEquals("A function named FnDup already exists.",
                assertThrows(JboException.class, () -> account.createFunction("FnDup", "Number", "1")).getMessage());
        assertEquals("A parameter named p already exists.",
                assertThrows(JboException.class, () -> f.addParameter("p", "Number")).getMessage());
        assertEquals("No parameter named q exists.",
                assertThrows(JboException.class, () -> f.deleteParameter("q")).getMessage());
        // rollback discards FnDup and its parameter, so nothing from this test is committed.
        m.rollback();
    }
}
