/*
 * Renders transporter host summaries for the transporter commands that extend it. A null or empty
 * list prints a localized "no items" line and stops. Otherwise each host becomes one row of six
 * text cells, printed as a HEADER_LEFT table. With ConsoleServiceImpl, that style prints each host
 * as a block of "header: value" lines.
 */
package com.company.product.services.command.commands.transporter;

import com.company.product.api.services.transporter.dto.TransporterHostShortDto;
import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.console.call.PrintTableRequest;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CliUtils;
import com.company.product.utils.CollectionUtils;
import com.company.product.utils.RenderingUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractTransporterCommand extends AbstractExtDirectCommand{

    //---------------------------------------------------------------------
    //                                print
    //---------------------------------------------------------------------

    protected void printInfo(List<TransporterHostShortDto> items)
    {
        // Null and empty are treated alike, so printTable is never reached without rows.
        if(items==null || items.isEmpty()) {
            getConsoleService().printLine(Lang.get("common.no.items"));
            return;
        }

        List<String[]> lines=new ArrayList<>(items.size());
        for(TransporterHostShortDto th : items){
            String state=CliUtils.getItemStateDescription(th.getState());
            String status;
            // A missing status gets the same text as NONE. Only UPDATING adds detail, its progress
            // formatted by RenderingUtils.percentToStr2, and any other constant falls to the
            // unknown text.
            if(th.getStatus()==null)status=Lang.get("common.status.none");
            else{
                switch (th.getStatus()){
                    case NONE         :
                        status=Lang.get("common.status.none");
                        break;
                    case UPDATING:
                        status=Lang.get("c.transporter.updating",RenderingUtils.percentToStr2(th.getProgress()));
                        break;
                    default:status=Lang.get("common.unknown");
                }

            }
            // Cell order must match the six headers below, because the vertical layout pairs each
            // cell with the header at the same index.
            lines.add(new String[]{
                    String.valueOf(th.getId()),
                    th.getHost(),
                    String.valueOf(th.getCurrentLoad()),
                    String.valueOf(th.getLoadFactor()),
                    state,
                    status
            });
        }

        // No widths are set; the HEADER_LEFT layout never reads them, while the HEADER_TOP layout
        // requires them.
        getConsoleService().printTable(
                new PrintTableRequest()
                        .setHeaders(CollectionUtils.arl(
                                Lang.get("c.transporter.id"),
                                Lang.get("c.transporter.name"),
                                Lang.get("c.transporter.current.load"),
                                Lang.get("c.transporter.max.load"),
                                Lang.get("c.transporter.state"),
                                Lang.get("c.transporter.status"))
                        ).setLines(lines)
                        .setStyle(PrintTableRequest.STYLE.HEADER_LEFT)
        );
    }
}
