/*
 * setFilter returns this for chaining; a request never given a filter keeps it null.
 */
package com.company.product.ui.api.filter;

/**
 * A request for a list of items.
 */
public class ListRequest {

    private DataFilter filter;

    public ListRequest setFilter(DataFilter filter) {
        this.filter = filter;
        return this;
    }
}
