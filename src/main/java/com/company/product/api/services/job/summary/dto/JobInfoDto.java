/*
 * Holds one job's state for display. It carries the removed and enabled flags, the current run's
 * state and progress, and the last run's state and VM counts.
 */
package com.company.product.api.services.job.summary.dto;

/**
 * A job with its current (cr) and last (lr) run.
 */
public class JobInfoDto {

    /**
     * This enum is separate from ApiConstants.STATE, so values from the two cannot be compared
     * directly.
     */
    public enum STATE {
        RUNNING, STOPPED, FAILED, WAITING_DEMAND, WAITING_SCHEDULE, OK
    }

    private Long id;
    private String name;
    private boolean removed;
    private boolean enabled;
    private STATE crState;
    /**
     * The progress is a boxed Double and may be null.
     */
    private Double crProgress;
    /**
     * A primitive flag, read through isHasLastRun, that tells whether a last run exists; the lr
     * fields next to it are references and can be null.
     */
    private boolean hasLastRun;
    private STATE lrState;
    /**
     * Boxed counts of VMs that ended OK, failed or stopped in the last run; check each for null
     * before adding them.
     */
    private Integer lrVmOk;
    private Integer lrVmFailed;
    private Integer lrVmStopped;

    public Long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public boolean isRemoved() {
        return removed;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public STATE getCrState() {
        return crState;
    }

    public Double getCrProgress() {
        return crProgress;
    }

    public boolean isHasLastRun() {
        return hasLastRun;
    }

    public STATE getLrState() {
        return lrState;
    }

    public Integer getLrVmOk() {
        return lrVmOk;
    }

    public Integer getLrVmFailed() {
        return lrVmFailed;
    }

    public Integer getLrVmStopped() {
        return lrVmStopped;
    }
}
