package io.branch.search;

import java.util.Arrays;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

/**
 * A set of filters. See static methods to create.
 */
public abstract class FilterSet {
    /**
     * Creates a filter set for includes only.
     * @param filters filters to include
     * @return a filter set
     */
    public static FilterSet of(Filter.Type... filters) {
        // The arguments are copied into a HashSet, so duplicates collapse, order is lost, and no
        // arguments give an empty set.
        return new IncludeFilter(Arrays.asList(filters));
    }

    /**
     * Creates a filter set for excludes only.
     * @param filters filters to exclude
     * @return a filter set
     */
    public static FilterSet exclude(Filter.Type... filters) {
        return new ExcludeFilter(Arrays.asList(filters));
    }

    /**
     * The subclass alone decides whether the same set of values is read as included or excluded.
     */
    public static class IncludeFilter extends FilterSet {
        public final Set<Filter.Type> values;

        public IncludeFilter(Collection<Filter.Type> values) {
            this.values = new HashSet<>(values);
        }
    }

    public static class ExcludeFilter extends FilterSet {
        public final Set<Filter.Type> values;

        public ExcludeFilter(Collection<Filter.Type> values) {
            this.values = new HashSet<>(values);
        }
    }
}
