/*
 * Holds the settings for one receipt entry: font size, alignment code, entry type and texts, plus
 * column widths and alignments for column rows. Defaults make a new instance a left-aligned,
 * size-20 text line holding one empty string.
 */
package com.selrenia.domain.print.sunmi;

/**
 * One receipt entry for the built-in printer: a text line (context[0]) or, with type COLUMNS, one
 * row of columns with their widths (w) and alignments (p).
 */
public class PrintPmt implements Cloneable {

    /**
     * Alignment codes of the printer service: 0 left, 1 centre.
     */
    public enum Alignment {
        LEFT(0), CENTER(1);
        public int alignment;

        Alignment(int alignment) {
            this.alignment = alignment;
        }
    }

    /**
     * Entry kinds. A new entry has type 0, a plain text line.
     */
    public enum Type {
        COLUMNS(1);
        public int type;

        Type(int type) {
            this.type = type;
        }
    }

    /**
     * Public and also behind the getter and setter; both reach the same value.
     */
    public float fontsize = 20;
    private int alignment = Alignment.LEFT.alignment;
    private int type = 0;
    /**
     * One empty string by default, so getContext()[0] is in range for a fresh entry.
     */
    private String[] context = {""};
    /**
     * w and p stay null until set, so a column entry needs setW and setP before its widths and
     * alignments can be read.
     */
    private int[] w;
    private int[] p;

    public float getFontsize() {
        return fontsize;
    }

    public void setFontsize(float fontsize) {
        this.fontsize = fontsize;
    }

    public int getAlignment() {
        return alignment;
    }

    public void setAlignment(int alignment) {
        this.alignment = alignment;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String[] getContext() {
        return context;
    }

    public void setContext(String[] context) {
        this.context = context;
    }

    public int[] getW() {
        return w;
    }

    public void setW(int[] w) {
        this.w = w;
    }

    public int[] getP() {
        return p;
    }

    public void setP(int[] p) {
        this.p = p;
    }

    /**
     * A shallow copy: the arrays are shared, and callers give the copy arrays of its own through the
     * setters.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }
}
