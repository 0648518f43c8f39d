/*
 * A stateless child provider, shared through INSTANCE, that casts each parent to ContentContainer
 * and returns ContentMapping.singleItemIterable for it.
 */
package app.mapping;

import content.ContentContainer;
import graph.GraphClientFactory;

class SingleItemIterableMapper implements GraphClientFactory.ChildProvider {

    public static final SingleItemIterableMapper INSTANCE = new SingleItemIterableMapper();

    @Override
    public Iterable toIterable(Object parent) {
        return ContentMapping.singleItemIterable((ContentContainer) parent);
    }
}
