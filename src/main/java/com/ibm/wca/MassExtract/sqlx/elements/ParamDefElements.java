/*
 * Keeps an ordered list of parameter definitions built from XML elements, matched by name, and
 * uses it to replace parameter names in query text with their runtime values. process accepts only
 * PARAMDEF or PARAM elements and wraps each in a ParamDefElement. It checks the new name against
 * the stored ones, then hands it to update, which appends, replaces or removes by name.
 * setFunctionID should run first, or error messages carry null as the function id. substitute and
 * containsNullValues then read the collected entries.
 */
package com.ibm.wca.MassExtract.sqlx.elements;

import com.ibm.wca.Logger.ErrorMessage;
import com.ibm.wca.Logger.LogEntity;
import org.apache.xerces.dom.ElementImpl;
import com.ibm.wcm.common.StringUtilities;

import java.util.Vector;

public class
ParamDefElements
extends		Vector
{

	/**
	 * Return codes of update, telling the caller whether the definition was appended, replaced or
	 * dropped.
	 */
	public	static final	int		ADD			=	1;
	public	static final	int		UPDATE		=	0;
	public	static final	int		DELETE		=	-1;

	private					String	theFunctionID	=	null;


	public void
	setFunctionID (String	functionID)
	{
		this.theFunctionID = functionID;
	}


	public void
	process (ElementImpl	element)
	throws		Exception
	{
		// Elements with any other node name are ignored without error.
		if
		(
			element.getNodeName ().equals (ParamDefElement.PARAMDEF)
		||
			element.getNodeName ().equals (ParamDefElement.PARAM)
		)
		{
			ParamDefElement		paramDefElement		=	new ParamDefElement (element);

			// Any exception here leaves the list unchanged. An equal name already counts as a
			// clash, so when called through process, update only ever appends.
			checkParameterNameSemantics (paramDefElement);

			update (paramDefElement);
		}
	}


	public int
	update
	(
		ParamDefElement		paramDefElement
	)
	{
		// insert a new elements or update an existing one
		int		index			=	-1;

		// check if the parameter def element allready available
		for (int i = 0; i < size (); i++)
		{
			ParamDefElement		existingDef		=	(ParamDefElement) elementAt (i);

			if
			(
				existingDef.getName ().equals (paramDefElement.getName ())
			)
			{
				index = i;

				break;
			}
		}

		// Matching is by exact name, and the first equal entry wins.
		if
		(
			index == -1
		)
		{
			addElement (paramDefElement);

			return ADD;
		}
		else
		{
			// if we are here, we have an existing param - decide if replace or remove
			if
			(
				paramDefElement.getRuntimeValue () == null
			&&
				paramDefElement.getType () == null
			)
			{
				// A definition with neither runtime value nor type is taken as a removal marker
				// for the stored entry of that name.
				removeElementAt (index);

				return DELETE;
			}

			setElementAt (paramDefElement, index);

			return UPDATE;
		}
	}


	public void
	checkParameterNameSemantics (ParamDefElement	newParamElement)
	throws		Exception
	{
		String	newParamName	=	newParamElement.getName ();


		// Names must start with a colon: ":id" passes, while "id" and "a:id" fail.
		if
		(
			newParamName.indexOf (":") != 0
		)
		{
			LogEntity logMsg = new ErrorMessage ( this.getClass (), "checkParameterNameSemantics", "ParamNameError",
									"com.ibm.wca.MassExtract.Extract", new Object[] {newParamName, ":", theFunctionID} );

			throw new Exception (logMsg.toString ());
		}

		for (int	i = 0; i < size (); i++)
		{
	 		ParamDefElement	oldParamElement	=	(ParamDefElement) elementAt (i);

			String	oldParamName	=	oldParamElement.getName ();

			// Containment is checked both ways, so ":id" and ":idx" clash. substitute replaces by
			// plain substring, so the shorter name would also match inside the longer one.
			if
			(
				oldParamName.indexOf (newParamName) != -1
			||
				newParamName.indexOf (oldParamName) != -1
			)
			{
				LogEntity logMsg = new ErrorMessage ( this.getClass (), "checkParameterNameSemantics", "ParamNameAmbiguous",
										"com.ibm.wca.MassExtract.Extract", new Object[] {oldParamName, newParamName, theFunctionID} );

				throw new Exception (logMsg.toString ());
			}
		}
	}


	public ParamDefElement
	get (String	paramName)
	{
		for (int i = 0; i < size (); i++)
		{
	 		ParamDefElement	paramElement	=	(ParamDefElement) elementAt (i);

			if
			(
				paramElement.getName ().equals (paramName)
			)
			{
				return paramElement;
			}
		}

		return null;
	}



	/**
	 * Entries are applied in list order. Each occurrence of a name is found again with indexOf and
	 * replaced by the runtime value, with single quotes escaped for a database query. For example,
	 * "x = :id" with runtime value 5 becomes "x = 5".
	 */
	public String
	substitute (String	text)
	{
		// replace all parameter names in the string by their runtime values
		for (int i = 0; i < size (); i++)
		{
			ParamDefElement		paramDefElement		=	(ParamDefElement) elementAt (i);

			String				parameterName		=	paramDefElement.getName ();

			while 
			(
				text.indexOf (parameterName) > -1
			)
			{
				int 	start 			=	text.indexOf (parameterName);
				int 	end 			=	start + parameterName.length ();

				String 	parameterValue 	=	paramDefElement.getRuntimeValue ();

				parameterValue = StringUtilities.escapeSinglequoteCharForDBQuery (parameterValue);

				text = 	text.substring (0, start)	+
						parameterValue				+
						text.substring (end);
			}
		}

		return text;
	}


	/**
	 * Looks at default values, not runtime values. Returns true at the first null default and
	 * false for an empty list.
	 */
	public boolean
	containsNullValues ()
	{
		for (int	i = 0; i < size (); i++)
		{
			ParamDefElement		paramDefElement		=	(ParamDefElement) elementAt (i);

			if
			(
				paramDefElement.getDefaultValue () == null
			)
			{
				return true;
			}
		}

		return false;
	}


	public String
	asString ()
	{
		String	text 	=	ParamDefElement.PARAMDEF + " size " + size () + "\n";

		if
		(
			size () == 0
		)
		{
			return text;
		}

		for (int	i = 0; i < size (); i++)
		{
			ParamDefElement		element	=	(ParamDefElement) elementAt (i);

			// Each entry follows a numbered separator starting at 1, e.g. "#1 ---------------".
			text += 

					"#" + (i+1) + " ---------------" 

					+ "\n" + element.asString () + "\n";
		}

		return text;
	}
}
