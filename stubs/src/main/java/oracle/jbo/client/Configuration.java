/*
 * Stand-in for outside code: makes and releases root application modules. The module for a
 * definition name is the class named by that name plus "Impl". Not the real library.
 */
package oracle.jbo.client;

import oracle.jbo.JboException;
import oracle.jbo.server.ApplicationModuleImpl;

public class Configuration {
    public static ApplicationModuleImpl createRootApplicationModule(String amDefName, String configName) {
        try {
            return (ApplicationModuleImpl) Class.forName(amDefName + "Impl").getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new JboException(e);
        }
    }

    public static void releaseRootApplicationModule(ApplicationModuleImpl am, boolean remove) {
        am.release();
    }
}
