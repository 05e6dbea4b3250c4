/*
 * Holds a function definition read from a DOM element: id, description and schema entity from its
 * attributes, plus a parameter list, a result definition and a body from its direct children. The
 * constructor gives the parameter list the function's ID before process walks the children.
 * process can be called again on other elements, as ExecuteElement does; each call overwrites the
 * three attributes, sends parameter children to the same list and replaces the result or body when
 * a matching child appears. asString joins the parts, skipping the body when none was found.
 */
package com.ibm.wca.MassExtract.sqlx.elements;

import com.ibm.wca.MassExtract.extract.Resource;
import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * A function definition element: <functionDef id="fnXXX" description="yyy">....</functionDef>
 */
public class FunctionDefElement
{
  private String        id                  = null;
  private String        description         = null;
  private String        schemaEntity        = null;
  /**
   * Parameter list and result definition start as empty objects so asString can always call them;
   * the body stays null until a body child is seen.
   */
  private ParamDefElements paramDefElements   = new ParamDefElements();
  private ResultDefElement resultDefElement   = new ResultDefElement();
  private BodyElement   bodyElement         = null;

  public final static String FUNCTIONDEF     = Resource.getEnglishString("elementFUNCTIONDEF"); //$NON-NLS-1$
  public final static String FUNCTION        = Resource.getEnglishString("attributeFUNCTION"); //$NON-NLS-1$
  public final static String ID              = Resource.getEnglishString("attributeID"); //$NON-NLS-1$
  public final static String DESCRIPTION     = Resource.getEnglishString("attributeDESCRIPTION"); //$NON-NLS-1$
  public final static String SCHEMAENTITY    = Resource.getEnglishString("attributeSCHEMAENTITY"); //$NON-NLS-1$


    /**
     * Constructor
     * @param xmlElement This is either a <functionDef>...</functionDef> or <function>...</function>
     */
  public FunctionDefElement(ElementImpl xmlElement)
    throws Exception
  {
    super();

    paramDefElements.setFunctionID(xmlElement.getAttribute(ID));

    process(xmlElement);
  }


    /**
     * Process XML generically
     */
  public void process(ElementImpl xmlElement)
    throws Exception
  {
    // Absent attributes come back from DOM as empty strings, so a repeat call clears values the
    // new element lacks.
    setId(xmlElement.getAttribute(ID));
    setDescription(xmlElement.getAttribute(DESCRIPTION));
    setSchemaEntity(xmlElement.getAttribute(SCHEMAENTITY));

    NodeList nodeList = xmlElement.getChildNodes();
    Node     node     = null;
    ElementImpl   element  = null;

    // getChildNodes yields direct children only, so deeper elements are left to the objects built
    // below.
    for (int i = 0; i < nodeList.getLength(); i++)
    {
      node = nodeList.item(i);
      // could be text nodes: CR/LF between each element; skip them.
      if (node instanceof ElementImpl)
      {
        element = (ElementImpl) node;

        // Both element names feed the one parameter list; other element names are ignored.
        if (element.getNodeName().equals(ParamDefElement.PARAMDEF) ||
            element.getNodeName().equals(ParamDefElement.PARAM))
        {
          getParamDefElements().process(element);
        }
        else if (element.getNodeName().equals(ResultDefElement.RESULTDEF))
        {
          // A later resultDef or body child replaces an earlier one, so the last one wins.
          setResultDefElement(new ResultDefElement(element));
        }
        else if (element.getNodeName().equals(BodyElement.BODY))
        {
          setBodyElement(new BodyElement (element));
        }
      }
    }
  }

  public String asString()
  {
    String returnValue = "";

    returnValue  = FUNCTIONDEF+"\n";
    returnValue += "  "+ID+": '"+getId()+"'\n";
    returnValue += "  "+DESCRIPTION+": '"+getDescription()+"'\n";

    returnValue += getParamDefElements().asString();
    returnValue += getResultDefElement().asString();

    // Null when no body child was processed.
    if (getBodyElement() != null)
    {
      returnValue += getBodyElement().asString();
    }

    return(returnValue);
  }

  public String getId()
  {
    return id;
  }

  public void setId(String id)
  {
    this.id = id;
  }

  public void setSchemaEntity(String schemaEntity)
  {
    this.schemaEntity = schemaEntity;
  }

  public String getSchemaEntity()
  {
    return (schemaEntity);
  }

  public String getDescription()
  {
    return description;
  }

  public void setDescription(String description)
  {
    this.description = description;
  }

  public ParamDefElements getParamDefElements()
  {
    return paramDefElements;
  }

  public void setParamDefElements(ParamDefElements paramDefElements)
  {
    this.paramDefElements = paramDefElements;
  }

  public ResultDefElement getResultDefElement()
  {
    return resultDefElement;
  }

  public void setResultDefElement(ResultDefElement resultDefElement)
  {
    this.resultDefElement = resultDefElement;
  }

  public BodyElement getBodyElement()
  {
    return bodyElement;
  }

  public void setBodyElement(BodyElement bodyElement)
  {
    this.bodyElement = bodyElement;
  }
}
