/*
 * Checks, splits and classifies vid texts. isValidVid tests the whole text against one pattern,
 * fromVid splits at the first colon, and getHvTypeByVid matches the part before the colon against
 * the HvType constant names.
 */
package com.company.product.api.util;

import com.company.product.api.constants.ApiConstants;

import java.util.regex.Pattern;

/**
 * Reads vids: a type name and a numeric id joined by a colon, for example VMWARE_VC:12.
 */
public class ApiUtils {

    /**
     * matches() needs the whole text to fit. For example, "VMWARE VC:12" fails on the space, and
     * "VMWARE_VC:" fails on the missing number.
     */
    private static final Pattern VID = Pattern.compile("[A-Za-z0-9_]+:[0-9]+");

    public static boolean isValidVid(String vid) {
        return vid != null && VID.matcher(vid).matches();
    }

    /**
     * @return the type name and the id, for example {"VMWARE_VC", "12"}
     */
    public static String[] fromVid(String vid) {
        // The limit of 2 splits at the first colon only. The text is not validated here, so
        // without a colon the result has a single element.
        return vid.split(":", 2);
    }

    /**
     * @return the integration whose name starts the vid's type name, or null when none does
     */
    public static ApiConstants.HvType getHvTypeByVid(String vid) {
        if (vid == null) {
            return null;
        }
        String typeName = fromVid(vid)[0];
        for (ApiConstants.HvType hvType : ApiConstants.HvType.values()) {
            // The first constant in declaration order whose name is a prefix wins. For example,
            // "VCLOUD_DI" yields VCLOUD, and a text with no matching prefix falls through to null.
            if (typeName.startsWith(hvType.name())) {
                return hvType;
            }
        }
        return null;
    }
}
