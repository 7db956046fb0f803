/*
 * Builds a DOM Node for an object, using the given Document to create the node.
 */
package WebAccess;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public interface IXmlSerializable {
  Node serialize(Document d);
}
