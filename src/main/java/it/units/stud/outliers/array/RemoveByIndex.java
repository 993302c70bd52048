/*
 * Builds a copy of an array without the elements at the chosen positions; the remaining elements
 * keep their order.
 */
package it.units.stud.outliers.array;

import java.util.Arrays;

import net.emaze.dysfunctional.contracts.dbc;
import net.emaze.dysfunctional.dispatching.delegates.Delegate;

public class RemoveByIndex implements Delegate<double[], double[]> {

    private final int[] indexes;

    public RemoveByIndex(int... indexes) {
        dbc.precondition(indexes != null, "indexes array is null");
        this.indexes = indexes;
        // The binary search in containedIndexes and the single forward pass in perform both rely
        // on this sort.
        Arrays.sort(indexes);
    }

    @Override
    public double[] perform(double... array) {
        dbc.precondition(array != null, "array is null");
        if (array.length == 0) {
            return new double[0];
        } else {
            // Only indexes below the array length are removed. For length 5 and indexes {1, 3},
            // both are used, the result has 3 slots, and it receives elements 0, 2 and 4.
            int indexesToUse = containedIndexes(array.length);
            double[] filtered = new double[array.length - indexesToUse];
            int index = 0;
            for (int i = 0; i < filtered.length; i++) {
                for (; index < indexesToUse && i + index == indexes[index]; index++) {
                    // skip this index in the filtered array
                }
                filtered[i] = array[i + index];
            }
            return filtered;
        }
    }

    private int containedIndexes(int length) {
        int binarySearch = Arrays.binarySearch(indexes, length);
        // A miss in the search returns -(insertion point) - 1, and its bitwise complement is that
        // insertion point, which is the count of indexes below length.
        return (binarySearch < 0 ? ~binarySearch : binarySearch);
    }

}
