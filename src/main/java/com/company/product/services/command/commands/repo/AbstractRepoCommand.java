/*
 * Formats backup repositories as a nine-column console table, turning the type and status enums
 * into localized text. Subclasses pass a one-element list for a single repository or the service's
 * full child list. getType and getStatus each map null to a "none" message and map enum values
 * without their own case to a generic "unknown" message carrying the raw value. getStatus also
 * adds progress and operation-start details for the statuses that have a running operation.
 */
package com.company.product.services.command.commands.repo;

import com.company.product.api.services.backup.dto.BackupRepositoryDto;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.console.call.PrintTableRequest;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CliUtils;
import com.company.product.utils.CollectionUtils;
import com.company.product.utils.RenderingUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractRepoCommand extends AbstractExtDirectCommand {

    protected void printInfo(List<BackupRepositoryDto> items) {
        // A null or empty list prints one "no items" line and no table.
        if (items == null || items.isEmpty()) {
            getConsoleService().printLine(Lang.get("common.no.items"));
            return;
        }

        List<String[]> lines = new ArrayList<>(items.size());
        for (BackupRepositoryDto br : items) {
            String state = CliUtils.getItemStateDescription(br.getState());
            String attached = RenderingUtils.renderBool(br.getAttached(), RenderingUtils.BOOL_TYPE.YES);
            String consistent = RenderingUtils.renderBool(br.getConsistent(), RenderingUtils.BOOL_TYPE.YES);
            // The last usage argument is derived as allocated minus consumed, so allocated 1000
            // bytes with 400 consumed passes 600 to prettyBytes. The other arguments are the
            // backup count, free bytes and consumed bytes.
            String usage = Lang.get("c.repo.usage.data", RenderingUtils.prettyEmpty(br.getBackupCount()), RenderingUtils.prettyBytes(br.getFree()), RenderingUtils.prettyBytes(br.getConsumed()), RenderingUtils.prettyBytes(br.getAllocated() - br.getConsumed()));
            String status = getStatus(br);
            String type = getType(br);

            // String.valueOf turns a null transporter name into the text "null" rather than
            // failing. The column order must match the header list below.
            lines.add(new String[]{String.valueOf(br.getId()), br.getName(), type, String.valueOf(br.getTransporterName()), usage, attached, consistent, state, status});
        }

        getConsoleService().printTable(new PrintTableRequest()
                .setHeaders(CollectionUtils.arl(Lang.get("c.repo.id"), Lang.get("c.repo.name"), Lang.get("c.repo.type"), Lang.get("c.repo.transporter"), Lang.get("c.repo.usage"), Lang.get("c.repo.attached"), Lang.get("c.repo.consistent"), Lang.get("c.repo.state"), Lang.get("c.repo.status")))
                .setLines(lines)
                .setStyle(PrintTableRequest.STYLE.HEADER_LEFT)
        );
    }


    /**
     * Protected so subclasses can reuse it. Each listed constant has its own key, while constants
     * not listed fall to the default.
     */
    protected String getType(BackupRepositoryDto br) {
        String type;
        if (br.getType() == null) {
            type = Lang.get("common.type.none");
        } else {
            switch (br.getType()) {
                case SHARE:
                    type = Lang.get("c.repo.type.SHARE");
                    break;
                case LOCAL:
                    type = Lang.get("c.repo.type.LOCAL");
                    break;
                case NFS_SHARE:
                    type = Lang.get("c.repo.type.NFS_SHARE");
                    break;
                case AMAZON_EBS:
                    type = Lang.get("c.repo.type.AMAZON_EBS");
                    break;
                case AMAZON_S3:
                    type = Lang.get("c.repo.type.AMAZON_S3");
                    break;
                case SAAS:
                    type = Lang.get("c.repo.type.SAAS");
                    break;
                case DEDUPLICATION_APPLIANCE:
                    type = Lang.get("c.repo.type.DEDUPLICATION_APPLIANCE");
                    break;
                case WASABI:
                    type = Lang.get("c.repo.type.WASABI");
                    break;
                case BACKBLAZE:
                    type = Lang.get("c.repo.type.BACKBLAZE");
                    break;
                case AZURE_BLOB:
                    type = Lang.get("c.repo.type.AZURE_BLOB");
                    break;
                case S3_COMPATIBLE:
                    type = Lang.get("c.repo.type.S3_COMPATIBLE");
                    break;
                default:
                    // The default passes the raw type to the generic message, so unexpected types
                    // still show their value.
                    type = Lang.get("common.type.unknown",br.getType());
            }
        }

        return type;
    }

    /**
     * NONE and null share the same text. The four statuses that describe a running operation pass
     * progress as a percentage and a duration rendered from the operation start. The stopping
     * statuses take no arguments.
     */
    private String getStatus(BackupRepositoryDto br) {
        String status;
        if (br.getStatus() == null) {
            status = Lang.get("common.status.none");
        } else {
            // Any status not listed reaches the default and is shown through the generic
            // unknown-status message with its raw value.
            switch (br.getStatus()) {
                case NONE:
                    status = Lang.get("common.status.none");
                    break;
                case UPDATING:
                    status = Lang.get("c.repo.updating", RenderingUtils.percentToStr2(br.getProgress()), RenderingUtils.renderDuration(br.getOperationStart()));
                    break;
                case SELF_HEALING:
                    status = Lang.get("c.repo.self_healing",RenderingUtils.percentToStr2(br.getProgress()), RenderingUtils.renderDuration(br.getOperationStart()));
                    break;
                case STOPPING_SELF_HEALING:
                    status = Lang.get("c.repo.stopping.self_healing");
                    break;
                case SPACE_RECLAIM:
                    status = Lang.get("c.repo.space_reclaim", RenderingUtils.percentToStr2(br.getProgress()), RenderingUtils.renderDuration(br.getOperationStart()));
                    break;
                case STOPPING_SPACE_RECLAIM:
                    status = Lang.get("c.repo.stopping.space_reclaim");
                    break;
                case VERIFY_BACKUPS:
                    status = Lang.get("c.repo.verify_backups", RenderingUtils.percentToStr2(br.getProgress()), RenderingUtils.renderDuration(br.getOperationStart()));
                    break;
                case STOPPING_VERIFY_BACKUPS:
                    status = Lang.get("c.repo.stopping.verify_backups");
                    break;
                default:
                    status = Lang.get("common.status.unknown", br.getStatus());
                    break;
            }
        }
        return status;
    }

}
