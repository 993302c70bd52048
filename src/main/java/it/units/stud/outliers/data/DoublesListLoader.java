/*
 * Reads numbers from a text stream into a list of doubles. Tokens on every line are split on
 * spaces, commas and tabs, and each token is parsed in order.
 */
package it.units.stud.outliers.data;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.LinkedList;
import java.util.List;
import java.util.StringTokenizer;

import net.emaze.dysfunctional.contracts.dbc;

public class DoublesListLoader {

    public List<Double> load(InputStream input) {
        dbc.precondition(input != null, "input is null");
        List<Double> elements = new LinkedList<>();
        // Try-with-resources closes the reader, and with it the caller's input stream, even when
        // parsing fails.
        try (BufferedReader reader = new BufferedReader(new InputStreamReader(input))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Runs of delimiters produce no empty tokens, so "1,, 2" yields just 1 and 2.
                StringTokenizer tokenizer = new StringTokenizer(line, " ,\n\t");
                while (tokenizer.hasMoreTokens()) {
                    String token = tokenizer.nextToken().trim();
                    if (!token.isEmpty()) {
                        // A malformed token throws NumberFormatException, which is not caught here
                        // and ends the load.
                        elements.add(Double.parseDouble(token));
                    }
                }
            }
        } catch (IOException exception) {
            throw new IllegalStateException(exception);
        }
        return elements;
    }
}
