package com.company.product.api.services.notification.message;

/**
 * The director's mail.
 */
public interface MessageNotificationManagement {

    /**
     * @return whether the director can send mail
     */
    boolean isConfigured();
}
