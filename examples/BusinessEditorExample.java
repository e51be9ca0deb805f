/*
 * Example of the business editor object API. It runs on the in-memory stand-in for the oracle.jbo
 * framework in stubs/ (not the real framework), so everything it saves lives in this JVM only.
 *
 * It does the host application's part (one standard object, Account, registered in the
 * framework's metadata), then uses the public API: it lists business objects, creates a custom
 * object with attributes, a validator, a trigger, a function and a global function, a lookup type
 * with codes, commits, and reads everything back through new managers.
 *
 * Run after building: java -cp target/classes examples/BusinessEditorExample.java
 */
import java.math.BigDecimal;
import java.util.logging.Level;
import java.util.logging.Logger;

import oracle.adf.businesseditor.objects.Attribute;
import oracle.adf.businesseditor.objects.AttributeTrigger;
import oracle.adf.businesseditor.objects.AttributeType;
import oracle.adf.businesseditor.objects.BusinessEditorManager;
import oracle.adf.businesseditor.objects.BusinessObject;
import oracle.adf.businesseditor.objects.BusinessObjectFunction;
import oracle.adf.businesseditor.objects.BusinessObjectTrigger;
import oracle.adf.businesseditor.objects.BusinessObjectValidator;
import oracle.adf.businesseditor.objects.CustomAttribute;
import oracle.adf.businesseditor.objects.FunctionParameter;
import oracle.adf.businesseditor.objects.GlobalFunction;
import oracle.adf.businesseditor.objects.LookupCode;
import oracle.adf.businesseditor.objects.LookupManager;
import oracle.adf.businesseditor.objects.LookupType;
import oracle.jbo.server.AttributeDefImpl;
import oracle.jbo.server.EntityDefImpl;
import oracle.jbo.server.TriggerType;
import oracle.jbo.server.ViewAttributeDefImpl;
import oracle.jbo.server.ViewDefImpl;

/**
 * Runs the whole demonstration from main in one pass; the class keeps no fields, and
 * registerHostObjects is its only helper.
 */
public class BusinessEditorExample {
    public static void main(String[] args) {
        // The host keeps the library's info logging quiet.
        Logger.getLogger("").setLevel(Level.WARNING);
        // Registration comes before any manager is made, so the first listing can include the
        // host's Account next to the objects the metadata already holds.
        registerHostObjects();

        // This manager is the writer: everything below, up to its release, is created through it
        // and saved by its commit.
        BusinessEditorManager manager = new BusinessEditorManager();
        System.out.println("Business objects before:");
        for (BusinessObject bo : manager.getBusinessObjects())
            System.out.println("  " + bo.getName() + " (" + bo.getDisplayLabel() + ")");

        LookupManager lookups = new LookupManager();
        // The lookup type is built and committed by its own manager; the Color attribute below
        // refers to it only through the code string CAR_COLOR.
        LookupType colors = lookups.createLookupType("CAR_COLOR", "Car colors", "Colors a car comes in");
        colors.addLookup("RED", "Red", "Bright red");
        // addLookup hands back the new code, so its display sequence can be set in the same
        // statement; RED keeps whatever sequence it gets by default.
        colors.addLookup("BLUE", "Blue", "Deep blue").setDisplaySequence(2);
        lookups.commit();

        // The name given here is the one that findBusinessObject and the later printouts use to
        // find the object again.
        BusinessObject car = manager.createBusinessObject("Car");
        car.setDisplayLabel("Car");
        car.setDisplayNamePlural("Cars");
        car.setAutoNumberPattern("CAR-{0}");
        // Each attribute is created with its type first and then narrowed by setters; Model, Price
        // and Color are the names that findAttribute uses after the commit.
        CustomAttribute model = car.createAttribute("Model", AttributeType.TEXT);
        model.setMaxLength(40);
        model.setRequired(true);
        CustomAttribute price = car.createAttribute("Price", AttributeType.NUMBER);
        price.setMinValue(BigDecimal.ZERO);
        price.setDecimalPlace(2);
        CustomAttribute color = car.createAttribute("Color", AttributeType.FIXED_CHOICE_LIST);
        color.setFixedChoiceListLookupType("CAR_COLOR");
        // This validator belongs to the Price attribute and is read back through
        // savedPrice.findValidator, while ModelSet below is an object validator read back through
        // getValidators.
        price.createValidator("PricePositive", "Price_c > 0", "The price must be positive");
        // The attribute trigger is named on the Color attribute and is read back with findTrigger
        // by that name.
        color.createTrigger("ColorChanged", "println('color changed')");
        car.createValidator("ModelSet", "Model_c != null", "A car needs a model");
        // The object trigger fires on BeforeInsert; the last argument is left null.
        car.createTrigger(TriggerType.BeforeInsert, "StampCar", "println('new car')", null);
        // The function is created without parameters and rate is added afterwards; the read-back
        // loop prints it as discount(BigDecimal rate).
        BusinessObjectFunction discount = car.createFunction("discount", "BigDecimal", "return Price_c * rate");
        discount.addParameter("rate", "BigDecimal");
        // Global functions hang off the manager, not the Car, so they are read back with
        // getGlobalFunctions.
        manager.createGlobalFunction("today", "Date", "return new Date()");
        // Commit comes before release: the reads below go through a new manager, so they show what
        // was saved rather than the writer's own objects.
        manager.commit();
        manager.release();

        BusinessEditorManager reader = new BusinessEditorManager();
        System.out.println("Business objects after commit:");
        for (BusinessObject bo : reader.getBusinessObjects())
            System.out.println("  " + bo.getName() + " (" + bo.getDisplayLabel() + ")");
        BusinessObject savedCar = reader.findBusinessObject("Car");
        System.out.println("Car: plural " + savedCar.getDisplayNamePlural() + ", auto number "
                           + savedCar.getAutoNumberPattern() + ", removable " + savedCar.isRemovable());
        // getCustomAttributes returns Attribute, so each one is cast to CustomAttribute to reach
        // the type, the required flag and the display width.
        for (Attribute attr : savedCar.getCustomAttributes()) {
            CustomAttribute ca = (CustomAttribute) attr;
            System.out.println("  attribute " + ca.getApiName() + " " + ca.getType() + ", required " + ca.isRequired()
                               + ", display width " + ca.getDisplayWidth());
        }
        // The three attributes are looked up by the names used at creation and cast for their
        // type-specific getters.
        CustomAttribute savedModel = (CustomAttribute) savedCar.findAttribute("Model");
        CustomAttribute savedPrice = (CustomAttribute) savedCar.findAttribute("Price");
        CustomAttribute savedColor = (CustomAttribute) savedCar.findAttribute("Color");
        System.out.println("  Model max length " + savedModel.getMaxLength() + "; Price minimum "
                           + savedPrice.getMinValue() + ", decimals " + savedPrice.getDecimalPlace()
                           + "; Color lookup type " + savedColor.getFixedChoiceListLookupType());
        // getDefintion is the accessor's own spelling; the validator is looked up twice, once for
        // its definition and once for its message.
        System.out.println("  Price validator: " + savedPrice.findValidator("PricePositive").getDefintion() + " / "
                           + savedPrice.findValidator("PricePositive").getErrorMessage());
        AttributeTrigger colorTrigger = savedColor.findTrigger("ColorChanged");
        System.out.println("  Color trigger: " + colorTrigger.getName() + " on " + colorTrigger.getTriggerType());
        for (BusinessObjectValidator val : savedCar.getValidators())
            System.out.println("  object validator " + val.getName() + ": " + val.getDefintion());
        for (BusinessObjectTrigger trig : savedCar.getTriggers())
            System.out.println("  object trigger " + trig.getName() + " " + trig.getTriggerType() + ": " + trig.getDefintion());
        for (BusinessObjectFunction fn : savedCar.getFunctions()) {
            System.out.print("  function " + fn.getReturnType() + " " + fn.getName() + "(");
            // Parameters are printed back to back with no separator; with the single rate
            // parameter the line reads function BigDecimal discount(BigDecimal rate).
            for (FunctionParameter param : fn.getParameters())
                System.out.print(param.getType() + " " + param.getName());
            System.out.println(") { " + fn.getBody() + " }");
        }
        for (GlobalFunction fn : reader.getGlobalFunctions())
            System.out.println("Global function " + fn.getReturnType() + " " + fn.getName() + "() { " + fn.getBody() + " }");

        // A fresh LookupManager reads CAR_COLOR back, just as the new manager above does for the
        // business objects.
        LookupType savedColors = new LookupManager().findLookupType("CAR_COLOR");
        System.out.println("Lookup type " + savedColors.getCode() + ": " + savedColors.getMeaning());
        for (LookupCode code : savedColors.getLookupCodes())
            System.out.println("  " + code.getCode() + " " + code.getMeaning() + ", sequence "
                               + code.getDisplaySequence() + ", enabled " + code.isEnabled());
        reader.release();
    }

    /** The host application's part: its standard object Account in the framework's metadata. */
    private static void registerHostObjects() {
        // Builds the host's Account by hand: an entity definition AccountEO, entity attributes for
        // AccountName and Phone, and a view definition over them.
        EntityDefImpl entity = new EntityDefImpl("AccountEO");
        AttributeDefImpl name = new AttributeDefImpl("AccountName", entity);
        // Only AccountName is made mandatory, and that is set on the entity attribute, not on the
        // view attribute.
        name.setMandatory(true);
        ViewDefImpl account = new ViewDefImpl("host.model.Account");
        // The editor's rule flows reach the entity through getEntityDef without a null check, so
        // the view definition gets one here.
        account.setEntityDef(entity);
        // No ExtIsCustomObject property is set, so the editor's object edit flow marks Account as
        // not removable.
        account.setProperty("DisplayLabel", "Account");
        ViewAttributeDefImpl nameAttr = new ViewAttributeDefImpl("AccountName", name);
        nameAttr.setProperty("ExtLogicalType", "Text");
        ViewAttributeDefImpl phoneAttr = new ViewAttributeDefImpl("Phone", new AttributeDefImpl("Phone", entity));
        phoneAttr.setProperty("ExtLogicalType", "Text");
        account.addAttributeDef(nameAttr);
        account.addAttributeDef(phoneAttr);
        // addDefObject puts Account in the JVM-wide registry that the editor's object list and its
        // viewDef lookups read.
        ViewDefImpl.addDefObject(account);
    }
}
