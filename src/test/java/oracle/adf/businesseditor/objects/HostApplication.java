/*
 * Registers the host's standard business object Account in the framework's view definition
 * registry, at most once for all test classes. It builds an entity definition with two attributes,
 * wraps them in a view definition under the full name ACCOUNT, sets the display label and each
 * attribute's logical type, then adds the definition to the registry.
 */
package oracle.adf.businesseditor.objects;

import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;

/**
 * Does the host application's part: registers its standard business object Account in the
 * stand-in's metadata, with a mandatory text attribute and an optional picklist attribute.
 */
final class HostApplication {
    static final String ACCOUNT = "host.model.Account";

    private HostApplication() {
    }

    /**
     * synchronized together with the lookup guard means callers from several test classes register
     * Account only once.
     */
    static synchronized void registerAccount() {
        if (ViewDefImpl.findDefObject(ACCOUNT) != null)
            return;
        EntityDefImpl entity = new EntityDefImpl("AccountEO");
        AttributeDefImpl name = new AttributeDefImpl("AccountName", entity);
        name.setMandatory(true);
        AttributeDefImpl type = new AttributeDefImpl("AccountType", entity);
        ViewDefImpl account = new ViewDefImpl(ACCOUNT);
        account.setEntityDef(entity);
        account.setProperty("DisplayLabel", "Account");
        ViewAttributeDefImpl nameAttr = new ViewAttributeDefImpl("AccountName", name);
        nameAttr.setProperty("ExtLogicalType", "Text");
        ViewAttributeDefImpl typeAttr = new ViewAttributeDefImpl("AccountType", type);
        typeAttr.setProperty("ExtLogicalType", "Picklist");
        // The picklist draws its values from lookup type ACCOUNT_TYPE, which LookupsTest creates
        // when it is absent.
        typeAttr.setProperty("ExtPicklistLookupType", "ACCOUNT_TYPE");
        account.addAttributeDef(nameAttr);
        account.addAttributeDef(typeAttr);
        ViewDefImpl.addDefObject(account);
    }
}
