/*
 * A parameter of a function: its name and type.
 */
package oracle.adfinternal.businesseditor.objects;

import oracle.adf.businesseditor.objects.FunctionParameter;

public class FunctionParameterImpl implements FunctionParameter {
    private String _name;
    private String _type;

    public FunctionParameterImpl(String name, String type) {
        _name = name;
        _type = type;
    }

    public void setName(String name) {
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public void setType(String type) {
        _type = type;
    }

    public String getType() {
        return _type;
    }
}
