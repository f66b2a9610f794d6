/*
 * Tags an image with AWS Rekognition DetectLabels, taking region, credentials, threshold and
 * result cap from the tenant's auto-detect settings at construction. Each isUp or fetch call
 * builds its own client from those values and closes it when the call ends, so no client is held
 * between calls.
 */
package com.telsalix.search.model.service.aws;

import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.TenantModel;
import com.telsalix.search.model.service.IDetectModel;
import com.telsalix.search.model.service.TagModel;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import software.amazon.awssdk.auth.credentials.AwsBasicCredentials;
import software.amazon.awssdk.auth.credentials.StaticCredentialsProvider;
import software.amazon.awssdk.core.SdkBytes;
import software.amazon.awssdk.regions.Region;
import software.amazon.awssdk.services.rekognition.RekognitionClient;
import software.amazon.awssdk.services.rekognition.model.DetectLabelsResponse;

/**
 * AWS Rekognition labels. The host setting is the region, the key "accessKeyId:secretAccessKey".
 */
public class RekognitionLabelsModel extends TenantModel implements IDetectModel {
    private final String region;
    private final String key;
    private final float threshold;
    private final int best;

    public RekognitionLabelsModel(Tenant tenant) throws HSException {
        super(tenant);
        region = SystemConfigurations.tenant(tenant).getAutoDetectHost();
        key = SystemConfigurations.tenant(tenant).getAutoDetectKey();
        threshold = SystemConfigurations.tenant(tenant).getAutoThreshold();
        best = SystemConfigurations.tenant(tenant).getAutoBest();
    }

    @Override public String getName() { return "AWS Rekognition - labels"; }
    @Override public String getHost() { return region; }
    @Override public String getLang() { return "en"; }
    @Override public String getKey() { return key; }
    @Override public float getThreshold() { return threshold; }
    @Override public int getBest() { return best; }

    /**
     * The key is split at its first colon only, so the second part may itself hold colons:
     * "id:ab:cd" gives id "id" and secret "ab:cd". A key with no colon yields an empty secret.
     */
    private RekognitionClient client() {
        String[] pair = key.split(":", 2);
        return RekognitionClient.builder()
                .region(Region.of(region))
                .credentialsProvider(StaticCredentialsProvider.create(AwsBasicCredentials.create(pair[0], pair.length > 1 ? pair[1] : "")))
                .build();
    }

    @Override
    public boolean isUp() {
        try (RekognitionClient client = client()) {
            // Listing at most one collection serves as a light probe. Any exception, such as bad
            // credentials or an unknown region, reports the service as down.
            client.listCollections(r -> r.maxResults(1));
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    @Override
    public List<TagModel> fetch(InputStream image) throws HSException, IOException {
        // The whole stream is read into memory before the client opens, and an IOException from
        // reading passes out unwrapped.
        final byte[] bytes = image.readAllBytes();
        try (RekognitionClient client = client()) {
            // Rekognition works in percent while the tenant threshold is 0..1, so 0.6 becomes a
            // minimum of 60. maxLabels caps the count at the service.
            DetectLabelsResponse response = client.detectLabels(r -> r
                    .image(i -> i.bytes(SdkBytes.fromByteArray(bytes)))
                    .maxLabels(best)
                    .minConfidence(threshold * 100f));
            // Confidences come back in percent and are scaled to 0..1, so 87.5 becomes 0.875. The
            // list keeps the service's order and cannot be modified.
            return response.labels().stream().map(l -> new TagModel(l.name(), l.confidence() / 100f)).toList();
        } catch (RuntimeException e) {
            // SDK failures surface as runtime exceptions, and they are wrapped in HSException
            // here.
            throw new HSException(e);
        }
    }
}
