/*
 * Startup gate for Elasticsearch, run for each tenant in turn. For each tenant, the certificate
 * read is retried until it succeeds, then the status and health checks are retried the same way.
 * After that the index is created or upgraded, template mappings are checked, the filter plugin is
 * verified and the embedding mapping is reconciled. The status field is a single static value
 * shared by all tenants; waitFor never changes it.
 */
package com.telsalix.search.service;

import com.telsalix.search.configuration.ElasticStatus;
import com.telsalix.search.configuration.ServiceStatus;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.elastic.ElasticHelper;
import com.telsalix.search.elastic.ElasticRestClient;
import com.telsalix.search.elastic.ElasticSearch;
import com.telsalix.search.elastic.IndexHelper;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSUnavailableException;
import com.telsalix.search.security.CertManager;

import java.io.IOException;
import java.net.URL;
import java.security.GeneralSecurityException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ElasticService
{
    private static final Logger LOGGER = LoggerFactory.getLogger( ElasticService.class );

    /**
     * Starts as UNKNOWN and changes only through setStatus.
     */
    private static Status status = Status.UNKNOWN;

    public static Status getStatus()
    {
      return status;
    }

    public static void setStatus( Status status )
    {
      ElasticService.status = status;
    }

    public static void waitFor() throws HSException
    {
        LOGGER.info( "Waiting for service ElasticSearch..." );
        for ( Tenant tenant : SystemConfigurations.getTenantList() )
        {
          waitForIndexSetup( tenant );
        }

        LOGGER.info( "ElasticSearch: READY" );
    }


    private static void waitForIndexSetup( Tenant tenant ) throws HSException
    {
      // The certificate read is retried to success before any status or health check is attempted
      // for this tenant.
      Service.retryForever( () -> verifyElasticCerts( tenant ) );
      Service.retryForever( () -> waitForElastic( tenant ) );

      // Create the index, or upgrade it if it already exists
      final boolean created = IndexHelper.create( tenant );
      // IndexHelper.create returns false when it did not create the index, and only then is the
      // existing index upgraded.
      if ( ! created )
      {
        IndexHelper.upgrade( tenant );
      }

      IndexHelper.verifyTemplateMappings( tenant );

      // verify that the filter plugin has been installed correctly
      verifyPlugin( tenant );

      ElasticHelper.reconcileEmbeddingMapping( tenant );
    }

  private static boolean verifyElasticCerts( Tenant tenant ) throws IOException, GeneralSecurityException, HSException
  {
    final CertManager certManager = CertManager.getInstance();
    final URL elasticUrl = ElasticSearch.getElasticUrl();
    final String elasticAuth = ElasticSearch.getElasticAuthorisation( tenant );
    certManager.readCerts( elasticUrl, elasticAuth );

    return true;
  }

  private static ElasticStatus waitForElastic( Tenant tenant ) throws HSUnavailableException
  {
    final ElasticStatus elasticStatus = new ElasticStatus( tenant );
    final ServiceStatus.STATUS status = elasticStatus.getStatus();
    // A FAIL status or an unhealthy cluster is reported as HSUnavailableException, which is the
    // not-ready signal used inside retryForever.
    if ( status.equals( ServiceStatus.STATUS.FAIL ) )
    {
      throw new HSUnavailableException( "ElasticSearch not ready: " + elasticStatus.getDescription() );
    }

    if ( ! ElasticRestClient.isHealthy( tenant ) )
    {
      throw new HSUnavailableException( "Elastic Cluster not healthy." );
    }

    return elasticStatus;
  }

  /**
   * The plugin is checked only when Perforce permissions are required. A mismatch, or any
   * exception while checking, ends the process with status 1 instead of retrying.
   */
  private static void verifyPlugin( Tenant tenant )
  {
    if ( ! SystemConfigurations.service().getPermissionRequired() )
    {
      // Skip if no Perforce permissions are required
      return;
    }

    try
    {
      if ( !ElasticRestClient.getInstance( tenant ).hasPlugin() )
      {
        LOGGER.error( "Elasticsearch filter plugin doesn't match p4search version." );
        System.exit( 1 );
      }
    }
    catch ( Exception e )
    {
      LOGGER.error( "Unable to verify filter plugin: " + e.getLocalizedMessage(), e );
      System.exit( 1 );
    }
  }

    public enum Status
    {
        READY, IN_PROGRESS, FAILED, UNKNOWN
    }

}
