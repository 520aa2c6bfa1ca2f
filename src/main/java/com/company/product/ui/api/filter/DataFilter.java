/*
 * Only the static factory sets itemId, and there is no getter, so the id reaches its reader only
 * through reflective field access.
 */
package com.company.product.ui.api.filter;

/**
 * Narrows a list request.
 */
public class DataFilter {

    private Long itemId;

    /**
     * @return a filter that loads only the item with the given id
     */
    public static DataFilter createToLoadItem(Long id) {
        // A null id is stored as it is.
        DataFilter filter = new DataFilter();
        filter.itemId = id;
        return filter;
    }
}
