/*
 * Converts an item to and from a Vector of table cell values, optionally reading the values from a
 * given start index.
 */
package WebAccess;

import java.util.Vector;

public interface ICheckBoxTableItem {
	public Vector<Object> toTableString();
	public void fromTableString(Vector<Object> vec);
	public void fromTableString(Vector<Object> vec, int startIndex);
}
