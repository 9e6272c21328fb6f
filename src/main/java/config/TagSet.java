package config;

import java.util.Set;

/**
 * A set of tags.
 */
public final class TagSet {
    public final Set<Object> tags;

    public TagSet(Set<Object> tags) {
        this.tags = tags;
    }
}
