/*
 * A parameter of a function: its name and type. A change to either marks the function changed.
 */
package oracle.adfinternal.businesseditor.objects;

import oracle.adf.businesseditor.objects.FunctionParameter;

public class FunctionParameterImpl implements FunctionParameter {
    private final FunctionImpl _function;
    private String _name;
    private String _type;

    public FunctionParameterImpl(FunctionImpl function, String name, String type) {
        _function = function;
        _name = name;
        _type = type;
    }

    public void setName(String name) {
        _function.renameParameter(_name, name);
        _name = name;
    }

    public String getName() {
        return _name;
    }

    public void setType(String type) {
        _type = type;
        _function.setDirty(true);
    }

    public String getType() {
        return _type;
    }
}
