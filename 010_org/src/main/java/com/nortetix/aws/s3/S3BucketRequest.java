/*
 * Base for bucket-level S3 requests: builds the request URL from the scheme, host, bucket name and
 * an optional action query.
 */
package com.nortetix.aws.s3;

import com.nortetix.aws.Signer;

import java.net.MalformedURLException;
import java.net.URL;

import org.jetbrains.annotations.Nullable;

abstract class S3BucketRequest<T extends S3BucketRequest<T>> extends S3Request<T>
{
	private final String action;

	public S3BucketRequest(Signer signer, boolean ssl, String bucketName_, @Nullable String action_)
	{
		super(signer, ssl, bucketName_);
		action = action_;
	}

	@Override
	protected URL getUrl() throws MalformedURLException
	{
		// Example: bucket "photos" with action "acl" gives path "/photos?acl". A null bucket and
		// null action give "/".
		return new URL(isSsl() ? "https" : "http", getHost(), "/" + (getBucketName() == null ? "" : getBucketName()) + ((action == null) ? "" : ("?" + action)));
	}
}
