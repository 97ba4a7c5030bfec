package io.branch.search;

/**
 * Gives the values of the named variables that the SDK's SQL statements bind (the query, the
 * request id, ...). Subclasses answer their own names and hand every other one here; the base
 * knows the current time ("timestamp", in milliseconds) and answers null for anything else.
 */
public class VariableResolver implements ParamBinder {

    public String resolve(String key) {
        if ("timestamp".equalsIgnoreCase(key)) {
            return String.valueOf(System.currentTimeMillis());
        }
        return null;
    }

    /**
     * The values a statement's bindings name: {@code binds} lists variable names split by
     * commas (blank names are skipped), each resolved in order; null or empty binds nothing.
     */
    @Override
    public Object[] bind(String binds) {
        java.util.List<Object> values = new java.util.ArrayList<>();
        if (binds != null) {
            for (String name : binds.split(",")) {
                if (!name.trim().isEmpty()) {
                    values.add(resolve(name.trim()));
                }
            }
        }
        return values.toArray();
    }

    /** The resolver with no names of its own. */
    public static class Default extends VariableResolver {
    }
}
