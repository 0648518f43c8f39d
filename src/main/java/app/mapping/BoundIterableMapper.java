/*
 * Adapts a ContentMapping to the child-provider callback by casting each parent to ContentEntry
 * and returning ContentMapping.boundIterable for it.
 */
package app.mapping;

import content.ContentEntry;
import graph.GraphClientFactory;

class BoundIterableMapper implements GraphClientFactory.ChildProvider {

    private final ContentMapping mapping;

    public BoundIterableMapper(final ContentMapping mapping) {
        this.mapping = mapping;
    }

    @Override
    public Iterable toIterable(Object parent) {
        return ContentMapping.boundIterable(mapping, (ContentEntry) parent);
    }
}
