/*
 * Reindexes the depot files selected by an asset request. Files are first filtered through a map
 * table built from the tenant's index filter. For each file that passes, all attributes are
 * fetched and turned into a PartialAssetModel. Then one of three things happens: a new thumbnail
 * and blur are generated, stale preview data is removed, or existing detections are kept. Finally
 * the model is pushed to Elasticsearch, keyed by depot path and revision. Everything runs on one
 * index connection that is opened per attempt and closed by try-with-resources.
 */
package com.telsalix.search.indexer.changes;

import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.p4java.mapapi.MapTable;
import com.telsalix.p4java.mapapi.MapTableT;
import com.telsalix.search.DefaultTask;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.elastic.ElasticSearch;
import com.telsalix.search.elastic.PerforceAlias;
import com.telsalix.search.indexer.IndexStats;
import com.telsalix.search.model.AssetRequestModel;
import com.telsalix.search.model.IndexFilterModel;
import com.telsalix.search.model.PartialAssetModel;
import com.telsalix.search.model.ThumbModel;
import com.telsalix.search.perforce.connection.CloseableConnection;
import com.telsalix.search.perforce.connection.ConnectionSession;
import com.telsalix.search.perforce.connection.MapTableBuilder;
import com.telsalix.search.perforce.connection.P4JavaHelper;
import com.telsalix.search.service.Service;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AssetTask extends DefaultTask {

    private static final Logger LOGGER = LoggerFactory.getLogger(AssetTask.class);

    private final PerforceAlias index;
    private final AssetRequestModel model;

    public AssetTask(
            Tenant tenant,
            PerforceAlias index,
            AssetRequestModel assetRequestModel
    ) {
        // The task label is "a:" followed by the request's quoted arguments.
        super(tenant, "a:" + assetRequestModel.getArgsQuoted());
        this.index = index;
        this.model = assetRequestModel;
    }

    @Override
    public IndexStats callTask() throws Exception {
        // Each time Service.retry invokes indexAsset, a fresh connection is opened and every asset
        // file is walked again from the start.
        return Service.retry(this::indexAsset, 5, 5_000L);
    }

    public PerforceAlias getIndex() {
        return index;
    }

    public AssetRequestModel getModel() {
        return model;
    }

    private IndexStats indexAsset() throws Exception {
        checkResource();

        // discard filtered paths
        IndexFilterModel indexFilterModel = SystemConfigurations.tenant(getTenant()).getIndexFilter();
        MapTable mapTableFilter = MapTableBuilder.buildFilteredMapTable(indexFilterModel);
        mapTableFilter.disambiguate();

        // receive list of asset files
        try (CloseableConnection admin = ConnectionSession.getIndexConnection(getTenant())) {
            List<IFileSpec> assetFiles = P4JavaHelper.getAssetFile(admin, model);
            ElasticSearch search = new ElasticSearch(getTenant());
            for (IFileSpec fileSpec : assetFiles) {
                // A null result means the depot path is not mapped on the left side of the filter
                // table, so the file is excluded from indexing.
                if (mapTableFilter.check(MapTableT.LHS, fileSpec.getDepotPathString()) == null) {
                    LOGGER.info("AssetTask: skipping filtered file: " + fileSpec);
                    continue;
                }
                LOGGER.info("AssetTask: triggered for: " + fileSpec);
                // fetch all attributes
                Map<String, byte[]> map = P4JavaHelper.fetchAllAttributes(admin, fileSpec);

                // update asset model
                PartialAssetModel assetModel = new PartialAssetModel(getTenant(), fileSpec);
                // All three steps read from the same raw attribute map. The dimension data has to
                // be added before the thumbnail branch, because ThumbModel reads
                // assetModel.getDimension().
                assetModel.addCustomAttributes(map);
                assetModel.addSceneModelData(map);
                assetModel.addDimensionData(map);

                // update thumb/blur
                try {
                    // Decision by attribute presence: a preview with a missing or empty blur
                    // regenerates; a blur with no preview deletes; anything else keeps existing
                    // data. Example: preview and a non-empty blur both present, or neither
                    // present, fall to the metadata-only branch.
                    if (regenerate(map)) {
                        LOGGER.info("AssetTask: updating thumb/blur for: " + fileSpec);
                        byte[] preview = map.get("preview");
                        ThumbModel thumbModel = new ThumbModel(getTenant(), preview, assetModel.getDimension(), fileSpec);
                        // The generated thumbnail attributes are written back to the depot file
                        // before the index model takes the blur, tags and analysis from the same
                        // ThumbModel.
                        P4JavaHelper.saveAttributes(admin, fileSpec, thumbModel);
                        assetModel.addBlur(thumbModel);
                        assetModel.setDetected(thumbModel.getTags());
                        assetModel.addDetectedToAttributes(thumbModel.getTags());
                        assetModel.addAnalysis(thumbModel.getAnalysis());
                    } else if (deletePreview(map)) {
                        // delete preview
                        LOGGER.info("AssetTask: deleting preview for: " + fileSpec);
                        // Both the DAM attributes and the thumbnail and blur attributes are
                        // removed. The model fields are blanked so that the index no longer holds
                        // the old blur, detections or analysis.
                        P4JavaHelper.removeDamAttributesFromFile(admin, fileSpec);
                        P4JavaHelper.removeThumbBlurFromFile(admin, fileSpec);
                        assetModel.setBlur(StringUtils.EMPTY);
                        assetModel.setBlurSize(StringUtils.EMPTY);
                        assetModel.setDetected(new ArrayList<>());
                        assetModel.clearAnalysis();
                    } else {
                        // skip updates, add existing to model
                        LOGGER.info("AssetTask: updating metadata for: " + fileSpec);
                        assetModel.addExistingDetected(map);
                    }

                    // add attributes from map
                    assetModel.addAttributes(map);

                    // update model
                    String depotFile = fileSpec.getDepotPathString();
                    // The index entry is keyed by the file's end revision, turned into a string.
                    String rev = String.valueOf(fileSpec.getEndRevision());
                    search.updateAssetAttributes(depotFile, rev, assetModel);
                } catch (IOException e) {
                    LOGGER.warn("AssetTask update failed: " + e.getMessage(), e);
                }
            }
        }

        return update(IndexStats.STATE.COMPLETED);
    }

    private boolean regenerate(Map<String, byte[]> map) {
        if (!map.containsKey("preview")) {
            return false;
        }
        if (!map.containsKey("blur")) {
            return true;
        }
        byte[] value = map.get("blur");
        // The bytes are decoded with the platform default charset. A zero-length blur value
        // decodes to an empty string, so it counts as missing and triggers regeneration.
        return StringUtils.isEmpty(new String(value));
    }

    /**
     * True only when a blur exists without a preview, which leaves a blur with no source image.
     */
    private boolean deletePreview(Map<String, byte[]> map) {
        if (map.containsKey("preview")) {
            return false;
        }
        if (map.containsKey("blur")) {
            return true;
        }
        return false;
    }

}
