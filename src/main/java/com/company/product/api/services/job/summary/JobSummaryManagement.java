/*
 * Reads the state of jobs, and of job groups with their child job ids. Both reads take the
 * client's UTC offset in milliseconds as an int, and return list responses.
 */
package com.company.product.api.services.job.summary;

import com.company.product.api.services.job.summary.dto.GroupInfoDto;
import com.company.product.api.services.job.summary.dto.JobInfoDto;
import com.company.product.ui.api.filter.ListResponse;

/**
 * The state of jobs and job groups. Offsets are the client's offset to UTC in milliseconds.
 */
public interface JobSummaryManagement {

    /**
     * An int holds offsets up to about 24 days in milliseconds, so any time zone fits.
     */
    ListResponse<JobInfoDto> getJobInfo(Long[] jobIds, int clientOffset);

    /**
     * A null group id stands for the tenant's top group.
     */
    ListResponse<GroupInfoDto> getGroupInfo(Long[] groupIds, int clientOffset, boolean includeChildJobs);
}
