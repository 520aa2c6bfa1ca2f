/*
 * Mutable, fluent holder for one table print: headers, rows as string arrays, per-column widths
 * and a layout style. Every setter returns this, so a request is built in one chained expression.
 * The lists are stored by reference.
 */
package com.company.product.services.console.call;

import java.util.List;

public class PrintTableRequest{

    public enum STYLE{
        HEADER_TOP,
        HEADER_LEFT
    }

    /**
     * HEADER_TOP is the default, and widths are read only for that style, so a request that keeps
     * the default must also set widths.
     */
    private STYLE style=STYLE.HEADER_TOP;

    private List<String> headers;
    private List<String[]> lines;
    private List<Integer> widths;

    public STYLE getStyle() {
        return style;
    }

    public PrintTableRequest setStyle(STYLE style) {
        this.style = style;
        return this;
    }

    public List<Integer> getWidths() {
        return widths;
    }

    public PrintTableRequest setWidths(List<Integer> widths) {
        this.widths = widths;
        return this;
    }

    public List<String> getHeaders() {
        return headers;
    }

    public PrintTableRequest setHeaders(List<String> headers) {
        this.headers = headers;
        return this;
    }

    public List<String[]> getLines() {
        return lines;
    }

    public PrintTableRequest setLines(List<String[]> lines) {
        this.lines = lines;
        return this;
    }
}
