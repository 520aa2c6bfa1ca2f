/*
 * Marker interface with no members. The enable and disable commands implement it directly, and the
 * info and list commands implement it through the abstract tenant base.
 */
package com.company.product.services.command.commands.mt;

public interface TenantManagementCommand {
}
