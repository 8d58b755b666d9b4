/*
 * Reads a schema-validated collision-items XML document and decides which pairs of named items may
 * collide. Item ids are collected in document order, and each id's position becomes its row and
 * column in the triangular matrix pairs. Every cell starts at one default value. Each item's
 * exclude list and then its include list overwrite cells, and items are handled in document order,
 * so a later list can override an earlier one. Finally, each id is resolved to a geometry node,
 * and every enabled pair whose two nodes both resolve is registered with the collision world.
 */
package com.belmeza.collision.loader;

import com.belmeza.collision.CollisionWorld;
import com.belmeza.collision.GeometryNode;
import com.belmeza.collision.GeometryResolver;
import com.belmeza.binding.collision.XCollisionItemList;
import com.belmeza.binding.collision.XCollisionItemsList;
import com.belmeza.binding.collision.XItem;
import com.belmeza.binding.collision.XItemRef;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.XMLConstants;
import javax.xml.bind.JAXBContext;
import javax.xml.bind.JAXBElement;
import javax.xml.bind.JAXBException;
import javax.xml.bind.Unmarshaller;
import javax.xml.validation.SchemaFactory;

import org.xml.sax.SAXException;

public class CollisionLoader {
	
	/**
	 * Position in this list is the index used for pairs and for the resolved geometry list; it is
	 * filled by collectIds in document order.
	 */
	public List<String> ids  = new ArrayList<String>();
	/**
	 * Lower-triangular matrix: row i has i cells, and pairs[i][j] with j < i holds 1 when items i
	 * and j collide and 0 when they do not; with 3 ids the row lengths are 0, 1 and 2.
	 */
	public int[][] pairs;
	
	private final GeometryResolver bodies;
	private final CollisionWorld collisionSpace;

	public CollisionLoader(GeometryResolver aBodies, CollisionWorld aCollisionSpace) {
		bodies = aBodies;
		collisionSpace = aCollisionSpace;
	}

	public void load(InputStream is) throws JAXBException, SAXException {
        JAXBContext jc = JAXBContext.newInstance("com.belmeza.binding.collision");
        Unmarshaller u = jc.createUnmarshaller();
        SchemaFactory sf = SchemaFactory.newInstance(XMLConstants.W3C_XML_SCHEMA_NS_URI);
		u.setSchema(sf.newSchema(getClass().getResource("/com/belmeza/binding/collision_items.xsd")));
        JAXBElement<?> result = (JAXBElement<?>) u.unmarshal(is);
        // Any other root type only prints an error, so pairs and the collision world are left
        // untouched.
        if (result.getDeclaredType().equals(XCollisionItemsList.class)) {
			XCollisionItemsList xml = (XCollisionItemsList) result.getValue();
			List<XItem> items = xml.getItems().getItem();
			// Initialize pairs matrix
			int includedByDefault = collectIds(items)?0:1; // pairs start excluded when any item has an include list
			int size = ids.size();
			// Example: with 4 items and no include list anywhere, the rows are [], [1], [1,1] and
			// [1,1,1], so all 6 pairs start enabled.
			pairs = new int[size][];
			for (int i = 0; i < size; i++) {
				// Only j < i is stored, so each unordered pair has exactly one cell and there is
				// no diagonal.
				pairs[i] = new int[i];
				Arrays.fill(pairs[i], includedByDefault);
			}
			// Process exclusions and inclusions lists
			for (int i = 0, itemsSize = items.size(); i < itemsSize; i++) {
				XItem xItem = items.get(i);
				XCollisionItemList exclude = xItem.getExclude();
				if (exclude != null) {
					// Excludes are written before includes for the same item, so an id named in
					// both lists ends up enabled.
					applyItemRefs(i, exclude.getItem(), 0);
				}
				XCollisionItemList include = xItem.getInclude();
				if (include != null) {
					applyItemRefs(i, include.getItem(), 1);
				}
			}
			// Runs only after every list has been applied, because it reads the final matrix.
			applyCollisions();
		} else {
        	System.err.println("Invalid collision XML!");
		}
	}
	
	/**
	 * Maps any ordered pair onto the stored lower triangle; for example, setPair(1, 3, v) writes
	 * pairs[3][1]. Equal indices print an error and write nothing.
	 */
	private void setPair(int i, int j, int value) {
		if (i > j) {
			pairs[i][j] = value;
		} else if (i != j) {
			pairs[j][i] = value;
		} else {
			System.err.println("ERROR: " + ids.get(i) + " vs " + ids.get(j));
		}
	}
	
	/**
	 * Collects target ids for item index: a refid is taken as written, and a match pattern expands
	 * through WildcardMatcher against all ids. A ref with neither contributes nothing, and
	 * repeated ids just rewrite the same value.
	 */
	private void applyItemRefs(int index, List<XItemRef> items, int value) {
		ArrayList<String> refs = new ArrayList<String>();
		for (int i = 0, itemsSize = items.size(); i < itemsSize; i++) {
			XItemRef ref = items.get(i);
			if (ref.getRefid() != null) {
				refs.add(ref.getRefid());
			} else if (ref.getMatch() != null) {
				List<String> matches = WildcardMatcher.matchWildcard(ids, ref.getMatch());
				if (matches != null) {
					refs.addAll(matches);
				}
			}
		}
		// remove(Object) drops only the first copy of the item's own id; any further copy reaches
		// setPair, which reports it instead of writing.
		refs.remove(ids.get(index)); // remove self-collision
		for (int i = 0, refsSize = refs.size(); i < refsSize; i++) {
			String id = refs.get(i);
			// indexOf returns the first position, so when ids repeat in the document, every
			// reference goes to the earliest item with that id.
			int otherIndex = ids.indexOf(id);
			if (otherIndex != -1) {
				setPair(index, otherIndex, value);
			} else {
				System.err.println("item not found: " + id);
			}
		}
	}
	
	/**
	 * Appends every item id and reports whether at least one item has an include list, which
	 * decides the matrix default in load.
	 */
	private boolean collectIds(List<XItem> items) {
		boolean hasIncludes = false;
		for (int i = 0, itemsSize = items.size(); i < itemsSize; i++) {
			XItem item = items.get(i);
			ids.add(item.getId());
			if (!hasIncludes) {
				if (item.getInclude() != null) {
					hasIncludes = true;
				}
			}
		}
		return hasIncludes;
	}
	
	/**
	 * Resolves each id once, keeping nulls so list positions still match matrix indices, and then
	 * walks the matrix. Each enabled pair is added once, with the higher-indexed node first; a
	 * pair is skipped if either node failed to resolve.
	 */
	private void applyCollisions() {
		int size = ids.size();
		List<GeometryNode> geomsList = new ArrayList<GeometryNode>(size);
		for (int i = 0; i < size; i++) {
			String id = ids.get(i);
			GeometryNode geom = bodies.resolve(id);
			geomsList.add(geom);
		}
		int pairsSize = pairs.length;
		for (int i = 0; i < pairsSize; i++) {
			int[] row = pairs[i];
			GeometryNode geom1 = geomsList.get(i);
			if (geom1 != null) {
				for (int j = 0, rowLength = row.length; j < rowLength; j++) {
					int col = row[j];
					if (col != 0) {
						GeometryNode geom2 = geomsList.get(j);
						if (geom2 != null) {
							collisionSpace.addPair(geom1, geom2);
						}
					}
				}
			}
		}
	}
	
}
