/*
 * Looks up a message by key in the objects' resource bundle, for the locale from Helper.getLocale,
 * formatted with args.
 */
package oracle.adfinternal.businesseditor.objects;

import oracle.adf.businesseditor.model.util.Helper;
import oracle.jbo.common.StringManager;

public class BusinessEditorHelper {

    protected static String getLocalizedString(String key, Object... args) {
      
      return StringManager.getLocalizedString("oracle.adfinternal.businesseditor.objects.BusinessObjectRes", key, null, Helper.getLocale(), args);
    }
}
