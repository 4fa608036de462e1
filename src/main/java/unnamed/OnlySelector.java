/*
 * Matches a node when exactly one child of node.transform has the queried element name, or exactly
 * one child of any name when the query is null. A node without a transform always matches.
 */
package unnamed;

import java.util.List;

public final class OnlySelector implements Matcher2 {
	public final boolean ofType;
	public final String typeName;

	public OnlySelector(String type, boolean ofType) {
		this.ofType = ofType;
		this.typeName = type;
	}

	@Override
	public final boolean matches(FloatParser animation, GradientAttributes node) {
		node.getClass();
		// With ofType and no typeName, the node's own element name is the query. For example,
		// children named a, b and a queried as a count to 2, so there is no match.
		String queryType = ofType ? (typeName == null ? node.getElementName() : typeName) : typeName;
		int siblingsOfMatch = 1;
		TransformData transform;
		transform = node.transform;

		if (transform != null) {
			siblingsOfMatch = 0;
			for (GradientAttributes sibling : (List<GradientAttributes>) transform.getChildren()) {
				sibling.getClass();
				if (queryType == null || sibling.getElementName().equals(queryType)) {
					siblingsOfMatch++;
				}
			}
		}

		return siblingsOfMatch == 1;
	}

	@Override
	public final String toString() {
		return ofType ?
				String.format("only-of-type <%s>", new Object[] { typeName })
				: "only-child";
	}
}
