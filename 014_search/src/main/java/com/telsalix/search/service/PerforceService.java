/*
 * Startup routine run for each tenant. It waits until Perforce is reachable and the service login
 * is ok, logs the license, and refreshes the stored index filter and type filter. It then tries to
 * set two server configurables. Errors in either filter step are logged and startup goes on, and
 * big-traits failures are also only logged. A failure while setting dm.protects.allow.admin ends
 * the process, except for a permission denial during the check, which only logs a warning.
 */
package com.telsalix.search.service;

import com.telsalix.p4java.exception.AccessException;
import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.search.configuration.LicenseStatus;
import com.telsalix.search.configuration.PerforceAuthStatus;
import com.telsalix.search.configuration.PerforceStatus;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.controller.IndexFilterController;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.FilterTypesModel;
import com.telsalix.search.model.IndexFilterModel;
import com.telsalix.search.perforce.connection.CloseableConnection;
import com.telsalix.search.perforce.connection.ConnectionSession;
import com.telsalix.search.perforce.connection.P4JavaHelper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PerforceService
{
    private static final Logger LOGGER = LoggerFactory.getLogger( PerforceService.class );

    public static void waitFor() throws HSException
    {
        SystemConfigurations.getTenantList().forEach( PerforceService::waitFor );
    }

    private static void waitFor( Tenant tenant )
    {

        LOGGER.info( "Waiting for service: Perforce... {}", tenant.getTenantID() );

        // wait for status to be ok
        Service.retryForever(() -> PerforceStatus.ok( tenant ) );
        Service.retryForever(() -> PerforceAuthStatus.ok( tenant ) );

        final LicenseStatus licenseStatus = new LicenseStatus( tenant );
        LOGGER.info( "License: " + licenseStatus.getDescription() );

        // Check for new depots and update
        try
        {
            LOGGER.info( "Checking for new depots and updating filters." );
            IndexFilterModel indexFilter = SystemConfigurations.tenant( tenant ).getIndexFilter();
            // When no index filter is stored yet, the default filter is loaded so that
            // excludeDepots and the save still run.
            if ( indexFilter == null )
            {
                indexFilter = IndexFilterModel.loadDefault();
            }

            indexFilter.excludeDepots( tenant );
            IndexFilterController.saveIndexFilter( tenant, indexFilter );
        }
        catch ( Exception e )
        {
            LOGGER.error( "Error setting index filter", e );
        }

        // Merge the stored type filter and save it
        try
        {
            final FilterTypesModel typesFilter = SystemConfigurations.tenant( tenant ).getTypeFilter();
            // The stored type filter is passed through FilterTypesModel.merge, and the merged
            // result is saved back.
            final FilterTypesModel merged = FilterTypesModel.merge( typesFilter );
            IndexFilterController.saveTypeFilter( tenant, merged );
        }
        catch ( Exception e )
        {
            LOGGER.error( "Error setting type filter", e );
        }

        // Threshold in bytes for trait.storagedepot.min
        final int bigThreshold = 10 * 1024;
        setBigTraits( tenant, bigThreshold );

        // Set dm.protects.allow.admin when dm.protects.hide is set
        setProtectsAllowAdmin( tenant );

        LOGGER.info( "Perforce: READY" );
    }

    private static void setBigTraits( Tenant tenant, int threshold )
    {
        // Nothing is checked or set on an unlicensed server.
        if ( ! LicenseStatus.getLicenseModel().isLicensed() )
        {
            // skip when unlicensed
            return;
        }

        // check and automate setting big traits, but degrade gracefully with a
        // warning if the service user is not a Perforce super user
        try ( CloseableConnection p4 = ConnectionSession.getIndexConnection( tenant ) )
        {
            if ( P4JavaHelper.isBigTraitsSet( p4 ) )
            {
                LOGGER.info( "Big traits already configured in Perforce." );
                return;
            }

            LOGGER.info( "Big traits not set, setting trait.storagedepot.min to: " + threshold + " bytes." );
            p4.setOrUnsetServerConfigurationValue( "trait.storagedepot.min", String.valueOf( threshold ) );
        }
        catch ( Exception e )
        {
            // A permission denial only logs a warning with the command to run by hand. Any other
            // error is logged, and startup continues in both cases.
            if ( isPermissionDenied( e ) )
            {
                LOGGER.warn( "Index user lacks 'super' access to check or set trait.storagedepot.min. Ensure it is set manually: p4 configure set trait.storagedepot.min={}",
                        threshold );
            }
            else
            {
                LOGGER.error( "Failed to set big traits in Perforce" );
                LOGGER.error( e.getLocalizedMessage(), e );
            }
        }
    }

    private static void setProtectsAllowAdmin( Tenant tenant )
    {
        // Check and automate setting dm.protects.allow.admin if dm.protects.hide set
        try ( CloseableConnection p4 = ConnectionSession.getIndexConnection( tenant ) )
        {
            // needsProtectsAllowAdmin is true only when dm.protects.hide is set and
            // dm.protects.allow.admin is not.
            if ( ! needsProtectsAllowAdmin( p4 ) )
            {
                return;
            }

            LOGGER.info( "dm.protects.hide is set, setting dm.protects.allow.admin to: 1" );
            p4.setOrUnsetServerConfigurationValue( "dm.protects.allow.admin", "1" );
        }
        catch ( Exception e )
        {
            LOGGER.error( "Failed to set dm.protects.allow.admin in Perforce: " + e.getLocalizedMessage() );
            // Unlike setBigTraits, any failure that reaches here ends the process. This includes
            // the set call, or any check error other than the permission denial already turned
            // into false below.
            System.exit( 1 );
        }
    }

    private static boolean needsProtectsAllowAdmin( CloseableConnection p4 ) throws P4JavaException
    {
        try
        {
            if ( ! P4JavaHelper.isDmProtectsHideSet( p4 ) )
            {
                return false;
            }
            if ( ! P4JavaHelper.isDmProtectsAllowAdminSet( p4 ) )
            {
                return true;
            }

            LOGGER.info( "dm.protects.allow.admin already configured in Perforce." );
            return false;
        }
        catch ( P4JavaException e )
        {
            // Without super access the check is skipped with a warning. Any other P4JavaException
            // goes back to setProtectsAllowAdmin, which exits.
            if ( isPermissionDenied( e ) )
            {
                LOGGER.warn( "Index user lacks 'super' access to check dm.protects.allow.admin. If dm.protects.hide is set, set it manually: p4 configure set dm.protects.allow.admin=1" );
                return false;
            }
            throw e;
        }
    }

    private static boolean isPermissionDenied( Exception e )
    {
        // A denial is recognised either by type (AccessException) or by the server's message text.
        // The message is lowercased first, so any casing of "don't have permission" matches.
        return e instanceof AccessException
                || ( e.getMessage() != null
                        && e.getMessage().toLowerCase().contains( "don't have permission" ) );
    }
}
