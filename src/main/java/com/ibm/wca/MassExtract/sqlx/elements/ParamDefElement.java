/*
 * Holds one parameter definition read from an XML element's attributes: a name, type, direction
 * mode, explicit value, fallback default and description. The tag and attribute names come from
 * resource lookups at class load, so matching against documents depends on those looked-up
 * strings. getRuntimeValue picks between the explicit value and the default, and asString renders
 * every field for display.
 */
package com.ibm.wca.MassExtract.sqlx.elements;

import com.ibm.wca.MassExtract.extract.Resource;
import org.apache.xerces.dom.ElementImpl;

public class
ParamDefElement
{

	private String		name					=	null;
	private String		type					=	null;
	/**
	 * Starts as the input mode; the constructor overwrites it only when it is passed a non-empty
	 * mode.
	 */
	private String		mode					=	MODE_IN;
	private String		value					=	null;
	private String		defaultValue			=	null;
    private String		description				=	null;

	public final static String	PARAMDEF		=	Resource.getEnglishString ("elementPARAMDEF");
	public final static String	PARAM			=	Resource.getEnglishString ("elementPARAM");

	public final static String	NAME			=	Resource.getEnglishString ("attributeNAME");
	public final static String	TYPE			=	Resource.getEnglishString ("attributeTYPE");
	public final static String	MODE			=	Resource.getEnglishString ("attributeMODE");
	public final static String	VALUE			=	Resource.getEnglishString ("attributeVALUE");
	public final static String	DEFAULTVALUE	=	Resource.getEnglishString ("attributeDEFAULTVALUE");
	public final static String	DESCRIPTION		=	Resource.getEnglishString ("attributeDESCRIPTION");


	/**
	 * Static fields are initialized when the class loads, before any instance exists, so the mode
	 * field's default above is already set even though it appears first in the text.
	 */
	public final static String	MODE_IN			=	Resource.getEnglishString ("attributeMODE_IN");
	public final static String	MODE_OUT		=	Resource.getEnglishString ("attributeMODE_OUT");
	public final static String	MODE_INOUT		=	Resource.getEnglishString ("attributeMODE_INOUT");


	public
	ParamDefElement (ElementImpl	element)
	{
		// DOM getAttribute returns an empty string, not null, for an attribute that is absent and
		// has no default, so missing attributes reach the other constructor as "" rather than
		// null.
		this
		(
			element.getAttribute (NAME),
			element.getAttribute (TYPE),
			element.getAttribute (MODE),
			element.getAttribute (VALUE),
			element.getAttribute (DEFAULTVALUE),
			element.getAttribute (DESCRIPTION)
		);
	}


	public
	ParamDefElement
	(
		String	name,
		String	type,
		String	mode,
		String	value,
		String	defaultValue,
		String	description
	)
	{
		setName (name);
		setType (type);

		// A null or empty mode leaves the MODE_IN default in place, so an element without a mode
		// attribute still ends up in input mode.
		if 
		(
			mode != null
		&&
			mode.length () > 0
		)
		{
			setMode (mode);
		}

		setValue (value);
		setDefaultValue (defaultValue);
		setDescription (description);
	}


	public String
	getRuntimeValue ()
	{
		// An explicit value wins only if it is non-null and non-empty; otherwise the default is
		// returned, and that may itself be null or empty. Example: value "" with default "5"
		// yields "5", and value "3" with default "5" yields "3".
		if
		(
			getValue () != null
		&&
			getValue ().length () > 0
		)
		{
			return getValue ();
		}
		else
		{
			return getDefaultValue ();
		}
	}


	public String
	asString ()
	{
		// Each field goes on its own indented line wrapped in single quotes; a null field prints
		// as 'null' through string concatenation.
		String	text 	=	PARAMDEF + "\n";
				text 	+= 	"  "  + NAME + ": " + "'" + getName () + "'\n";
				text 	+= 	"  "	 + TYPE + ": " + "'" + getType () + "'\n";
				text 	+= 	"  "	 + MODE + ": " + "'" + getMode () + "'\n";
				text 	+= 	"  "	 + VALUE + ": " + "'" + getValue () + "'\n";
				text 	+= 	"  "	 + DEFAULTVALUE + ": " + "'" + getDefaultValue () + "'\n";
				text 	+= 	"  "	 + DESCRIPTION + ": " + "'" + getDescription () + "'\n";

		return text;
	}


	public String
	getName ()
	{
		return this.name;
	}


	public void
	setName (String	name)
	{
		this.name = name;
	}


	public String
	getType ()
	{
		return this.type;
	}


	public void
	setType (String	type)
	{
		this.type = type;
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


	public String
	getValue ()
	{
		return this.value;
	}


	public void
	setValue (String	value)
	{
		this.value = value;
	}


	public String
	getDefaultValue ()
	{
		return this.defaultValue;
	}


	public void
	setDefaultValue (String	defaultValue)
	{
		this.defaultValue = defaultValue;
	}


	public String
	getDescription ()
	{
		return this.description;
	}


	public void
	setDescription (String	description)
	{
		this.description = description;
	}
}
