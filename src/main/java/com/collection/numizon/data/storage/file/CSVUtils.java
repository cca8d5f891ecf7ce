/*
 * Writes one list of strings as a CSV line, quoting each value and doubling any quote inside it.
 */
package com.collection.numizon.data.storage.file;

import java.io.IOException;
import java.io.Writer;
import java.util.List;

class CSVUtils {
    private static final char DEFAULT_SEPARATOR = ',';

    static void writeLine(Writer writer, List<String> values) throws IOException {
        // Every value is wrapped in double quotes, so a comma or line break stays in its field.
        writeLine(writer, values, DEFAULT_SEPARATOR, '"');
    }

    /**
     * Doubles embedded quotes as CSV requires. For example, the value 5" becomes 5"" before it is
     * wrapped in quotes.
     */
    private static String followCSVFormat(String value) {
        String result = value;
        if (result.contains("\"")) {
            result = result.replace("\"", "\"\"");
        }
        return result;
    }

    private static void writeLine(Writer w, List<String> values, char separators, char customQuote) throws IOException {

        boolean first = true;

        // A space in either char argument means use the default: a comma as the separator, or no
        // quoting at all.
        if (separators == ' ') {
            separators = DEFAULT_SEPARATOR;
        }

        StringBuilder sb = new StringBuilder();
        for (String value : values) {
            if (!first) {
                sb.append(separators);
            }
            if (customQuote == ' ') {
                sb.append(followCSVFormat(value));
            } else {
                sb.append(customQuote).append(followCSVFormat(value)).append(customQuote);
            }

            first = false;
        }
        // Every line ends with a bare \n.
        sb.append("\n");
        w.append(sb.toString());
    }
}
