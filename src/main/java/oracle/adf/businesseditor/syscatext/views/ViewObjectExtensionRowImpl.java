/*
 * A row of ViewObjectExtensionImpl: a personalized view definition by its full name.
 */
package oracle.adf.businesseditor.syscatext.views;

import oracle.jbo.server.ViewRowImpl;

public class ViewObjectExtensionRowImpl extends ViewRowImpl {
    public String getSCFullName() {
        return (String) getAttribute("SCFullName");
    }
}
