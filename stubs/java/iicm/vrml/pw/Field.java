// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

import java.io.IOException;

/**
 * A field of a node; reads its value from the parser.
 */
public abstract class Field {
	abstract void read(VRMLparser parser) throws IOException;
}
