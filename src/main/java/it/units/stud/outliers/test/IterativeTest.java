/*
 * Reruns a wrapped outlier test on the sample, removing each round's findings before the next
 * round. It stops when a round finds nothing or the total reaches the results limit. Each round's
 * indices are mapped back to positions in the original sample and appended after the earlier
 * rounds' indices.
 */
package it.units.stud.outliers.test;

import it.units.stud.outliers.array.DoubleArrays;

import java.util.Arrays;

import net.emaze.dysfunctional.contracts.dbc;

public class IterativeTest implements OutlierTest {

    private final OutlierTest test;
    private final int resultsLimit;

    public IterativeTest(OutlierTest test, int resultsLimit) {
        dbc.precondition(test != null, "test is null");
        dbc.precondition(resultsLimit > 0, "results limit is not positive");
        this.test = test;
        this.resultsLimit = resultsLimit;
    }

    @Override
    public int[] findOutliers(double... sample) {
        dbc.precondition(sample != null, "sample is null");
        return findMoreOutliers(sample, resultsLimit);
    }

    private int[] findMoreOutliers(double[] sample, int limit) {
        int[] indexesToRemove = test.findOutliers(sample);
        // An empty round ends the recursion. A round that meets or passes the remaining limit also
        // ends it, with any extra indices cut off.
        if(indexesToRemove.length == 0 || indexesToRemove.length >= limit) {
            return indexesToRemove.length > limit ? Arrays.copyOf(indexesToRemove, limit) : indexesToRemove;
        }
        double[] filteredSample = DoubleArrays.remove(sample, indexesToRemove);
        // The remaining limit shrinks by this round's count; for example, a limit of 5 with 2
        // found leaves 3.
        int[] moreIndexes = findMoreOutliers(filteredSample, limit-indexesToRemove.length);
        rescaleIndexes(moreIndexes, indexesToRemove);
        return merge(indexesToRemove, moreIndexes);
    }

    private void rescaleIndexes(int[] indexes, int[] removedIndexes) {
        for(int removedIndex : removedIndexes) {
            for (int i = 0; i < indexes.length; i++) {
                // When removed indexes are walked in ascending order, each filtered index lands on
                // its original position. For example, with {1, 3} removed, filtered index 2
                // becomes 3, then 4.
                if(indexes[i] >= removedIndex) {
                    indexes[i]++;
                }
            }
        }
    }

    private int[] merge(int[] first, int[] second) {
        int[] merged = new int[first.length + second.length];
        System.arraycopy(first, 0, merged, 0, first.length);
        System.arraycopy(second, 0, merged, first.length, second.length);
        return merged;
    }
}
