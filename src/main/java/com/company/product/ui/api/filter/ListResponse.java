/*
 * children is only filled by reflective field access. It stays null, not empty, when the answer
 * had no children field.
 */
package com.company.product.ui.api.filter;

import java.util.List;

/**
 * A list of items as the director answers it.
 */
public class ListResponse<T> {

    private List<T> children;

    public List<T> getChildren() {
        return children;
    }
}
