/*
 * Runs a function definition as SQL over JDBC. The constructor reads the connection attributes and
 * merges nested function children through the base class processing, while inherit copies another
 * definition but keeps parameter values already set here. execute applies runtime "name=value"
 * parameters, passes the body through the parameter list's substitute, runs it, records the update
 * count and any result set, then builds an XML document. These result fields are overwritten by
 * each run, and a body element must exist before execute is called.
 */
package com.ibm.wca.MassExtract.sqlx.elements;

import com.ibm.wca.MassExtract.extract.Resource;
import org.apache.xerces.dom.DocumentImpl;
import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.Attr;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;

public class ExecuteElement extends FunctionDefElement
{
  /**
   * Connection settings read from the attributes with these names; DOM getAttribute gives an empty
   * string, not null, when an attribute is absent.
   */
  private String        url         = null;
  private String        driver      = null;
  private String        user        = null;
  private String        password    = null;
  /**
   * Outcome of the latest run; buildDocument picks its branch from these three fields.
   */
  private ResultSet     resultSet   = null;
  private SQLException  sqlException = null;
  /**
   * -1 means no update count, as after a query, so the result set branch is taken instead.
   */
  private int           updateCount = -1;
  private DocumentImpl  document    = null;

  public final static String EXECUTE  = Resource.getEnglishString("elementEXECUTE"); //$NON-NLS-1$
  public final static String URL      = Resource.getEnglishString("elementURL"); //$NON-NLS-1$
  public final static String DRIVER   = Resource.getEnglishString("elementDRIVER"); //$NON-NLS-1$
  public final static String USER     = Resource.getEnglishString("elementUSER"); //$NON-NLS-1$
  public final static String PASSWORD = Resource.getEnglishString("elementPASSWORD"); //$NON-NLS-1$

  public ExecuteElement(ElementImpl xmlElement) throws Exception
  {
    super(xmlElement);

    setUrl(xmlElement.getAttribute(URL));
    setUser(xmlElement.getAttribute(USER));
    setPassword(xmlElement.getAttribute(PASSWORD));
    setDriver(xmlElement.getAttribute(DRIVER));

    // Process nested function definitions
    NodeList nodeList = xmlElement.getChildNodes();
    Node     node     = null;
    ElementImpl   element  = null;

    // Each direct child named as a function goes through the base processing, overwriting id,
    // description and schema entity with its attributes and adding its parameters, result and
    // body.
    for (int i = 0; i < nodeList.getLength(); i++) {
      node = nodeList.item(i);
      if (node instanceof ElementImpl)
      {
        element = (ElementImpl) node;
        if (element.getNodeName().equals(FunctionDefElement.FUNCTION))
        {
          super.process(element);
        }
      }
    }
  }

  /**
   * Copies description, schema entity, result definition and body from fde, but not the id; fde's
   * parameters replace these, and any old one with the same name keeps its value. Example: an old
   * dept with value D11, and fde defining dept and year, give fde's dept with value D11 plus fde's
   * year; params fde lacks are dropped. A null fde changes nothing.
   */
  public void inherit(FunctionDefElement fde)
  {
    if (fde == null)
    {
      return;
    }

    setDescription(fde.getDescription());
    setSchemaEntity(fde.getSchemaEntity());
    setResultDefElement(fde.getResultDefElement());
    setBodyElement(fde.getBodyElement());

    // keep the current parameter values to carry them over
    ParamDefElements oldParamDefElements = (ParamDefElements) getParamDefElements().clone();

    // Works on a clone so the updates below change this element's list rather than fde's.
    setParamDefElements((ParamDefElements) fde.getParamDefElements().clone());

    for (int i = 0; i < oldParamDefElements.size(); i++)
    {
      ParamDefElement oldParam = (ParamDefElement) oldParamDefElements.elementAt(i);
      ParamDefElement newParam = getParamDefElements().get(oldParam.getName());

      if (newParam != null)
      {
        getParamDefElements().update(new ParamDefElement(newParam.getName(), newParam.getType(), newParam.getMode(),
                                                         oldParam.getValue(), newParam.getDefaultValue(), newParam.getDescription()));
      }
    }
  }

  /**
   * Update ExecuteElement runtime params with given run-time param.
   * 
   * @param params Incoming variable params ("name=value") - may be null
   */
  public void updateParamRuntimeValues(String[] params)
  {
    if (params == null)
    {
      return;
    }

    // Each entry splits at its first '=': "dept=D11=x" sets dept to D11=x and "dept=" sets it
    // empty; entries with no '=', with an empty name such as "=5", or with an unknown name are
    // ignored.
    for (int i = 0; i < params.length; i++)
    {
      String        param = params[i];
      String        name  = null;
      String        value = null;
      int           pos   = param.indexOf("=");
      ParamDefElement pde   = null;

      if (pos > -1)
      {
        name = param.substring(0, pos);
        value = param.substring(pos + 1);
      }

      if (name == null || name.equals(""))
      {
        continue;
      }

      pde = getParamDefElements().get(name);

      if (pde != null)
      {
        if (value == null)
        {
          value = ""; //$NON-NLS-1$
        }
        pde.setValue(value);
        getParamDefElements().update(pde);
      }
    }
  }

  public void execute(String[] params) throws Exception
  {
    // Runtime values are applied first so the substitution in execute sees them.
    updateParamRuntimeValues(params);
    execute();
  }

  public void execute() throws Exception
  {
    // A non-SQL body returns without running anything or touching earlier results; a missing body
    // element throws NullPointerException here.
    if (!getBodyElement().getLanguage().equals(BodyElement.SQL))
    {
      return;
    }
    String sql = getBodyElement().getBody();

    if (getParamDefElements() != null)
    {
      sql = getParamDefElements().substitute(sql);
    }

    // Change NEWLINE to BLANK
    sql = sql.replace('\n', ' ');
    // Together with the newline replacement above, trimming lets the prefix test see the first
    // keyword even when the body starts on a new indented line.
    sql = sql.trim();

    Connection con = null;
    try
    {
      setSqlException(null);
      // Loading the driver class lets it register with DriverManager; a ClassNotFoundException
      // passes out unwrapped.
      Class.forName(getDriver());

      con                  = DriverManager.getConnection(getUrl(), getUser(), getPassword());
      Statement  statement = con.createStatement();

      String     insert    = Resource.getEnglishString("sqlINSERT"); //$NON-NLS-1$
      String     update    = Resource.getEnglishString("sqlUPDATE"); //$NON-NLS-1$
      String     delete    = Resource.getEnglishString("sqlDELETE"); //$NON-NLS-1$
      // Only the SQL text is upper-cased, so the three keyword strings are matched against it as
      // loaded.
      String     sqlUpper  = sql.toUpperCase();

      if (sqlUpper.startsWith(insert) || sqlUpper.startsWith(update) || sqlUpper.startsWith(delete))
      {
        setUpdateCount(statement.executeUpdate(sql));

        // Negative counts are clamped to 0 so buildDocument still takes the update count branch.
        if (getUpdateCount() < 0)
          setUpdateCount(0);
        setResultSet(null);
      }
      else
      {
        // A query leaves getUpdateCount at -1 with its result set kept.
        statement.execute(sql);
        setUpdateCount(statement.getUpdateCount());
        setResultSet(statement.getResultSet());
      }

      // The document is built inside the try, while the connection is still open.
      buildDocument();
    }
    catch (SQLException e)
    {
      // Recorded before rethrowing; it was cleared at the start so an earlier failure is not
      // reported after a success.
      setSqlException(e);
      throw e;
    }
    finally
    {
      // closing the connection closes its statement as well
      if (con != null)
        con.close();
    }
  }

  /**
   * Build an XML document from the result -- can be a SQLException, update count or result set.
   */
  private void buildDocument() throws Exception
  {
    // Each call starts a fresh document, replacing the one from the previous run.
    setDocument(new DocumentImpl());

    String xmlVersionStr = Resource.getEnglishString("xmlVersionStr"); //$NON-NLS-1$
    String xmlVersionNo  = Resource.getEnglishString("xmlVersionNumber"); //$NON-NLS-1$
    getDocument().appendChild(getDocument().createProcessingInstruction(xmlVersionStr,xmlVersionNo));
    
    // An INSERT leaves a count of 0 or more and takes the second branch; a SELECT leaves -1 with a
    // result set and takes the third.
    if (getSqlException() != null)
    {
      processSQLException();
    }
    else if (getUpdateCount() > -1)
    {
      processUpdateCount();
    }
    else if (getResultSet() != null)
    {
      processResultSet();
    }
  }

  private void processSQLException()
  {
  }

  private void processUpdateCount()
  {

  }

  private void processResultSet() throws Exception
  {
    try
    {
      // build the internal DTD from the result set
      buildResultSetDTD();
      
      // populate the XML document with the result set
      buildResultSetXML();
    }
    catch (Exception e)
    {
      throw e;
    }
  }

  private void buildResultSetDTD() throws Exception
  {
  }
 
  private Attr buildResultSetDTDAttDef(String attrName, String attrType)
  {
    Attr att = null;
    return att;
  }
  
  private void buildResultSetXML() throws Exception
  {
  }
  
  /**
   * Lists the connection fields first, then the base class text between start and end markers.
   */
  public String asString()
  {
    String returnValue = ""; //$NON-NLS-1$

    returnValue = EXECUTE + "\n"; //$NON-NLS-1$
    returnValue += "  " + URL + ": '" + getUrl() + "'\n"; //$NON-NLS-2$ //$NON-NLS-1$ //$NON-NLS-3$
    returnValue += "  " + DRIVER + ": '" + getDriver() + "'\n"; //$NON-NLS-2$ //$NON-NLS-1$ //$NON-NLS-3$
    returnValue += "  " + USER + ": '" + getUser() + "'\n"; //$NON-NLS-2$ //$NON-NLS-1$ //$NON-NLS-3$
    returnValue += "  " + PASSWORD + ": '" + getPassword() + "'\n"; //$NON-NLS-2$ //$NON-NLS-1$ //$NON-NLS-3$

    returnValue += "<super " + "executeElement...\n"; //$NON-NLS-2$ //$NON-NLS-1$
    returnValue += "  " + super.asString(); //$NON-NLS-1$
    returnValue += "...super " + "executeElement>\n"; //$NON-NLS-2$ //$NON-NLS-1$

    return (returnValue);
  }

  public String getUrl()
  {
    return url;
  }

  public void setUrl(String url)
  {
    this.url = url;
  }

  public String getDriver()
  {
    return driver;
  }

  public void setDriver(String driver)
  {
    this.driver = driver;
  }

  public String getUser()
  {
    return user;
  }

  public void setUser(String user)
  {
    this.user = user;
  }

  public String getPassword()
  {
    return password;
  }

  public void setPassword(String password)
  {
    this.password = password;
  }

  public ResultSet getResultSet()
  {
    return resultSet;
  }

  public void setResultSet(ResultSet resultSet)
  {
    this.resultSet = resultSet;
  }

  public SQLException getSqlException()
  {
    return sqlException;
  }

  public void setSqlException(SQLException sqlException)
  {
    this.sqlException = sqlException;
  }

  public int getUpdateCount()
  {
    return updateCount;
  }

  public void setUpdateCount(int updateCount)
  {
    this.updateCount = updateCount;
  }

  public DocumentImpl getDocument()
  {
    return document;
  }

  public void setDocument(DocumentImpl document)
  {
    this.document = document;
  }
}
