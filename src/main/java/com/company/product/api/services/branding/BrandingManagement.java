/*
 * Reads the director's branding. getConfiguration returns a nested DTO whose product title may be
 * null.
 */
package com.company.product.api.services.branding;

/**
 * The director's branding.
 */
public interface BrandingManagement {

    /**
     * The branding settings; the title may be null.
     */
    class BrandingConfigurationDto {

        private String productTitle;

        public String getProductTitle() {
            return productTitle;
        }
    }

    /**
     * Callers need a fallback for a null product title.
     */
    BrandingConfigurationDto getConfiguration();
}
