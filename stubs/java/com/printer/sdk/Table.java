// Stand-in: the column table of the SPRT printer SDK (com.printer.sdk.Table, a vendor jar that no
// registry serves), as SPRTPrint and SPRTBluePrint build it for PrinterInstance.printTable.
package com.printer.sdk;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Rows of cells split at the separator. Column widths are in printer columns (an ASCII character takes
 * one, a Chinese character two); a cell wider than its column wraps inside it, and a width of 0 takes
 * the cell as it is.
 */
public class Table {
    private static final Charset GBK = Charset.forName("GBK");
    private final String separator;
    private final int[] widths;
    private final List<String> rows = new ArrayList<>();

    public Table(String header, String separator, int[] widths) {
        this.separator = separator;
        this.widths = widths;
        if (header != null && header.length() > 0) {
            rows.add(header);
        }
    }

    public void addRow(String row) {
        rows.add(row);
    }

    /** The table as printed text, each printed line ending with "\n". */
    String text() {
        StringBuilder sb = new StringBuilder();
        for (String row : rows) {
            String[] cells = row.split(Pattern.quote(separator), -1);
            List<List<String>> columns = new ArrayList<>();
            int lines = 1;
            for (int i = 0; i < cells.length; i++) {
                List<String> parts = wrap(cells[i], i < widths.length ? widths[i] : 0);
                columns.add(parts);
                lines = Math.max(lines, parts.size());
            }
            for (int line = 0; line < lines; line++) {
                StringBuilder out = new StringBuilder();
                for (int i = 0; i < columns.size(); i++) {
                    String part = line < columns.get(i).size() ? columns.get(i).get(line) : "";
                    out.append(part);
                    int width = i < widths.length ? widths[i] : 0;
                    for (int pad = width - columns(part); pad > 0 && i < columns.size() - 1; pad--) {
                        out.append(' ');
                    }
                }
                int end = out.length();
                while (end > 0 && out.charAt(end - 1) == ' ') {
                    end--;
                }
                sb.append(out, 0, end).append('\n');
            }
        }
        return sb.toString();
    }

    private static List<String> wrap(String cell, int width) {
        List<String> parts = new ArrayList<>();
        if (width <= 0) {
            parts.add(cell);
            return parts;
        }
        StringBuilder part = new StringBuilder();
        for (int i = 0; i < cell.length(); i++) {
            String c = cell.substring(i, i + 1);
            if (part.length() > 0 && columns(part.toString()) + columns(c) > width) {
                parts.add(part.toString());
                part.setLength(0);
            }
            part.append(c);
        }
        parts.add(part.toString());
        return parts;
    }

    private static int columns(String s) {
        return s.getBytes(GBK).length;
    }
}
