// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

/**
 * A VRML node. objname is the name given with DEF, or null.
 */
public abstract class Node {
	public String objname;

	public static void traverseNode(Traverser t, Node node) {
		if (node != null) {
			node.traverse(t);
		}
	}

	protected abstract void traverse(Traverser t);
}
