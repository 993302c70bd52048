/*
 * Checks two array helpers: removing entries by index, and finding the index of the largest
 * absolute value.
 */
package it.units.stud.outliers.array;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class DoubleArraysTest {

    @Test
    public void removeSkipsConsecutiveIndexesAndIgnoresThoseBeyondTheLength() {
        // Indexes 2 and 1 drop 12 and 11 whatever their order, and index 7 lies past the end and
        // is ignored.
        assertArrayEquals(new double[] { 10, 13, 14 }, DoubleArrays.remove(new double[] { 10, 11, 12, 13, 14 }, 2, 1, 7), 0.0);
    }

    @Test
    public void indexOfGreatestComparesAbsoluteValuesAndKeepsTheEarliestTie() {
        assertEquals(1, DoubleArrays.indexOfGreatest(3, -5, 5));
    }

}
