/*
 * Static shortcuts that each create a new single-use delegate object and apply it to the given
 * list or array.
 */
package it.units.stud.outliers.array;

import java.util.List;

public final class DoubleArrays {

    private DoubleArrays() {
        // utility class
    }

    public static double[] asArray(List<Double> list) {
        return new DoubleListToArray().perform(list);
    }

    public static int indexOfGreatest(double... values) {
        return new IndexOfGreatest().perform(values);
    }

    /**
     * RemoveByIndex sorts the indexes array it receives in place, so a caller that passes its own
     * array sees that array reordered.
     */
    public static double[] remove(double[] array, int... indexes) {
        return new RemoveByIndex(indexes).perform(array);
    }

}
