/*
 * A row of the view object that lists personalized view definitions: one by its full name.
 */
package oracle.adf.businesseditor.syscatext.views;

import oracle.jbo.server.ViewRowImpl;

public class ViewObjectExtensionRowImpl extends ViewRowImpl {
    public String getSCFullName() {
        return (String) getAttribute("SCFullName");
    }
}
