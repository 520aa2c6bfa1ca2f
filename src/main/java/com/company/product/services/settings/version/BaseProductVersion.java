/*
 * Immutable holder of product identity: all eight values are set once in the constructor and only
 * read back through getters. Nothing is checked, so any value, buildTimestamp included, may be
 * null.
 */
package com.company.product.services.settings.version;

/**
 * The product's name, version and build, as the version file gives them.
 */
public class BaseProductVersion {

    private final String company;
    private final String companyFull;
    private final String productName;
    private final String version;
    private final String shortVersion;
    private final String build;
    /**
     * Boxed, so a missing timestamp is null rather than 0.
     */
    private final Long buildTimestamp;
    private final String copyright;

    /**
     * Seven String arguments sit alongside one Long, so swapping two Strings still compiles and
     * silently mislabels the values. The arguments must follow the field order shown.
     */
    public BaseProductVersion(String company, String companyFull, String productName, String version, String shortVersion,
                              String build, Long buildTimestamp, String copyright) {
        this.company = company;
        this.companyFull = companyFull;
        this.productName = productName;
        this.version = version;
        this.shortVersion = shortVersion;
        this.build = build;
        this.buildTimestamp = buildTimestamp;
        this.copyright = copyright;
    }

    public String getCompany() {
        return company;
    }

    public String getCompanyFull() {
        return companyFull;
    }

    public String getProductName() {
        return productName;
    }

    public String getVersion() {
        return version;
    }

    public String getShortVersion() {
        return shortVersion;
    }

    public String getBuild() {
        return build;
    }

    public Long getBuildTimestamp() {
        return buildTimestamp;
    }

    public String getCopyright() {
        return copyright;
    }
}
