/*
 * Describes one preview render job for a depot file revision, filled in at construction from the
 * tenant's system configuration: Perforce port and trust, preview extension and width, a 4:3
 * height and the ribbon sprite count. One constructor works from a PreviewModel: it carries that
 * model's textures, the configured 3D model when the render service supports models, and a MAYA
 * worker requirement for Maya scenes. The other renders from a named source attribute, with a
 * fixed GLB model, no textures and a general worker. getId keys the job as depotFile#rev.
 */
package com.telsalix.search.model;

import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.search.configuration.RenderServiceStatus;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.perforce.connection.P4JavaHelper;
import com.telsalix.search.preview.PreviewModel;
import com.telsalix.search.preview.WorkerCapability;
import com.telsalix.search.preview.vector.MayaModel;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RenderRequestModel extends TenantModel {
    private static final Logger LOGGER = LoggerFactory.getLogger(RenderRequestModel.class);

    private String depotFile;
    private String depotRoot;
    private int rev;
    private String p4port;
    private String p4trust;
    private String previewExt;
    private int height;
    private int width;
    private int sampleCount;
    private int spriteCount;
    private String model;
    /**
     * Holds the tenant ID string, kept alongside the Tenant passed to TenantModel.
     */
    private String tenant;
    private String sourceAttribute;
    private WorkerCapability requiredCapability;
    private List<String> textures;
    private List<String> baseTextures;

    /**
     * Inside this constructor, model names the PreviewModel parameter, which hides the String
     * field; the field is reached as this.model.
     */
    public RenderRequestModel(Tenant tenant, String depotFile, int rev, PreviewModel model) throws HSException {
        super(tenant);
        this.tenant    = tenant.getTenantID();
        this.depotFile = depotFile;
        this.depotRoot = P4JavaHelper.resolveDepotRoot(tenant, depotFile);
        this.rev = rev;
        this.p4port = SystemConfigurations.tenant(getTenant()).getP4Port();
        this.p4trust = SystemConfigurations.tenant(getTenant()).getP4Trust();
        this.previewExt = SystemConfigurations.tenant(getTenant()).getPreviewFormat().getExt();
        this.width  = SystemConfigurations.tenant(getTenant()).getPreviewSize();
        // Height is three quarters of width, with integer division first: width 1024 gives 768,
        // and width 1030 gives 257 * 3 = 771.
        this.height = (this.width / 4) * 3;
        this.sampleCount = 1;
        this.spriteCount = SystemConfigurations.tenant(getTenant()).getRibbonSprites();

        if (RenderServiceStatus.hasModelSupport(getTenant())) {
            this.model = SystemConfigurations.tenant(getTenant()).get3dModel();
        } else {
            // The model field then stays null. getId is already usable here, because depotFile and
            // rev are set above.
            LOGGER.info("Skipping 3D render for " + getId());
        }

        textures = new ArrayList<>();
        if (model.getTextures() != null) {
            for (IFileSpec texture : model.getTextures()) {
                if (texture == null) continue;

                String textureFile = texture.getDepotPathString();
                int textureRev     = texture.getEndRevision();
                // Each texture is sent as depot path plus # plus end revision, for example
                // //depot/tex/wood.png#4, and null entries are skipped.
                textures.add(textureFile + "#" + textureRev);
            }
        }
        // Kept as the preview model returns it, without the revision suffix that the textures get.
        baseTextures = model.getBaseTextures();

        requiredCapability = model instanceof MayaModel ? WorkerCapability.MAYA : WorkerCapability.GENERAL;
    }

    public RenderRequestModel(
        Tenant tenant, String depotFile, int rev, String sourceAttribute
    ) throws HSException {
        super(tenant);
        this.tenant    = tenant.getTenantID();
        this.depotFile = depotFile;
        // depotRoot is not resolved on this path and stays null.
        this.rev = rev;
        this.sourceAttribute = sourceAttribute;
        this.p4port = SystemConfigurations.tenant(getTenant()).getP4Port();
        this.p4trust = SystemConfigurations.tenant(getTenant()).getP4Trust();
        this.previewExt = SystemConfigurations.tenant(getTenant()).getPreviewFormat().getExt();
        this.width  = SystemConfigurations.tenant(getTenant()).getPreviewSize();
        this.height = (this.width / 4) * 3;
        this.sampleCount = 1;
        this.spriteCount = SystemConfigurations.tenant(getTenant()).getRibbonSprites();
        this.model = "GLB";
        textures = new ArrayList<>();
        baseTextures = new ArrayList<>();

        requiredCapability = WorkerCapability.GENERAL;
    }

    /**
     * Uses the same form as the texture entries, for example //depot/a.fbx#3.
     */
    public String getId() {
        return depotFile + "#" + rev;
    }

    public String getDepotFile() { return depotFile; }
    public String getDepotRoot() { return depotRoot; }
    public int getRev() { return rev; }
    public int getHeight() { return height; }
    public int getWidth() { return width; }
    public int getSpriteCount() { return spriteCount; }
    public String getPreviewExt() { return previewExt; }
    public String getSourceAttribute() { return sourceAttribute; }

    public WorkerCapability getRequiredCapability() {
        return requiredCapability;
    }

    public List<String> getTextures() {
        return textures;
    }

    public List<String> getBaseTextures() {
        return baseTextures;
    }
}
