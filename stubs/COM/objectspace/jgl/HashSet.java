// Stand-in for the HashSet of ObjectSpace JGL, which no registry serves: only the members
// that MassExtract calls, backed by java.util.
package COM.objectspace.jgl;

import java.util.LinkedHashSet;

public class HashSet {

	protected LinkedHashSet theElements = new LinkedHashSet();

	public void add(Object anObject) {
		theElements.add(anObject);
	}

	// What find returns: atEnd() is true when the object is not in the set
	public class Position {
		private boolean theEndFlag;

		Position(boolean anEndFlag) {
			theEndFlag = anEndFlag;
		}

		public boolean atEnd() {
			return theEndFlag;
		}
	}

	public Position find(Object anObject) {
		return new Position(!theElements.contains(anObject));
	}
}
