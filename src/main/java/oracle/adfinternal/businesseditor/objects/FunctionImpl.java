/*
 * Holds a function of a business object as cached properties plus a map of its parameters keyed by
 * name. The name is kept in MethodName without loading, and renaming an existing name calls the
 * subclass's rename hook with the old and new names. readObject fills the parameter map from the
 * row's NewOperationParamsView rows. addParameter and deleteParameter edit the map after loading;
 * a parameter's setName and setType mark the function changed, and setName moves it in the map.
 * writeObject removes the new or unmodified rows from the operation-parameter view object, then
 * inserts one row per parameter tagged with the subclass's owning definition.
 */
package oracle.adfinternal.businesseditor.objects;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import oracle.adf.businesseditor.objects.FunctionParameter;
import oracle.jbo.JboException;
import oracle.jbo.NameValuePairs;
import oracle.jbo.Row;
import oracle.jbo.RowSet;
import oracle.jbo.RowSetIterator;
import oracle.jbo.ViewObject;
import oracle.jbo.server.ViewRowImpl;

public abstract class FunctionImpl extends BusinessEditorObjectImpl
{

  public String getName()
  {
    return (String) getPropertyNoLoad("MethodName");
  }

  @Override
  public void setName(String newName)
  {
    String oldName = (String) getPropertyNoLoad("MethodName");
    // Setting a name for the first time, or setting the same name again, does not call rename;
    // only a change from a non-null old name does.
    if( oldName != null && !oldName.equals(newName))
    {
      rename(oldName, newName);
    }
    setPropertyNoLoad("MethodName", newName);
    setDirty(true);
  }

  public void setReturnType(String type)
  {
    setProperty("ReturnType", type);
  }

  public String getReturnType()
  {
    return (String) getProperty("ReturnType");
  }

  public void setExample(String expression)
  {
    setProperty("Example", expression);
  }

  public String getExample()
  {
    return (String) getProperty("Example");
  }

  public void setBody(String body)
  {
    setProperty("Body", body);
  }

  public String getBody()
  {
    return (String) getProperty("Body");
  }

  public void setPrivileged(boolean privileged)
  {
    setProperty("Privileged", privileged);
  }

  public boolean getPrivileged()
  {
    // A value never set reads as false.
    return Boolean.TRUE.equals(getProperty("Privileged"));
  }

  @Override
  public void setDescription(String text)
  {
    // FixMe should check we are allowed to set this
    setProperty("HelpText", text);
  }

  @Override
  public String getDescription()
  {
    return (String) getProperty("HelpText");
  }

  public String getId()
  {
    return _operId;
  }
  
  public Collection<FunctionParameter> getParameters()
  {
    checkLoadObject();
    // Callers get a read-only live view of the map's values, so later adds and deletes show
    // through it.
    return Collections.<FunctionParameter>unmodifiableCollection(_params.values());
  }
  
  // can be called on an existing or new function
  public FunctionParameterImpl addParameter(String name, String type)
  {
    checkLoadObject();
    // Parameter names must be unique within a function; a duplicate is refused before anything
    // changes.
    if( _params.containsKey(name))
      throw new JboException(getLocalizedString("ERR_DUP_PARAM_NAME", name));
    // This is a safety net.  The rule is that if delete(parm)
    // then we always can add(parm)
    if (_paramsToBeDeleted.contains(name))
    {
      _paramsToBeDeleted.remove(name);
    }
    FunctionParameterImpl parameter =  new FunctionParameterImpl(this, name,type);
    _params.put(name, parameter);
    setDirty(true);
    return parameter;
    
  }
  
  public void deleteParameter(String name)
  {
    checkLoadObject();
    if( !_params.containsKey(name))
      throw new JboException(getLocalizedString("ERR_PARAM_NAME_NOT_EXIST", 
                                                name));
  
    _params.remove(name);
    setDirty(true);
  }

  /**
   * Called by a parameter's setName: moves it to its new name in the map.
   */
  void renameParameter(String oldName, String newName)
  {
    _params.put(newName, _params.remove(oldName));
    setDirty(true);
  }

  /**
   * Parameters keyed by name; since this is a HashMap, the order in which they are written is not
   * fixed.
   */
  HashMap<String, FunctionParameter> _params = new  HashMap();
  List _paramsToBeDeleted = new ArrayList();
  
  protected FunctionImpl(BusinessEditorManagerImpl manager,
      ObjectGroupOwner container, String operId, String functionName)
  {
    super(manager, container, functionName);
    _operId = operId;
  }

  protected FunctionImpl(BusinessEditorManagerImpl manager,
                         ObjectGroupOwner container, String functionName, 
                         String returnType, String body)
  {
    // A new function has no operation id until setId is called; its return type and body go into
    // the cache without a load.
    this(manager, container, null, functionName);
    setPropertyNoLoad("ReturnType", returnType);
    setPropertyNoLoad("Body", body);
  }

  protected ViewObject getViewObjectBeingEdited()
  {
    return getBusinessEditorLogic().getNewOperation();
  }

  @Override
  protected void readObject(Row row)
  {
    super.readObject(row);
    
    readParameters(row);
  }

  private void readParameters(Row row)
  {
    RowSet params =
      (RowSet) row.getAttribute("NewOperationParamsView");
    // this api is simpler and saves us having to reset the current row
    // of params list.
    RowSetIterator rsi = params.createRowSetIterator(null);
    // Each parameter row becomes an entry; a repeated name replaces the earlier one.
    while (rsi.hasNext())
    {
      Row param = rsi.next();
      String name =(String)  param.getAttribute("Name");
      _params.put(name, new FunctionParameterImpl(this, name, (String)param.getAttribute("Type")));
    }
    // The iterator and the row set are both closed once every row has been read.
    rsi.closeRowSetIterator();
    params.closeRowSet();
    
  }
  
  @Override
  protected void writeObject(Row row)
  {
    // transient attributes must not be written
    removeProperty("NewOperationParamsView");
    removeProperty("Expression"); // temp read from data only
    super.writeObject(row);
    writeParameters();
    
  }

  private void writeParameters()
  {
    // create a new op params view row to describe each of the parameters
    ViewObject newOpParamView = 
      getBusinessEditorLogic().getNewOperationParams();
    // New or unmodified rows are removed before writing, so the parameters added below do not
    // duplicate them; modified rows stay.
    removeAllNewOrUnmodifiedRows((RowSet) newOpParamView);
    
    newOpParamView.executeEmptyRowSet();
    NameValuePairs nvp = new NameValuePairs();
    
    // Every parameter row gets the same OwningDef, taken from the subclass.
    nvp.setAttribute("OwningDef",
                     getParameterOwningDef());
    
    // now add a new row for each parameter
    for (FunctionParameter param : _params.values())
    {
      Row newOpParamRow = newOpParamView.createAndInitRow(nvp);
          newOpParamView.insertRow(newOpParamRow);
          newOpParamRow.setAttribute("Name",
                                     param.getName());
          newOpParamRow.setAttribute("Type",
                                 param.getType());
 
    }
  }
  

  private void removeAllNewOrUnmodifiedRows(RowSet rs)
  {
    // Remove only the new or unmodified rows in the view rowset.
    RowSetIterator rsi = rs.createRowSetIterator(null);
    while (rsi.hasNext())
    {
      ViewRowImpl vr = (ViewRowImpl)rsi.next();
      // Only the state of the row's first entity decides whether it is removed.
      byte status = vr.getEntity(0).getEntityState();
      // if a row is new or not modified then delete it
      if (status == 0 ||
            status == -1 || 
            status == 1)
      {
          vr.remove();
      }
    }
    rsi.closeRowSetIterator();
    rs.closeRowSet();
  }
  
  /**
   * Subclasses supply the OwningDef value written on every parameter row.
   */
  protected abstract String getParameterOwningDef();
  
  @Override
  protected ObjectType getObjectType()
  {
    return ObjectType.Function;
  }

  protected void setId(String operId)
  {
    _operId = operId;
  }

  /**
   * Called by setName only when an existing non-null name changes, before MethodName is updated.
   */
  protected abstract void rename(String oldname, String newName);

  /**
   * Operation id, set by the first constructor or by setId; null for a function built by the
   * second constructor.
   */
  private String _operId;
}
