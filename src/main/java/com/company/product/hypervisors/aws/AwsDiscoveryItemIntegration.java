/*
 * Adapts the AWS discovery API to the generic DiscoveryItemInfo form. Each call builds an
 * AwsDiscovery client from the shared CommandContext, fetches one or all discovery items, and
 * converts each DTO through toDto. Conversion picks a localized description by item type and gets
 * a localized type name from resolveTypeDisplayName. Every failure, whether from the remote call
 * or from conversion, reaches the caller as a CommandException.
 */
package com.company.product.hypervisors.aws;

import com.company.product.api.constants.ApiConstants;
import com.company.product.api.hypervisors.aws.discovery.AwsDiscovery;
import com.company.product.api.hypervisors.aws.discovery.dto.AwsDiscoveryItemDto;
import com.company.product.api.hypervisors.aws.discovery.dto.GetAwsDiscoveryItemStatesResponseDto;
import com.company.product.api.util.ApiUtils;
import com.company.product.services.command.base.CommandContext;
import com.company.product.services.command.base.CommandException;
import com.company.product.services.command.commands.discovery.integration.DiscoveryItemIntegration;
import com.company.product.services.command.commands.discovery.integration.dto.DiscoveryItemInfo;
import com.company.product.services.core.exceptions.FeatureNotSupportedException;
import com.company.product.services.i18n.Lang;
import com.company.product.utils.CliUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AwsDiscoveryItemIntegration implements DiscoveryItemIntegration {

    /**
     * Supplies the adaptor builder; a new AwsDiscovery service is built on every call rather than
     * cached.
     */
    private final CommandContext context;

    public AwsDiscoveryItemIntegration(CommandContext context) {
        this.context = context;
    }

    /**
     * Returns an empty list, never null, when the response holds a null or empty item list; that
     * empty list is the immutable Collections.emptyList.
     */
    @Override
    public List<DiscoveryItemInfo> getDiscoveryItems() throws CommandException {
        try {
            AwsDiscovery service = context.getAdaptorBuilder().build(AwsDiscovery.class);
            GetAwsDiscoveryItemStatesResponseDto response = service.getDiscoveryItems();
            List<AwsDiscoveryItemDto> responseItems = response.getItems();
            List<DiscoveryItemInfo> itemList;
            if (responseItems != null && !responseItems.isEmpty()) {
                itemList = new ArrayList<>();
                for (AwsDiscoveryItemDto dto : responseItems) {
                    DiscoveryItemInfo itemInfo = toDto(dto);
                    itemList.add(itemInfo);
                }
            } else {
                itemList = Collections.emptyList();
            }
            return itemList;
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    @Override
    public DiscoveryItemInfo getDiscoveryItem(String vid) throws CommandException {
        try {
            AwsDiscovery service = context.getAdaptorBuilder().build(AwsDiscovery.class);
            // ApiUtils.fromVid splits the vid, and element 1 is parsed as the numeric item id; a
            // too-short array or a non-numeric part throws and is wrapped below.
            String[] typeInfo = ApiUtils.fromVid(vid);
            AwsDiscoveryItemDto item = service.getDiscoveryItem(Long.valueOf(typeInfo[1]));
            return toDto(item);
        } catch (Exception e) {
            throw new CommandException(e);
        }
    }

    private DiscoveryItemInfo toDto(AwsDiscoveryItemDto dto) {
        String description = "";
        // Wasabi items report buckets only. Every other type reports instances and then buckets;
        // for example, 2 instances and 5 buckets fill four message arguments: 2, the pluralized
        // instance word, 5, the pluralized bucket word.
        if (dto.getType() == ApiConstants.AWS_DI_TYPE.WASABI) {
            description = Lang.get("aws.c.di.description1",
                    dto.getBucketCount(),
                    CliUtils.pluralize(Lang.get("name.aws.bucket"), dto.getBucketCount(), false)
            );
        } else {
            description = Lang.get("aws.c.di.description2",
                    dto.getVmCount(),
                    CliUtils.pluralize(Lang.get("name.aws.instance"), dto.getVmCount(), false),
                    dto.getBucketCount(),
                    CliUtils.pluralize(Lang.get("name.aws.bucket"), dto.getBucketCount(), false)
            );
        }
        String typeName = resolveTypeDisplayName(dto.getType());
        return new DiscoveryItemInfo()
                .setVid(dto.getVid())
                .setName(dto.getName())
                .setState(dto.getState())
                .setType(typeName)
                .setDescription(description);
    }

    /**
     * Maps each listed enum constant to a message key and then localizes it. A constant not listed
     * reaches default and throws FeatureNotSupportedException, and a null type fails at the switch
     * with NullPointerException.
     */
    private String resolveTypeDisplayName(ApiConstants.AWS_DI_TYPE type) {
        final String displayName;
        switch (type) {
            case NORMAL:
                displayName = "name.aws.di.type.normal";
                break;
            case US_GOVCLOUD:
                displayName = "name.aws.di.type.us.govcloud";
                break;
            case CHINA_BEIJING:
                displayName = "name.aws.di.type.china.beijing";
                break;
            case WASABI:
                displayName = "name.aws.di.type.china.wasabi";
                break;
            default:
                throw new FeatureNotSupportedException("unsupported type: " + type);
        }
        return Lang.get(displayName);
    }
}
