/*
 * Gives a traversal the children of a node, cast to ContentItem, from NodeChildren; a shared
 * instance is also offered.
 */
package nodes;

import model.ContentItem;

class ObjectChildren implements graph.Traversal.ChildProvider {
    public static final ObjectChildren instance = new ObjectChildren();

    public ObjectChildren() { }

    @Override
    public Iterable children(Object node) {
        return NodeChildren.childrenOf((ContentItem)node);
    }
}
