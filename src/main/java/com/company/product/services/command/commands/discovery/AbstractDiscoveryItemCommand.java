/*
 * Shared table output for discovery item commands: each item becomes one row of vid, name, type,
 * state and description, and one or many rows go to the console service as a single table with
 * fixed headers.
 */
package com.company.product.services.command.commands.discovery;

import com.company.product.services.command.base.AbstractExtDirectCommand;
import com.company.product.services.command.commands.discovery.integration.dto.DiscoveryItemInfo;
import com.company.product.services.console.call.PrintTableRequest;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CliUtils;
import com.company.product.utils.CollectionUtils;

import java.util.ArrayList;
import java.util.List;

public abstract class AbstractDiscoveryItemCommand extends AbstractExtDirectCommand {

    protected void printInfo(List<DiscoveryItemInfo> items) {
        List<String[]> lines = new ArrayList<String[]>(items.size());
        for (DiscoveryItemInfo itemInfo : items) {
            addToLine(itemInfo, lines);
        }
        printLines(lines);
    }

    protected void printInfo(DiscoveryItemInfo itemInfo) {
        List<String[]> lines = new ArrayList<String[]>(1);
        addToLine(itemInfo, lines);
        printLines(lines);
    }

    private void printLines(List<String[]> lines) {
        // Widths 30, 25, 25, 12 and 60 match the five headers in order, so a new column needs an
        // entry in both lists and in addToLine.
        getConsoleService().printTable(new PrintTableRequest()
                .setHeaders(CollectionUtils.arl(Lang.get("c.di.vid"), Lang.get("c.di.name"), Lang.get("c.di.type"),
                        Lang.get("c.di.state"), Lang.get("c.di.description")))
                        .setLines(lines).setWidths(CollectionUtils.arl(30, 25, 25, 12, 60)));
    }

    private void addToLine(DiscoveryItemInfo itemInfo, List<String[]> lines) {
        // The state enum is turned into display text here; String.valueOf makes a null vid print
        // as the text null, while the other fields go in as they are.
        String state = CliUtils.getItemStateDescription(itemInfo.getState());
        lines.add(new String[] {String.valueOf(itemInfo.getVid()), itemInfo.getName(), itemInfo.getType(), state,
                itemInfo.getDescription()});
    }

}
