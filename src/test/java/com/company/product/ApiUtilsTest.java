/*
 * Checks ApiUtils against fixed examples: which texts pass isValidVid, how fromVid splits them,
 * and which HvType constant getHvTypeByVid picks by name prefix.
 */
package com.company.product;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.util.ApiUtils;

import org.junit.jupiter.api.Test;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/**
 * Vids: which texts are vids, how they split, and which integration they name.
 */
class ApiUtilsTest {

    @Test
    void aVidIsATypeNameAndANumberJoinedByAColon() {
        assertTrue(ApiUtils.isValidVid("VMWARE_VC:12"));
        // Lower case passes because the pattern allows both letter cases.
        assertTrue(ApiUtils.isValidVid("vmware_di:1"));
        assertFalse(ApiUtils.isValidVid(null));
        assertFalse(ApiUtils.isValidVid("VMWARE_VC"));
        // A non-numeric id fails, and so does a space in the type name, since the pattern allows
        // neither.
        assertFalse(ApiUtils.isValidVid("VMWARE_VC:twelve"));
        assertFalse(ApiUtils.isValidVid("VMWARE VC:12"));
        assertArrayEquals(new String[]{"HYPERV_CLUSTER", "21"}, ApiUtils.fromVid("HYPERV_CLUSTER:21"));
    }

    @Test
    void theTypeNameStartsWithTheNameOfItsIntegration() {
        // These depend on HvType having constants named VCLOUD and HPE3PAR that prefix the type
        // names.
        assertEquals(ApiConstants.HvType.VCLOUD, ApiUtils.getHvTypeByVid("VCLOUD_DI:12"));
        assertEquals(ApiConstants.HvType.HPE3PAR, ApiUtils.getHvTypeByVid("HPE3PAR_DI:10"));
        // An unknown prefix gives null rather than an exception, and a null vid gives null before
        // anything is split.
        assertNull(ApiUtils.getHvTypeByVid("XYZ_DI:5"));
        assertNull(ApiUtils.getHvTypeByVid(null));
    }
}
