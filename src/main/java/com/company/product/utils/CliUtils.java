package com.company.product.utils;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.services.job.summary.dto.JobInfoDto;
import com.company.product.services.core.annotations.Nullable;
import com.company.product.services.i18n.Lang;

/**
 * CLI util methods
 */
public class CliUtils {

    /**
     * Gets the item state description.
     *
     * @param state the state
     * @return the item state description
     */
    public static String getItemStateDescription(ApiConstants.STATE state) {
        // A null state throws NullPointerException here; states not listed map to common.na.
        switch (state) {
            case OK:
                return Lang.get("common.state.ok");
            case WARNING:
                return Lang.get("common.state.warn");
            case INACCESSIBLE:
                return Lang.get("common.state.inaccessible");
            case ERROR:
                return Lang.get("common.state.error");
            default:
                return Lang.get("common.na");
        }
    }

    /**
     * Gets job run state description.
     *
     * @param enabled whether job is enabled
     * @param runState state
     * @return job run state description
     */
    public static String getRunStateDescription(final boolean enabled, final @Nullable JobInfoDto.STATE runState) {
        final String key;
        // Disabled wins over any run state, even RUNNING. Null is handled before the switch
        // because switching on null throws.
        if (!enabled) {
            key = "service.rendering.run.state.disabled";
        } else if (runState == null) {
            key = "service.rendering.run.state.null";
        } else {
            switch (runState) {
            case RUNNING:
                key = "service.rendering.run.state.running";
                break;
            case STOPPED:
                key = "service.rendering.run.state.stopped";
                break;
            case FAILED:
                key = "service.rendering.run.state.failed";
                break;
            case WAITING_DEMAND:
                key = "service.rendering.run.state.demand";
                break;
            case WAITING_SCHEDULE:
                key = "service.rendering.run.state.scheduled";
                break;
            case OK:
                key = "service.rendering.run.state.success";
                break;
            default:
                key = "service.rendering.run.state.unknown";
            }
        }
        return Lang.get(key);
    }

    /**
     * Gets current job run status description.
     *
     * @param ji job info dto
     * @return job status
     */
    public static String getCurrentRunStatusDescription(JobInfoDto ji) {
        String crStatus;
        // Comparing from the constant side keeps a null crState safe. A running job shows its
        // progress whatever its enabled flag is.
        if (JobInfoDto.STATE.RUNNING.equals(ji.getCrState())) {
            crStatus = Lang.get("service.rendering.running", RenderingUtils.percentToStr(ji.getCrProgress()));
        } else {
            crStatus = getRunStateDescription(ji.isEnabled(), ji.getCrState());
        }
        return crStatus;
    }

    /**
     * Gets last job run status description.
     *
     * @param ji job info dto
     * @return job status
     */
    public static String getLastRunStatusDescription(JobInfoDto ji) {
        String lrStatus;
        // When hasLastRun is true, lrState must not be null or the switch throws.
        if (ji.isHasLastRun()) {
            switch (ji.getLrState()) {
            // A last run left running or waiting is reported as success.
            case RUNNING:
            case WAITING_DEMAND:
            case WAITING_SCHEDULE:
            case OK:
                lrStatus = Lang.get("service.rendering.success");
                break;
            case STOPPED:
                // The message arguments are the OK, failed and stopped VM counts, in that order.
                lrStatus = Lang.get("service.rendering.stopped",
                        ji.getLrVmOk(), ji.getLrVmFailed(), ji.getLrVmStopped());
                break;
            case FAILED:
                lrStatus = Lang.get("service.rendering.failed",
                        ji.getLrVmOk(), ji.getLrVmFailed(), ji.getLrVmStopped());
                break;
            default:
                lrStatus = Lang.get("common.na");
            }
        } else {
            lrStatus = Lang.get("service.rendering.no.runs");
        }
        return lrStatus;
    }

    /**
     * Pluralize.
     *
     * @param word pluralize word
     * @param num number
     * @param andEs whether 'es' should be added
     * @return plural form
     */
    public static String pluralize(String word, int num, boolean andEs) {
        // Only num == 1 stays singular; 0 and negatives are plural. ("box", 0, true) gives
        // "boxes", ("file", 1, false) gives "file".
        return andEs ? (word + ((num == 1) ? "" : "es")) : (word + ((num == 1) ? "" : "s"));
    }
}
