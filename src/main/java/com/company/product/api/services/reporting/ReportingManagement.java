/*
 * Declares the reporting operations. createGroupReport and createJobReport return the report as a
 * File in the requested export format. The createAndSend variants take an address instead and
 * return nothing.
 */
package com.company.product.api.services.reporting;

import com.company.product.api.constants.ApiConstants;

import java.io.File;

/**
 * Job and overview reports. A null group stands for the tenant's top group; null times leave the
 * period open.
 */
public interface ReportingManagement {

    File createGroupReport(Long groupId, Long fromTime, Long toTime, int clientOffset, ApiConstants.EXPORT_TYPE format);

    File createJobReport(Long jobId, Long runId, Long fromTime, Long toTime, int clientOffset,
                         ApiConstants.EXPORT_TYPE format);

    /**
     * The format here comes as two booleans, pdf and csv, rather than the EXPORT_TYPE the other
     * three methods take.
     */
    void createAndSendGroupReport(String toEmail, int clientOffset, boolean pdf, boolean csv);

    void createAndSendJobReport(Long jobId, String toEmail, int clientOffset, ApiConstants.EXPORT_TYPE format);
}
