/*
 * Reads an int count followed by that many ints into denoms; a negative count is rejected with an
 * IOException.
 */
package gobi;

import gobi.util.DataReader;

import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

// Scales
public class ScalesResponse {
    public ScalesResponse(InputStream input) throws IOException {
        int count = DataReader.readInt(input);
        if (count < 0)
            throw new IOException("Invalid scales count: " + count);
        // grow the array as values arrive instead of trusting the count up front
        int[] values = new int[Math.min(count, 1024)];
        for (int i = 0; i < count; i++) {
            if (i == values.length)
                values = Arrays.copyOf(values, (int) Math.min((long) count, values.length * 2L));
            values[i] = DataReader.readInt(input);
        }
        denoms = values;
    }

    public int denoms[];
}
