// Stand-in for the dysfunctional library's one-argument function type, which no registry here
// serves: only the member this program calls.
package net.emaze.dysfunctional.dispatching.delegates;

public interface Delegate<R, T> {

    R perform(T value);

}
