/*
 * Checks the two-sided Grubbs critical value against a table value, and rejects samples that are
 * too small.
 */
package it.units.stud.outliers.test;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class TwoSidedGrubbsCriticalValueEvaluatorTest {

    @Test
    public void matchesTheTabulatedCriticalValue() {
        // Tolerance 0.0005 allows for the table's rounding to three decimals.
        assertEquals(2.290, new TwoSidedGrubbsCriticalValueEvaluator(0.05).evaluate(10), 0.0005);
    }

    @Test(expected = IllegalArgumentException.class)
    public void needsThreeValues() {
        // Two values are too few, so evaluate must throw.
        new TwoSidedGrubbsCriticalValueEvaluator(0.05).evaluate(2);
    }

}
