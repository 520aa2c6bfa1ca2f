/*
 * Wraps one map from an enum discriminator to an integration instance. It offers key and value
 * views, a presence check, and a lookup that turns a missing entry into
 * FeatureNotSupportedException instead of returning null.
 */
package com.company.product.services.integration;

import com.company.product.services.core.exceptions.FeatureNotSupportedException;

import java.util.Collection;
import java.util.Map;
import java.util.Set;

public class IntegrationHolder<T> {

    private Map<Enum, T> integrations;

    public IntegrationHolder(Map<Enum, T> integrations) {
        this.integrations = integrations;
    }

    public Set<Enum> getIntegrationKeys(){
        // Both views come straight from the backing map passed to the constructor.
        return integrations.keySet();
    }

    public Collection<T> getIntegrations(){
        return integrations.values();
    }

    public boolean exists(Enum<?> enumType)
    {
        return integrations.containsKey(enumType);
    }

    public T get(Enum<?> enumType)
    {
        T integration=integrations.get(enumType);
        // A key mapped to null is also reported as unsupported. String.valueOf prints a null
        // argument as "null" in the message.
        if(integration==null)throw new FeatureNotSupportedException("unknown integration discriminator: "+ String.valueOf(enumType));
        return integration;
    }
}
