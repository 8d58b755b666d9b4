/*
 * Expands a pattern ending in '*' into the ids that start with the text before the star, keeping
 * list order; for example, "arm*" matches "arm1" and "armL" but not "leg".
 */
package com.belmeza.collision.loader;

import java.util.ArrayList;
import java.util.List;

public class WildcardMatcher {

	public static List<String> matchWildcard(List<String> ids, String matchString) {
		char lastChar = matchString.charAt(matchString.length() - 1);
		// Null means the pattern has no trailing star; applyItemRefs treats that as no matches. A
		// lone "*" gives an empty prefix, which matches every id.
		if (lastChar != '*') return null;
		String prefix = matchString.substring(0, matchString.length() - 1);
		return filterByPrefix(ids, prefix);
	}

	private static List<String> filterByPrefix(List<String> ids, String prefix) {
		List<String> result = new ArrayList<String>();
		for (int i = 0, idsSize = ids.size(); i < idsSize; i++) {
			String id = ids.get(i);
			if (id.startsWith(prefix)) {
				result.add(id);
			}
		}
		return result;
	}

}
