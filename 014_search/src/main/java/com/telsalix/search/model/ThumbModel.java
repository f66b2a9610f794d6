/*
 * Turns either an already rendered preview image or a temporary content file into the stored image
 * data for one depot file revision: a PNG thumbnail with its BlurHash string and size, a preview
 * in the tenant's configured format, optional ribbon bytes, and detection tags. Both constructors
 * fill the file fields and pixel data first, then pass one decoded image to processImage, which
 * derives every scaled copy from that same source. The content constructor can instead flag the
 * model as queued when its preview does not render yet, leaving the image fields null. Results are
 * read back through the getters.
 */
package com.telsalix.search.model;

import com.telsalix.p4java.core.file.IFileSpec;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.service.DetectFactory;
import com.telsalix.search.model.service.ImageAnalysisModel;
import com.telsalix.search.model.service.TagModel;
import com.telsalix.search.preview.Preview;
import com.telsalix.search.preview.PreviewTypes;
import com.telsalix.search.preview.image.PanoThumbnailRenderer;
import com.telsalix.search.types.AudioTypes;
import com.telsalix.search.types.Mime;

import io.trbl.blurhash.BlurHash;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;

import org.apache.commons.io.FilenameUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ThumbModel extends TenantModel {
    private static final Logger LOGGER = LoggerFactory.getLogger(ThumbModel.class);

    /**
     * In memory size for thumbnail
     */
    public static final int THUMB_SIZE = 240;

    /**
     * Max size for AI detections
     */
    public static final int AI_SIZE = 256;

    private String depotFile;
    private Mime mime;
    private String ext;
    private int rev;
    private boolean supported;
    /**
     * True only when the content constructor got no rendered image; thumb, preview, blur and tags
     * then stay null.
     */
    private boolean queued;
    private byte[] thumb;
    private byte[] preview;
    private byte[] ribbon;
    private RibbonModel ribbonModel;
    private String blur;
    private String blurSize;
    /**
     * Null unless processImage reached detection with a large enough AI image; a skipped audio
     * file or a failed detection call gives an empty list instead.
     */
    private List<TagModel> tags;
    /**
     * Set only inside detect, when the analysis call returns.
     */
    private ImageAnalysisModel analysis;
    private PixelModel pixelModel;

    /**
     * Builds from encoded preview bytes; mime is never set on this path and reaches detect as
     * null, and supported is set up front because this path has no queued outcome.
     */
    public ThumbModel(Tenant tenant, byte[] preview, PixelModel pixelModel, IFileSpec file) throws Exception {
        super(tenant);

        LOGGER.info("Creating thumb from preview: " + file);
        this.pixelModel = pixelModel;
        depotFile = file.getDepotPathString();
        ext = FilenameUtils.getExtension(depotFile);
        rev = file.getEndRevision();
        supported = true;

        final InputStream stream = new ByteArrayInputStream(preview);
        final BufferedImage image = ImageIO.read(stream);
        // ImageIO.read returns null when no registered reader recognises the bytes, so this stops
        // processImage from running without an image.
        if (image == null) {
            throw new HSException("ImageIO could not read 'preview'");
        }
        processImage(image);
    }

    public ThumbModel(Tenant tenant, File tmpFile, IFileSpec file, ContentType type) throws Exception {
        super(tenant);

        LOGGER.info("Creating thumb from content: " + file);
        this.depotFile = file.getDepotPathString();
        this.mime = type.getMime();
        this.ext = type.getExt();
        this.rev = file.getEndRevision();

        // preview
        final Preview preview = type.getInstance(getTenant(), tmpFile, file);
        this.pixelModel = preview.getPixelData();

        // ribbon
        if (preview.getRibbon() != null) {
            final var stream = new ByteArrayOutputStream();
            final var format = SystemConfigurations.tenant(getTenant()).getPreviewFormat();
            ImageIO.write(preview.getRibbon(), format.getExt(), stream);
            ribbon = stream.toByteArray();
            ribbonModel = preview.getRibbonModel();
        }

        final BufferedImage image = preview.render();
        // A null render means no image is available yet: the model is flagged queued and returned
        // with supported still false and no thumbnail.
        if (image == null) {
            queued = true;
            return;
        }

        LOGGER.info("Generating thumbnail for: " + file);
        processImage(image);
        // supported becomes true only after processImage finishes without throwing.
        supported = true;
        LOGGER.info("Thumbnail generated for: " + file);
    }

    private void processImage(BufferedImage image) throws IOException, HSException {
        if (image == null) throw new HSException("BufferedImage is null.");

        // thumbnail
        final boolean isPano = pixelModel != null && pixelModel.isPano();
        final BufferedImage imgThumb;
        if (isPano)
            imgThumb = PanoThumbnailRenderer.renderInitialView(image, ThumbModel.THUMB_SIZE);
        else
            imgThumb = scaleImage(getTenant(), image, ThumbModel.THUMB_SIZE);
        // The BlurHash and its size string both come from the thumbnail, not the source; a
        // thumbnail 240 wide and 160 high gives blurSize "240x160".
        this.blur = BlurHash.encode(imgThumb);
        final int w = imgThumb.getWidth();
        final int h = imgThumb.getHeight();
        this.blurSize = w + "x" + h;

        var stream = new ByteArrayOutputStream();
        ImageIO.write(imgThumb, "png", stream);
        this.thumb = stream.toByteArray();

        // AI
        final BufferedImage aiImage = scaleImage(image, AI_SIZE, PreviewTypes._JPG.getMode());
        stream = new ByteArrayOutputStream();
        ImageIO.write(aiImage, "jpeg", stream);
        byte[] aiBytes = stream.toByteArray();
        // Images below the detector's minimum side length skip detection entirely, leaving tags
        // null.
        if (DetectFactory.checkSize(aiImage))
            this.tags = detect(aiBytes);

        // preview
        final int previewSize = SystemConfigurations.tenant(getTenant()).getPreviewSize();
        final BufferedImage imgPreview = scaleImage(getTenant(), image, previewSize);
        stream  = new ByteArrayOutputStream();
        final PreviewTypes format = SystemConfigurations.tenant(getTenant()).getPreviewFormat();
        ImageIO.write(imgPreview, format.getExt(), stream);
        this.preview = stream.toByteArray();
    }

    public String getDepotFile() {
        return depotFile;
    }

    public String getExt() {
        return ext;
    }

    public int getRev() {
        return rev;
    }

    public boolean isSupported() {
        return supported;
    }

    public boolean isQueued() {
        return queued;
    }

    public byte[] getThumb() {
        return thumb;
    }

    public byte[] getPreview() {
        return preview;
    }

    public byte[] getRibbon() {
        return ribbon;
    }

    public RibbonModel getRibbonModel() {
        return ribbonModel;
    }

    public String getBlur() {
        return blur;
    }

    public String getBlurSize() {
        return blurSize;
    }

    public List<TagModel> getTags() {
        return tags;
    }

    public ImageAnalysisModel getAnalysis() {
        return analysis;
    }

    public PixelModel getPixelModel() {
        return pixelModel;
    }

    /**
     * Uses the image type of the tenant's configured preview format for the new image.
     */
    public static BufferedImage scaleImage(Tenant tenant, BufferedImage image, int size) throws HSException {
        final var format = SystemConfigurations.tenant(tenant).getPreviewFormat();
        return scaleImage(image, size, format.getMode());
    }

    /**
     * Target dimensions come from PixelModel.scale with size as the bound on both axes; the
     * smooth-scaled AWT Image is drawn into a new BufferedImage of the given type, because
     * ImageIO.write needs a rendered image, and the Graphics2D is disposed even if drawing throws.
     */
    public static BufferedImage scaleImage(BufferedImage image, int size, int mode) throws HSException {
        final PixelModel imageDimension = new PixelModel(image.getWidth(), image.getHeight());
        final PixelModel scaledDimension = imageDimension.scale(size, size);
        final Image scaledImage = image.getScaledInstance(scaledDimension.getWidth(), scaledDimension.getHeight(), Image.SCALE_SMOOTH);
        final var img = new BufferedImage(scaledDimension.getWidth(), scaledDimension.getHeight(), mode);
        Graphics2D g2d = img.createGraphics();
        try {
            g2d.drawImage(scaledImage, 0, 0, null);
        } finally {
            g2d.dispose();
        }
        return img;
    }

    /**
     * Sends the JPEG bytes to the tenant's detection service and returns its tags, storing the
     * whole analysis as a side effect; audio files return an empty list without calling the
     * service.
     */
    private List<TagModel> detect(byte[] image) {
        if (AudioTypes.isAudio(mime, ext)) {
            LOGGER.info("skipping Image detection on audio file: " + depotFile);
            return new ArrayList<>();
        }

        try {
            final var detectFactory = new DetectFactory(getTenant());
            final String model = SystemConfigurations.tenant(getTenant()).getAutoDetectModel();
            LOGGER.info("Image detection service on file using " + model + ": " + depotFile);
            this.analysis = detectFactory.analyse(new ByteArrayInputStream(image));
            final var tags = analysis.getTags();
            LOGGER.info("... found " + tags.size() + "tag(s) on file: " + depotFile);
            LOGGER.info("... " + tags.stream().map(TagModel::getTag).collect(Collectors.joining(", ")));
            if (analysis.hasImageVector()) {
                LOGGER.info("... embeddings: dim=" + analysis.getDim() +
                        " descriptions=" + analysis.getDescriptions().size() + " on file: " + depotFile);
            }
            return tags;
        } catch (Exception e) {
            LOGGER.warn("Image detection service unavailable.", e);
            return new ArrayList<>();
        }
    }
}
