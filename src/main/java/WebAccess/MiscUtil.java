/*
 * Splits delimited text into a list of trimmed tokens.
 */
package WebAccess;

import java.util.StringTokenizer;
import java.util.Vector;

public class MiscUtil {

    /**
     * Any character in delim separates tokens, and runs of delimiters yield no empty tokens, e.g.
     * "a, b,,c" with "," gives [a, b, c].
     */
    public static Vector<String> parseStringEnum(String data, String delim) {
        Vector<String> elements = new Vector<String>();
        StringTokenizer tokenizer = new StringTokenizer(data, delim);
        while(tokenizer.hasMoreTokens() ){
            String token = tokenizer.nextToken().trim();
            elements.add(token);
        }
        return elements;
    }
}
