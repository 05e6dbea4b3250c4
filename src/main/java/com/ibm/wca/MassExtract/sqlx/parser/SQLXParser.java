/*
 * Reads an SQLX XML document by system id and gathers its function definitions and execute
 * elements into two collections. It then links each execute element to the definition whose id it
 * names. After parsing, callers can list parameter definitions, fill in parameter values and run
 * every execute element, getting one result document per element in collection order. The two
 * collections are the only state; initialize creates them lazily, so parse must run, or the
 * setters be used, before the query and execute methods.
 */
package com.ibm.wca.MassExtract.sqlx.parser;

import com.ibm.wca.Logger.ErrorMessage;
import com.ibm.wca.MassExtract.sqlx.elements.ExecuteElement;
import com.ibm.wca.MassExtract.sqlx.elements.ExecuteElements;
import com.ibm.wca.MassExtract.sqlx.elements.FunctionDefElement;
import com.ibm.wca.MassExtract.sqlx.elements.FunctionDefElements;
import com.ibm.wca.MassExtract.sqlx.elements.ParamDefElement;
import com.ibm.wca.MassExtract.sqlx.elements.ParamDefElements;
import org.apache.xerces.dom.ElementImpl;
import org.apache.xerces.parsers.DOMParser;
import org.apache.xerces.utils.URI;
import com.ibm.wcm.common.URIUtils;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

import java.io.IOException;
import java.util.Vector;

public class
SQLXParser
{

	protected 		FunctionDefElements		functionDefElements		=	null;
    protected 		ExecuteElements			executeElements			=	null;


	/**
	 * Creates only the collections that are still null, so a second parse call, or collections
	 * supplied through the setters, are kept and added to rather than replaced.
	 */
	public void
	initialize ()
	{
		if
		(
			this.functionDefElements == null
		)
		{
			this.functionDefElements = new FunctionDefElements ();
		}

		if
		(
			this.executeElements == null
		)
		{
			this.executeElements = new ExecuteElements ();
		}
	}


	public 
	SQLXParser ()
	{
		// for use with a later parse call
	}


	/**
	 * A null system id skips parsing, which leaves this the same as the no-argument constructor.
	 */
	public 
	SQLXParser (String	systemID)
	throws	IOException, SAXException, Exception
	{
		if
		(
			systemID != null
		)
		{
			// parse right away
			parse (systemID);
		}
	}


	public void
	parse (String	systemID)
	throws	IOException, SAXException, Exception
	{	
		// stick the empty vectors for the DefElements
		// into the parser instance
		initialize ();

		DOMParser	parser		=	new DOMParser ();

		String		inFile		=	new String ();

		try 
		{
			// Resolves the system id into its expanded form; constructing a URI from it then
			// throws on a malformed result, and the catch passes that exception to the caller
			// unchanged.
			inFile = URIUtils.expandSystemId (systemID);

			// validate the expanded system id
			new URI (inFile);
		}
		catch 
		(
			Exception 						e
		)
		{
			throw e;
		}

        parser.parse (new InputSource (inFile));

		locateSQLXRoot (parser.getDocument ());


		// now establish inheritance
		executeElementsInheritFunctionDefProperties ();
	}


	private void
	locateSQLXRoot (Node	node)
	throws	Exception
	{
		// Depth-first search: once a node is handled as a root, its subtree is not searched
		// further, so a definition or execute element nested inside another matched element is not
		// collected on its own.
		boolean		isRoot		=	processSQLXRoot (node);

		if
		(
			isRoot
		)
		{
			return;
		}
		else
		{
			NodeList 	nodeList	=	node.getChildNodes ();

			// iterate over the node's children and look down for the SQLX root
			// root elements are FunctionDef or Execute Elements
			// WARNING: currently we do not allow nesting of execute elements in function definitions here!!!
			for
			(
				int 			i		=	0;
							i		<	nodeList.getLength ();
							i++
			)
			{
				Node 	child		=	nodeList.item (i);

				// non-element children such as comments are ignored
				if
				(
					child instanceof ElementImpl
				)
				{
					locateSQLXRoot (child);
				}
			}
		}
	}


	private boolean
	processSQLXRoot (Node	node)
	throws	Exception
	{
		// Matching is by exact node name against the resource-defined tag names, and the cast is
		// made only after a match.
		if
		(
			node.getNodeName ().equals  (FunctionDefElement.FUNCTIONDEF)
		)
		{
			getFunctionDefElements ().process ((ElementImpl) node);

			return true;
		}
		else
		if
		(
			node.getNodeName ().equals (ExecuteElement.EXECUTE)
		)
		{
			getExecuteElements ().process ((ElementImpl) node);

			return true;
		}

		return false;
	}


	public ParamDefElements
	getAllParamDefElements ()
	{
		// Gathers the parameter definitions of every execute element into one list, passing each
		// through update in execute order.
		ParamDefElements	result		=	new ParamDefElements ();

		for	(int	i = 0; i < getExecuteElements ().size (); i++)
		{
			ExecuteElement				execute	=	(ExecuteElement) getExecuteElements ().elementAt (i);

			for
			(
				int		j	=	0;
						j	<	execute.getParamDefElements ().size ();
						j++
			)
			{
				result.update ((ParamDefElement) execute.getParamDefElements ().elementAt (j));
			}
		}

		return result;
	}


	public boolean
	requiresParamRuntimeValue ()
	{
		Vector	parameters	=	getAllParamDefElements ();

		for
		(
			int	i	=	0;
				i	<	parameters.size ();
				i++
		)
		{
			ParamDefElement	param	=	(ParamDefElement) parameters.elementAt (i);

			// Only a null runtime value counts as missing; an empty string returned from the
			// default is treated as supplied.
			if
			(
				param.getRuntimeValue () == null
			)
			{
				return true;
			}
		}

		return false;
	}


	private void
	executeElementsInheritFunctionDefProperties ()
	throws	Exception
	{
		for (int i = 0; i < getExecuteElements ().size (); i++)
		{
			ExecuteElement				execute	=	(ExecuteElement) getExecuteElements ().elementAt	(i);

			// Each execute element's id must name a parsed function definition; the first one that
			// does not reports an error and aborts, leaving earlier execute elements already
			// linked.
			FunctionDefElement 			def		=	getFunctionDefElements ().get (execute.getId ());

			if
			(
				def == null
			)
			{
				new ErrorMessage ( this.getClass (), "execute", "WrongFunctionID",
									"com.ibm.wca.MassExtract.Extract", new Object[] {execute.getId ()} );

				throw new Exception ("Error");
			}

			execute.inherit (def);
		}
	}


	public Vector
	execute ()
	throws Exception
	{
		// An empty array rather than null is passed, so execution with no parameters still hands
		// each element an array.
		String[]	pars		=	new String[0];

		return execute (pars);
	}


	public Vector
	execute (String[]	pars)
	throws	Exception
	{
		// collect the document of each execute element
		Vector		output		=	new Vector ();

		for (int i = 0; i < getExecuteElements ().size (); i++)
		{
			ExecuteElement				execute	=	(ExecuteElement) getExecuteElements ().elementAt	(i);

			// Each element runs before its document is read, and the output keeps the same order
			// as the execute elements.
			execute.execute (pars);
			output.addElement (execute.getDocument ());
		}

		return output;
	}



	public void
	updateParamRuntimeValues (String[]	pars)
	{
		for (int i = 0; i < getExecuteElements ().size (); i++)
		{
			ExecuteElement				execute	=	(ExecuteElement) getExecuteElements ().elementAt	(i);

			execute.updateParamRuntimeValues (pars);
		}

		return;
	}


    public String
    asString ()
    {
        // Includes the object's default string form, then each collection's text only if that
        // collection is non-empty.
        String      result      =   "SQLXParser " + this + "\n";

		if
		(
			getFunctionDefElements ().size () > 0
		)
		{
        	result += getFunctionDefElements ().asString ();
		}

		if
		(
			getExecuteElements ().size () > 0
		)
		{
        	result += getExecuteElements ().asString ();
		}

        return result;
    }


	public FunctionDefElements
	getFunctionDefElements ()
	{
		return this.functionDefElements;
	}


	public void
	setFunctionDefElements (FunctionDefElements	functionDefElements)
	{
		this.functionDefElements = functionDefElements;
	}


	public ExecuteElements
	getExecuteElements ()
	{
		return this.executeElements;
	}


	public void
	setExecuteElements (ExecuteElements	executeElements)
	{
		this.executeElements = executeElements;
	}
}
