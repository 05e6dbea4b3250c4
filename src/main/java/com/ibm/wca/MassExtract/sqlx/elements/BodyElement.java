package com.ibm.wca.MassExtract.sqlx.elements;

import com.ibm.wca.MassExtract.extract.Resource;
import org.apache.xerces.dom.ElementImpl;
import org.w3c.dom.NodeList;

/**
 * Holds the text of a body element and its language. The language stays SQL unless the element has
 * a non-blank language attribute.
 */
public class BodyElement
{
  private String body     = null;
  private String language = SQL;

  public final static String BODY     = Resource.getEnglishString("elementBODY"); //$NON-NLS-1$
  public final static String LANGUAGE = Resource.getEnglishString("elementLANGUAGE"); //$NON-NLS-1$
  public final static String SQL      = Resource.getEnglishString("elementSQL"); //$NON-NLS-1$

  public BodyElement(ElementImpl xmlElement)
  {
    super();
    // Create a 'body element object' from the XML 'body element'
    // set any value. If none, just a blank.
    setBody(getElementText(xmlElement));

    // set language if the attribute is a non-blank value.
    if (xmlElement.getAttribute(LANGUAGE) != null && !xmlElement.getAttribute(LANGUAGE).equals("")) //$NON-NLS-1$
    {
      setLanguage(xmlElement.getAttribute(LANGUAGE));
    }
  }

  /**
   * Returns the concatenated values of all child nodes, or an empty string if there are none.
   */
  public String getElementText(ElementImpl xmlElement)
  {
    NodeList nodes = xmlElement.getChildNodes();

    // An element with no children yields an empty string rather than null.
    if (nodes == null || nodes.getLength() == 0)
    {
      return ("");
    }

    // most common case first
    if (nodes.getLength() == 1)
    {
      return (nodes.item(0).getNodeValue());
    }

    // Child values are joined in document order. For example, text "a" followed by CDATA "b" gives
    // "ab".
    StringBuffer sb = new StringBuffer(128);

    for (int i = 0; i < nodes.getLength(); i++) {
      sb.append(nodes.item(i).getNodeValue());
    }

    // The result is interned, so equal joined bodies share one String instance.
    return (sb.toString().intern());
  }

  public String asString()
  {
    String returnValue = ""; //$NON-NLS-1$

    returnValue = BODY + "\n"; //$NON-NLS-1$
    returnValue += "  " + BODY + ": '" + getBody() + "'\n"; //$NON-NLS-2$ //$NON-NLS-1$ //$NON-NLS-3$
    returnValue += "  " + LANGUAGE + ": '" + getLanguage() + "'\n"; //$NON-NLS-2$ //$NON-NLS-1$ //$NON-NLS-3$

    return (returnValue);
  }

  public String getBody()
  {
    return body;
  }

  public void setBody(String body)
  {
    this.body = body;
  }

  public String getLanguage()
  {
    return language;
  }

  public void setLanguage(String language)
  {
    this.language = language;
  }
}
