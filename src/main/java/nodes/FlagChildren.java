/*
 * Gives a traversal the children of a node, cast to ContentContainer, from NodeChildren, passing
 * the recursive flag fixed at construction.
 */
package nodes;

import model.ContentContainer;

class FlagChildren implements graph.Traversal.ChildProvider {
    private final boolean recursive;

    public FlagChildren(boolean recursive) {
        this.recursive = recursive;
    }

    @Override
    public Iterable children(Object node) {
        return NodeChildren.containerChildrenOf(recursive, (ContentContainer)node);
    }
}
