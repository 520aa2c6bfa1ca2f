/*
 * Reads and installs the director's licence. It returns a snapshot of the licence state and who
 * the licence is for, and installs a licence from a file.
 */
package com.company.product.api.services.licensing;

import com.company.product.api.services.licensing.dto.LicenseInfoDto;
import com.company.product.api.services.licensing.dto.LicensingStateDto;

import java.io.File;

/**
 * The director's licence.
 */
public interface LicensingManagement {

    LicensingStateDto getStateSnapshot();

    LicenseInfoDto getLicenseInfo();

    /**
     * The force flag is passed on to the install as given.
     */
    void installLicense(File licenseFile, boolean force);
}
