// Stand-in for the OrderedSet of ObjectSpace JGL, which no registry serves: only the members
// that MassExtract calls, backed by java.util.
package COM.objectspace.jgl;

import java.util.Collections;
import java.util.Enumeration;

public class OrderedSet extends HashSet {

	// each element once, in the order it was added
	public Enumeration elements() {
		return Collections.enumeration(theElements);
	}
}
