package io.branch.search.internal.ui;

import kotlinx.serialization.KSerializer;
import kotlinx.serialization.Serializable;
import kotlinx.serialization.internal.ObjectSerializer;

/**
 * Singleton image resolver for images given by a link.
 */
@Serializable
final class FromLink extends ImageResolver {

    public static final FromLink INSTANCE = new FromLink();

    public FromLink() {
        super(null);
    }

    /**
     * @return the serializer
     */
    public final KSerializer<FromLink> serializer() {
        // Decoding always yields INSTANCE, so deserialized values are that single object rather
        // than new ones.
        return new ObjectSerializer<>("FromLink", INSTANCE);
    }
}
