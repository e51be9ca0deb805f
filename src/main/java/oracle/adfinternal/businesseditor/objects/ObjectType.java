/*
 * Lists the kinds of business editor objects, each holding a resource key for its display label.
 */
package oracle.adfinternal.businesseditor.objects;

/**
 * The types of business editor objects
 */
public enum ObjectType
{
    BusinessObject("OBJ_BUSINESS_OBJECT"),
    StandardAttribute("OBJ_STANDARD_ATTR"),
    CustomAttribute("OBJ_CUSTOM_ATTR"),
    Validator("OBJ_VALIDATOR"),
    Trigger("OBJ_TRIGGER"),
    Function("OBJ_FUNCTION"),
    LookupType("OBJ_LOOKUP_TYPE"),
    LookupCode("OBJ_LOOKUP_CODE");
    
    private ObjectType(String displayLabelResId)
    {
        _displayLabelResId = displayLabelResId;
    }

    /**
     * Looks the label up on every call through BusinessEditorHelper and does not cache it.
     */
    protected String getDisplayLabel()
    {
        return BusinessEditorHelper.getLocalizedString(_displayLabelResId);
    }
    
    private final String _displayLabelResId;    
}
