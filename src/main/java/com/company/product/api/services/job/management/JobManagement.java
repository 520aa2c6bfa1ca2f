/*
 * Acts on jobs by id. enable switches a batch on or off, while run and stop take request objects
 * that also say which jobs to act on.
 */
package com.company.product.api.services.job.management;

import com.company.product.api.services.job.management.dto.RunRequestDto;
import com.company.product.api.services.job.management.dto.StopRequestDto;

/**
 * Runs, stops, enables and disables jobs.
 */
public interface JobManagement {

    /**
     * One call both enables and disables: true turns the listed jobs on and false turns them off.
     */
    void enable(Long[] jobIds, boolean enable);

    void run(RunRequestDto request);

    void stop(StopRequestDto request);
}
