/*
 * Holds the output naming settings of a result definition: result name, instance name and mode,
 * which default to "resultset", "row" and BASIC. The XML constructor runs process, which copies
 * each attribute only when it is present and non-empty, so missing attributes keep the current
 * values. asString renders all three values for display.
 */
package com.ibm.wca.MassExtract.sqlx.elements;

import com.ibm.wca.MassExtract.extract.Resource;
import org.apache.xerces.dom.ElementImpl;

public class
ResultDefElement
{

	private 	String		resultName			=	"resultset";
	private 	String		instanceName		=	"row";
	/**
	 * BASIC is the default mode. EXTENDED is the other declared mode constant.
	 */
	private 	String		mode				=	BASIC;

	/**
	 * Element and attribute names are looked up from English resource strings when the class
	 * loads.
	 */
	public final static String	RESULTDEF		=	Resource.getEnglishString ("elementRESULTDEF");

	public final static String	RESULTNAME		=	Resource.getEnglishString ("attributeRESULTNAME");
	public final static String	INSTANCENAME	=	Resource.getEnglishString ("attributeINSTANCENAME");
	public final static String	MODE			=	Resource.getEnglishString ("attributeMODE");


	public final static String	BASIC			=	Resource.getEnglishString ("attributeBASIC");
	public final static String	EXTENDED		=	Resource.getEnglishString ("attributeEXTENDED");


	public
	ResultDefElement ()
	{
		
	}


	public
	ResultDefElement (ElementImpl	element)
	{
		process (element);
	}


	/**
	 * Can be called again on another element, and then overwrites only the attributes that element
	 * sets.
	 */
	public void
	process (ElementImpl	element)
	{
		// DOM getAttribute yields "" for an absent attribute, so the empty-string test is what
		// skips missing attributes.
		if
		(
			element.getAttribute (RESULTNAME) != null
		&&
			!element.getAttribute (RESULTNAME).equals ("")
		)
		{
			setResultName (element.getAttribute (RESULTNAME));
		}

		if
		(
			element.getAttribute (INSTANCENAME) != null
		&&
			!element.getAttribute (INSTANCENAME).equals ("")
		)
		{
			setInstanceName (element.getAttribute (INSTANCENAME));
		}

		// no check whether the mode value is allowed
		if
		(
			element.getAttribute (MODE) != null
		&&
			!element.getAttribute (MODE).equals ("")
		)
		{
			setMode (element.getAttribute (MODE));
		}
	}


	public String
	asString ()
	{
		// Produces a header line, then one indented line per setting with its value in single
		// quotes, e.g. the result name shown as 'resultset' by default.
		String	text 	=	RESULTDEF + "\n";
				text 	+=	"  "  + RESULTNAME + ": " + "'" + getResultName () + "'\n";
				text 	+= 	"  "  + INSTANCENAME + ": " + "'" + getInstanceName () + "'\n";
				text 	+= 	"  "	 + MODE + ": " + "'" + getMode () + "'\n";

		return text;
	}


	public String
	getResultName ()
	{
		return this.resultName;
	}


	public void
	setResultName (String	resultName)
	{
		this.resultName = resultName;
	}


	public String
	getInstanceName ()
	{
		return this.instanceName;
	}


	public void
	setInstanceName (String	instanceName)
	{
		this.instanceName = instanceName;
	}


	public String
	getMode ()
	{
		return this.mode;
	}


	public void
	setMode (String	mode)
	{
		this.mode = mode;
	}
}
