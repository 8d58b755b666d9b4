// Stand-in for the IICM VRML 2.0 parser (iicm.vrml.pw, served by no registry): called members only.
package iicm.vrml.pw;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.PushbackReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Reads a VRML 2.0 (utf8) file into a tree of nodes. DEF names are kept in Node.objname and USE
 * gives the DEF'd node again. PROTO, EXTERNPROTO and ROUTE are skipped, instances of unknown node
 * types become ProtoInstance, and fields not read by anyone are skipped.
 */
public class VRMLparser {
	private final PushbackReader in;
	private final Map<String, Node> defs = new HashMap<String, Node>();
	private String peeked;
	private int line = 1;

	public VRMLparser(InputStream stream) {
		in = new PushbackReader(new InputStreamReader(stream, StandardCharsets.UTF_8));
	}

	/**
	 * Returns the nodes of the file as children of a group, or null if the header is not
	 * "#VRML V2.0 utf8".
	 */
	public GroupNode readStream() throws IOException {
		StringBuilder header = new StringBuilder();
		for (int c = in.read(); c != -1 && c != '\n'; c = in.read()) {
			header.append((char) c);
		}
		if (!header.toString().startsWith("#VRML V2.0 utf8")) {
			return null;
		}
		line++;
		GroupNode root = new GroupNode();
		while (peek() != null) {
			root.children.add(readNode(next()));
		}
		return root;
	}

	/**
	 * Reads the node that starts with the given token (a type, DEF, USE or NULL); returns null
	 * for NULL and for skipped statements.
	 */
	Node readNode(String type) throws IOException {
		if (type.equals("PROTO") || type.equals("EXTERNPROTO") || type.equals("ROUTE")) {
			skipStatement(type);
			return null;
		}
		if (type.equals("NULL")) {
			return null;
		}
		if (type.equals("USE")) {
			return defs.get(next());
		}
		if (type.equals("DEF")) {
			String name = next();
			Node node = readNode(next());
			if (node != null) {
				node.objname = name;
				defs.put(name, node);
			}
			return node;
		}
		Node node = createNode(type);
		expect("{");
		for (String name = next(); !name.equals("}"); name = next()) {
			if (name.equals("PROTO") || name.equals("EXTERNPROTO") || name.equals("ROUTE")) {
				skipStatement(name);
			} else if (node instanceof Script) {
				skipBlock(name);
			} else {
				Field field = findField(node, name);
				if (field != null) {
					field.read(this);
				} else {
					skipValue();
				}
			}
		}
		return node;
	}

	private static Node createNode(String type) {
		if (type.equals("Anchor") || type.equals("Billboard") || type.equals("Collision") || type.equals("LOD")) {
			return new GroupNode();
		}
		try {
			Class<?> c = Class.forName("iicm.vrml.pw." + type);
			if (Node.class.isAssignableFrom(c)) {
				return (Node) c.getDeclaredConstructor().newInstance();
			}
		} catch (ReflectiveOperationException e) {
		}
		return new ProtoInstance();
	}

	private static Field findField(Node node, String name) {
		if (node instanceof GroupNode && name.equals("level")) {
			name = "children";
		}
		try {
			Object value = node.getClass().getField(name).get(node);
			return value instanceof Field ? (Field) value : null;
		} catch (ReflectiveOperationException e) {
			return null;
		}
	}

	private void skipStatement(String keyword) throws IOException {
		if (keyword.equals("ROUTE")) {
			next();
			next();
			next();
			return;
		}
		next();
		expect("[");
		skipBlock("[");
		if (keyword.equals("PROTO")) {
			expect("{");
			skipBlock("{");
		} else {
			skipBlock(next());
		}
	}

	/** Skips a value of a field that is not read: numbers, a string, a word, a list or a node. */
	private void skipValue() throws IOException {
		String token = next();
		if (token.equals("[")) {
			skipBlock(token);
		} else if (isNumber(token)) {
			while (isNumber(peek())) {
				next();
			}
		} else if (token.equals("DEF") || token.equals("USE") || "{".equals(peek())) {
			readNode(token);
		}
	}

	/** Skips to the end of the block the given token opens, if it opens one. */
	private void skipBlock(String token) throws IOException {
		int depth = token.equals("[") || token.equals("{") ? 1 : 0;
		while (depth > 0) {
			String t = next();
			if (t.equals("[") || t.equals("{")) {
				depth++;
			} else if (t.equals("]") || t.equals("}")) {
				depth--;
			}
		}
	}

	private static boolean isNumber(String token) {
		return token != null && "0123456789+-.".indexOf(token.charAt(0)) >= 0;
	}

	/**
	 * Reads the values of a multiple-valued field: a list in brackets, a single string or a
	 * run of numbers. Strings keep their opening quote.
	 */
	List<String> readValues() throws IOException {
		List<String> values = new ArrayList<String>();
		String token = next();
		if (token.equals("[")) {
			for (token = next(); !token.equals("]"); token = next()) {
				values.add(token);
			}
		} else {
			values.add(token);
			while (!token.startsWith("\"") && isNumber(peek())) {
				values.add(next());
			}
		}
		return values;
	}

	private void expect(String token) throws IOException {
		String t = next();
		if (!t.equals(token)) {
			throw new IOException("VRML line " + line + ": " + token + " expected, found " + t);
		}
	}

	String next() throws IOException {
		String token = peek();
		if (token == null) {
			throw new IOException("VRML line " + line + ": unexpected end of file");
		}
		peeked = null;
		return token;
	}

	String peek() throws IOException {
		if (peeked == null) {
			peeked = readToken();
		}
		return peeked;
	}

	/** Returns the next token, a string with its opening quote, or null at the end. */
	private String readToken() throws IOException {
		int c = in.read();
		while (c != -1 && (c <= ' ' || c == ',' || c == '#')) {
			if (c == '#') {
				while (c != -1 && c != '\n') {
					c = in.read();
				}
			}
			if (c == '\n') {
				line++;
			}
			c = in.read();
		}
		if (c == -1) {
			return null;
		}
		if ("{}[]".indexOf(c) >= 0) {
			return String.valueOf((char) c);
		}
		StringBuilder token = new StringBuilder();
		if (c == '"') {
			token.append('"');
			for (c = in.read(); c != '"' && c != -1; c = in.read()) {
				if (c == '\\') {
					c = in.read();
				}
				if (c == '\n') {
					line++;
				}
				token.append((char) c);
			}
			return token.toString();
		}
		while (c > ' ' && c != ',' && "{}[]\"#".indexOf(c) < 0) {
			token.append((char) c);
			c = in.read();
		}
		if (c != -1) {
			in.unread(c);
		}
		return token.toString();
	}
}
