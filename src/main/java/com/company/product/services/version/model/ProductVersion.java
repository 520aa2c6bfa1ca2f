/*
 * Holds product identity, vendor contact details and link fields on top of the version fields kept
 * by BaseProductVersion. The full constructor fills every field from caller values, as
 * VersionService does from the parsed resource. The no-argument constructor builds the placeholder
 * that is returned when loading fails. Getters expose the subclass fields, and toString renders
 * both the inherited and the own fields, formatting the two millisecond timestamps as readable
 * dates.
 */
package com.company.product.services.version.model;

import com.company.product.services.settings.version.BaseProductVersion;

import java.util.Date;

import org.joda.time.DateTime;

public class ProductVersion extends BaseProductVersion {

    private String  websiteUrl;
    private String  supportEmail;
    private String  salesEmail;
    private String  productUuid;
    private String  updateCheckUrl;
    private String  helpCenterUrl;
    private String  supportChatUrl;
    private String  privacyPolicyUrl;
    private String  productPricingUrl;
    private String  digitalSignatureCommonName;
    private String  digitalSignatureOrganization;
    /**
     * Milliseconds since the epoch, or null when unknown.
     */
    private Long    releaseDate;

    /**
     * Name fields become "unknown"; version, shortVersion and build become "0"; buildTimestamp
     * becomes 0. The support and sales addresses get fixed defaults, and the update-check and
     * help-center URLs are empty. supportChatUrl, privacyPolicyUrl, productPricingUrl and
     * releaseDate stay null, so callers must handle null for those.
     */
    public ProductVersion() {
        super("unknown", "unknown", "unknown", "0", "0", "0", 0L, "unknown");
        this.websiteUrl = "unknown";
        this.supportEmail = "support@product-vendor.example";
        this.salesEmail = "sales@product-vendor.example";
        this.productUuid = "unknown";
        this.updateCheckUrl = "";
        this.helpCenterUrl = "";
        this.digitalSignatureCommonName = "unknown";
        this.digitalSignatureOrganization = "unknown";
        this.releaseDate = null;
    }

    public ProductVersion(final String company, final String companyFull, final String productName, final String version,
                          final String shortVersion, final String build, final String copyright, final String websiteUrl,
                          final String supportEmail, final String salesEmail, final String productUuid,
                          final String updateCheckUrl, final String helpCenterUrl, final String supportChatUrl,
                          final String privacyPolicyUrl, final String productPricingUrl,
                          final String digitalSignatureCommonName, final String digitalSignatureOrganization,
                          final Long releaseDate, Long buildTimestamp) {
        super(company, companyFull, productName, version, shortVersion, build, buildTimestamp, copyright);
        this.websiteUrl = websiteUrl;
        this.supportEmail = supportEmail;
        this.salesEmail = salesEmail;
        this.productUuid = productUuid;
        this.updateCheckUrl = updateCheckUrl;
        this.helpCenterUrl = helpCenterUrl;
        this.supportChatUrl = supportChatUrl;
        this.privacyPolicyUrl = privacyPolicyUrl;
        this.productPricingUrl = productPricingUrl;
        this.digitalSignatureCommonName = digitalSignatureCommonName;
        this.digitalSignatureOrganization = digitalSignatureOrganization;
        // supportChatUrl, privacyPolicyUrl and productPricingUrl are set only by this constructor.
        this.releaseDate = releaseDate;
    }

    public String getDigitalSignatureCommonName() {
        return digitalSignatureCommonName;
    }

    public String getDigitalSignatureOrganization() {
        return digitalSignatureOrganization;
    }

    public String getPrivacyPolicyUrl() {
        return privacyPolicyUrl;
    }

    public String getSupportChatUrl() {
        return supportChatUrl;
    }

    public String getHelpCenterUrl() {
        return helpCenterUrl;
    }

    public String getProductUuid() {
        return productUuid;
    }

    public String getSalesEmail() {
        return salesEmail;
    }

    public String getSupportEmail() {
        return supportEmail;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getUpdateCheckUrl() {
        return updateCheckUrl;
    }

    /**
     * May be null, as it is in the default instance.
     */
    public Long getReleaseDate() {
        return releaseDate;
    }

    public String getProductPricingUrl() {
        return productPricingUrl;
    }

    @Override
    public String toString() {
        // buildTimestamp is shown through java.util.Date.toString and is left empty when null.
        // releaseDate uses a Joda DateTime in the default time zone with the pattern yyyy/MM/dd
        // and prints "null" when missing. For the default buildTimestamp of 0, the output shows
        // the epoch start in local time.
        return "ProductVersion{" +
            "company='" + getCompany() + '\'' +
            ", companyFull='" + getCompanyFull() + '\'' +
            ", productName='" + getProductName() + '\'' +
            ", version='" + getVersion() + '\'' +
            ", shortVersion='" + getShortVersion() + '\'' +
            ", build='" + getBuild() + '\'' +
            ", buildTimestamp='" + (getBuildTimestamp() == null ? "" : new Date(getBuildTimestamp()).toString())
                + '\'' +
            ", copyright='" + getCopyright() + '\'' +
            ", websiteUrl='" + websiteUrl + '\'' +
            ", supportEmail='" + supportEmail + '\'' +
            ", salesEmail='" + salesEmail + '\'' +
            ", updateCheckUrl='" + updateCheckUrl + '\'' +
            ", helpCenterUrl='" + helpCenterUrl + '\'' +
            ", supportChatUrl='" + supportChatUrl + '\'' +
            ", privacyPolicyUrl='" + privacyPolicyUrl + '\'' +
            ", productPricingUrl='" + productPricingUrl + '\'' +
            ", digitalSignatureCommonName='" + digitalSignatureCommonName + '\'' +
            ", digitalSignatureOrganization='" + digitalSignatureOrganization + '\'' +
            ", releaseDate='" + (releaseDate != null ? new DateTime(releaseDate).toString("yyyy/MM/dd") : "null")
                + '\'' +
            ", productUuid='" + productUuid + '\'' +
            '}';
    }

}
