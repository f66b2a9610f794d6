/*
 * Blocks at startup, one tenant after another, until the CLIP detection service is ready for every
 * tenant whose auto-detect model is "ClipModel". Other tenants are skipped, and so are tenants
 * whose configuration cannot be read, after an error is logged.
 */
package com.telsalix.search.service;

import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSUnavailableException;
import com.telsalix.search.model.service.local.ClipModel;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DetectService
{
  private static final Logger LOGGER = LoggerFactory.getLogger( DetectService.class );

  public static void waitFor()
  {
    SystemConfigurations.getTenantList().forEach( DetectService::waitFor );
  }

  private static void waitFor( Tenant tenant )
  {
    final String model;

    try
    {
      model = SystemConfigurations.tenant( tenant ).getAutoDetectModel();
    }
    catch ( HSException e )
    {
      LOGGER.error( "Unable to read auto-detect config for tenant: " + tenant.getTenantID(), e );
      return;
    }

    if ( ! "ClipModel".equals( model ) )
    {
      return;
    }

    LOGGER.info( "Waiting for service: P4Detect... {}", tenant.getTenantID() );
    // waitForClip signals "not ready" by throwing HSUnavailableException rather than by returning
    // false.
    Service.retryForever(() -> waitForClip( tenant ) );

    LOGGER.info( "P4Detect: READY" );
  }

  private static boolean waitForClip( Tenant tenant ) throws HSException, HSUnavailableException
  {
    // A fresh ClipModel is built on each attempt, so every retry checks readiness again.
    final ClipModel clipModel = new ClipModel( tenant );
    if ( ! clipModel.isReady() )
    {
      throw new HSUnavailableException( "P4Detect CLIP embeddings not ready yet." );
    }
    return true;
  }
}
