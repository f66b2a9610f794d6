/*
 * Waits, tenant by tenant, until the Perforce server, the service login and the index login all
 * report ok. It then upgrades that tenant's configuration keys, retrying until the upgrade
 * succeeds. Only after every tenant is done is the service version upgraded; if saving it fails, a
 * warning is logged and startup continues.
 */
package com.telsalix.search.service;

import com.telsalix.search.configuration.PerforceAuthStatus;
import com.telsalix.search.configuration.PerforceIndexAuthStatus;
import com.telsalix.search.configuration.PerforceStatus;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.configuration.TenantConfiguration;
import com.telsalix.search.exception.HSException;

import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PerforceAuthService
{

    private static final Logger LOGGER = LoggerFactory.getLogger( PerforceAuthService.class );

    public static void waitFor() throws HSException
    {
        SystemConfigurations.getTenantList().forEach( PerforceAuthService::waitFor );

        // Updates the service version in the configs once every tenant is ready
        try
        {
            SystemConfigurations.service().upgrade();
        }
        catch ( IOException e )
        {
            LOGGER.warn( "Unable to save upgraded service version: " + e.getMessage() );
        }
    }

    private static void waitFor( Tenant tenant )
    {
        // wait for status to be ok
        Service.retryForever(() -> PerforceStatus.ok( tenant ) );
        Service.retryForever(() -> PerforceAuthStatus.ok( tenant ) );
        Service.retryForever(() -> PerforceIndexAuthStatus.ok( tenant ) );

        // upgrade the tenant configuration keys
        Service.retryForever(() -> {
            try
            {
                TenantConfiguration tenantConfig = SystemConfigurations.tenant( tenant );
                tenantConfig.upgrade();
                return true;
            }
            catch ( IOException | HSException e )
            {
                LOGGER.warn( "Error loading configuration keys for tenant " + tenant.getTenantID() + ", retrying...", e );
                // The exception is rethrown so that retryForever makes another attempt; the
                // warning is logged on every failed attempt.
                throw e;
            }
        } );
    }
}
