/*
 * Plain holder for one discovery item as integrations return it and the table printer reads it.
 */
package com.company.product.services.command.commands.discovery.integration.dto;

import com.company.product.api.constants.ApiConstants;

/**
 * Setters return this so an integration can build an item in one chained expression; no field is
 * required, and the state stays an enum until the table printer converts it to text.
 */
public class DiscoveryItemInfo {

    private String vid;
    private String name;
    private String type;
    private String description;
    private ApiConstants.STATE state;

    public String getVid() {
        return vid;
    }

    public DiscoveryItemInfo setVid(String vid) {
        this.vid = vid;
        return this;
    }

    public String getName() {
        return name;
    }

    public DiscoveryItemInfo setName(String name) {
        this.name = name;
        return this;
    }

    public String getType() {
        return type;
    }

    public DiscoveryItemInfo setType(String type) {
        this.type = type;
        return this;
    }

    public String getDescription() {
        return description;
    }

    public DiscoveryItemInfo setDescription(String description) {
        this.description = description;
        return this;
    }

    public ApiConstants.STATE getState() {
        return state;
    }

    public DiscoveryItemInfo setState(ApiConstants.STATE state) {
        this.state = state;
        return this;
    }
}
