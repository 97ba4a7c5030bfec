/*
 * Marker interface that refines SharedFlow without adding any members.
 */
package kotlinx.coroutines.flow;

public interface StateFlow extends SharedFlow {
}
