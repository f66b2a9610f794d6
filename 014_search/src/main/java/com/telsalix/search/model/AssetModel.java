/*
 * Builds the indexed record for one file revision from its changelist and file spec, and fetches
 * the file's stored attributes. Unless the action is a delete, move-delete or purge, the file is
 * empty, or it is at or above the sync size limit, it detects the MIME type from a header chunk
 * and streams the full content to a temporary file. From that file it builds or reuses a
 * thumbnail, then extracts text by OCR, speech transcription or Tika parsing under a timeout. For
 * panoramic images it also renders a new thumbnail and a panning ribbon and writes them back. The
 * transient connection, file spec and attribute map are working state for this pass, which runs
 * only from the constructor; failures inside it are logged, which can leave content, metadata or
 * gps null.
 */
package com.telsalix.search.model;

import com.telsalix.p4java.core.file.FileAction;
import com.telsalix.p4java.core.file.IExtendedFileSpec;
import com.telsalix.p4java.exception.P4JavaException;
import com.telsalix.p4java.impl.generic.core.TempFileInputStream;
import com.telsalix.p4java.option.server.GetFileContentsOptions;
import com.telsalix.search.configuration.LicenseStatus;
import com.telsalix.search.configuration.ServiceStatus;
import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.exception.HSIndexException;
import com.telsalix.search.exception.HSModelException;
import com.telsalix.search.indexer.TikaParser;
import com.telsalix.search.indexer.journal.JnlChangelist;
import com.telsalix.search.model.service.OcrFactory;
import com.telsalix.search.model.service.SpeechFactory;
import com.telsalix.search.model.service.TagModel;
import com.telsalix.search.model.service.TranscriptModel;
import com.telsalix.search.perforce.connection.CloseableConnection;
import com.telsalix.search.perforce.connection.P4JavaHelper;
import com.telsalix.search.preview.PreviewTypes;
import com.telsalix.search.preview.image.PanoThumbnailRenderer;
import com.telsalix.search.preview.video.FFmpegUtils;
import com.telsalix.search.service.Service;
import com.telsalix.search.types.Category;
import com.telsalix.search.types.DigitalTypes;
import com.telsalix.search.types.Mime;

import io.trbl.blurhash.BlurHash;

import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.BufferedInputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.stream.Collectors;

import javax.imageio.ImageIO;
import javax.sound.sampled.AudioInputStream;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.FilenameUtils;
import org.apache.commons.lang3.StringUtils;
import org.apache.tika.exception.ZeroByteFileException;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.mime.MediaType;
import org.apache.tika.parser.AutoDetectParser;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.parser.ocr.TesseractOCRConfig;
import org.apache.tika.parser.xmp.XMPPacketScanner;
import org.apache.tika.sax.BodyContentHandler;
import org.apache.tika.sax.TaggedSAXException;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.xml.sax.ContentHandler;

public class AssetModel extends PartialAssetModel implements IDataModel {
    private static final Logger LOGGER = LoggerFactory.getLogger(AssetModel.class);
    private long change;
    private long date;
    private String user;
    private long fileSize;
    private String digest;
    private String fileType;
    private String contentType;
    private Map<String, String> metadata;
    private GpsModel gps;

    /**
     * Transient working state for the constructor's content pass: the open connection, the file
     * spec, stored attributes keyed by name, the extracted text and the rebuild flag. Serializers
     * that honour the transient modifier skip these fields.
     */
    private transient CloseableConnection p4;
    private transient IExtendedFileSpec file;
    private transient Map<String, byte[]> attributes;
    private transient String content;
    /**
     * When true, stored blur, thumb and preview attributes are ignored and a new thumbnail is
     * always rendered.
     */
    private transient boolean force;

    /**
     * Exceptions from fetching attributes propagate to the caller. Errors inside
     * parseContentAndType never do, because that method catches and logs them.
     */
    public AssetModel(Tenant tenant, CloseableConnection p4, JnlChangelist changelist, IExtendedFileSpec file, boolean force) throws P4JavaException, HSException, HSIndexException {
        super(tenant, file);

        this.force = force;

        this.change = changelist.getId();
        this.date = changelist.getTime();
        this.user = changelist.getUsername();
        this.fileSize = file.getFileSize();
        this.digest = file.getDigest();

        String fileTypeRaw = file.getFileType();
        // Falls back to the head revision's type when the spec carries no file type.
        this.fileType = fileTypeRaw != null ? fileTypeRaw : file.getHeadType();

        this.p4 = p4;
        this.file = file;
        this.attributes = P4JavaHelper.fetchAllAttributes(p4, file);
        this.setDetected(new ArrayList<>()); // in case the thumb generation is skipped

        // do not attempt to stream content for deleted or purged files.
        switch (_getActionType()) {
            case DELETE:
            case MOVE_DELETE:
            case PURGE:
                return;
        }

        // nothing to stream for empty files.
        if (fileSize == 0) return;

        // do not stream content if file exceeds configured size
        long maxSyncSize = SystemConfigurations.tenant(getTenant()).getSyncMaxFileSize();
        // The comparison is strict, so a file exactly at the configured limit is skipped too. For
        // example, a 100 MB limit with a 100 MB file logs the warning, and contentType, thumbnail
        // and content all stay unset.
        if (maxSyncSize > fileSize) {
            parseContentAndType();
        } else {
            LOGGER.warn("Skipping content; Sync max file size exceeded (" + fileSize + ">" + maxSyncSize + "): " + getId());
        }
    }

    public long getChange() {
        return change;
    }

    public long getDate() {
        return date;
    }

    public String getFileType() {
        return fileType;
    }

    public String getUser() {
        return user;
    }

    public long getFileSize() {
        return fileSize;
    }

    public String getDigest() {
        return digest;
    }

    public String getContentType() {
        return contentType;
    }

    public Map<String, String> getMetadata() {
        return metadata;
    }

    public GpsModel getGps() {
        return gps;
    }

    protected IExtendedFileSpec _getFile() {
        return file;
    }

    /**
     * Null unless OCR, speech or Tika produced text. It can also be empty when OCR is gated off by
     * the license state.
     */
    public String _getContent() {
        return content;
    }

    /**
     * Stream the content to a temporary file which will automatically have
     * it's temporary file deleted when the stream is closed.
     *
     * @return file input stream
     * @throws Exception
     */
    private TempFileInputStream readContentStream() throws Exception {
        GetFileContentsOptions opts = new GetFileContentsOptions();
        // Without the header line the stream carries only the file bytes, which is what type
        // detection, thumbnailing and parsing read.
        opts.setNoHeaderLine(true);

        InputStream stream = Service.retry(() -> {
            return p4.getFileContents(Collections.singletonList(file), opts);
        });

        // Only a temp-file-backed stream is accepted because the later steps read the content by
        // path through getTmpFile(). These steps are thumbnailing, OCR, speech, the GPano scan and
        // pano rendering.
        if (stream instanceof TempFileInputStream) {
            return (TempFileInputStream) stream;
        } else {
            throw new Exception("Stream not a TempFileInputStream.");
        }
    }

    /**
     * Picks a MIME type in four steps. A name-only guess wins if its type is strong. Otherwise the
     * content bytes are sniffed and win if their subtype is strong; failing that, the name guess
     * wins if its subtype is strong, else Mime.pickOne decides between them. For example, a weak
     * name guess plus a content guess with a strong subtype returns the content guess.
     */
    public static Mime detectType(BufferedInputStream bufIn, String fileName) throws IOException {
        // initialize mime auto-detect parser
        AutoDetectParser parser = TikaParser.getInstance();

        Metadata metadata = new Metadata();
        metadata.set("resourceName", fileName);

        // A null stream makes the detector judge by resourceName alone.
        MediaType mediaType = parser.getDetector().detect(null, metadata);
        String mimeStr = mediaType.getBaseType().toString();
        Mime extMime = Mime.build(mimeStr);
        if (extMime.isStrongType()) return extMime;

        // Tika detectors need a mark-supporting stream so they can peek at the bytes; the
        // BufferedInputStream provides that.
        mediaType = parser.getDetector().detect(bufIn, metadata);
        mimeStr = mediaType.getBaseType().toString();
        Mime contentMime = Mime.build(mimeStr);
        if (contentMime.isStrongSubtype()) return contentMime;

        if (extMime.isStrongSubtype()) return extMime;

        return Mime.pickOne(contentMime, extMime);
    }

    /**
     * The type is read from a small header first so the tenant type filter can stop before the
     * full content is streamed. The thumbnail is built before OCR because isTextImage checks the
     * tags generateThumb stores through setDetected.
     */
    private void parseContentAndType() {
        // initialize mime auto-detect parser
        AutoDetectParser parser = TikaParser.getInstance();

        Metadata tikaMeta = new Metadata();
        tikaMeta.set("resourceName", getFileName());

        // If header detection throws, the error is logged and the content pass below is skipped,
        // since it needs the type.
        ContentType type = null;
        try {
            type = getHeaderType();
            FilterTypesModel types = SystemConfigurations.tenant(getTenant()).getTypeFilter();
            try {
                // A type the filter cannot judge raises HSModelException and is treated like an
                // excluded type.
                if (!types.isEnabled(type)) {
                    LOGGER.info("Type filter does not include: " + getId());
                    return;
                }
            } catch (HSModelException e) {
                LOGGER.warn(e.getLocalizedMessage() + " file: " + getId());
                return;
            }
        } catch (Exception e) {
            LOGGER.error("Unable to get header: " + e.getLocalizedMessage(), e);
            // Type is non-null only when getHeaderType succeeded and a later call in the try
            // threw, such as the filter lookup. In that case the content pass still runs.
            if (type == null) return;
        }

        // Closing the stream deletes its temp file, so every getTmpFile() use must stay inside
        // this block.
        try (TempFileInputStream stream = readContentStream()) {
            // generate thumb (also handles calculation of pano dimension)
            generateThumb(stream.getTmpFile(), type);

            // The thumbnail is still generated when content indexing is off; only text extraction
            // is skipped.
            if (!SystemConfigurations.tenant(getTenant()).getIndexContent()) return;

            // skip vectors
            if (Category.VECTOR == type.getCategory()) return;

            // scan text images with OCR
            if (isTextImage(type.getCategory())) {
                LOGGER.info("OCR scanning image...");
                // Returns null on failure and empty when unlicensed; StringUtils.isEmpty treats
                // both as no text, so Tika parsing follows.
                content = scanWithOCR(stream.getTmpFile());

                // skip Tika parsing when OCR found text
                if (!StringUtils.isEmpty(content)) return;
            }

            // scan audio and video for speech
            if (Category.VIDEO == type.getCategory() || Category.AUDIO == type.getCategory()) {
                 // Audio and video never reach Tika. The content stays null when the audio is
                 // offloaded, no speech is found or the scan fails.
                 content = scanForSpeech(stream.getTmpFile());
                 return;
            }

            try {
                BufferedInputStream bufIn = new BufferedInputStream(stream);
                parseWithTimeout(parser, bufIn, tikaMeta);
            } catch (ZeroByteFileException e) {
                LOGGER.warn("Tika: (empty file): " + getId());
            } catch (TaggedSAXException e) {
                LOGGER.warn("Tika TaggedSAXException: (Tika size limit reached): " + getId());
            } catch (Exception e) {
                if (e.getMessage() != null && e.getMessage().contains("Your document contained more than")) {
                    // the size limit is only recognisable by the exception message
                    LOGGER.warn("Tika Exception: (Tika size limit reached): " + getId());
                } else {
                    LOGGER.warn("Tika error - Unable to index content: " + getId(), e);
                }
            }

            // Runs whether or not Tika succeeded, so metadata may still be null here; hence the
            // allocation.
            if (Category.IMAGE == type.getCategory()) {
                // detect and propagate GPano projection type, if present.
                if (metadata == null) metadata = new HashMap<>();
                mergeGPanoProjection(stream.getTmpFile(), metadata);
                // isPano reflects detectPano from generateThumb, plus confirmPano from
                // mergeGPanoProjection when GPano data confirms it.
                if (getDimension() != null && getDimension().isPano()) {
                    // Regenerate thumbnail as equirectangular initial view.
                    regeneratePanoThumbnail(stream.getTmpFile());

                    // Optionally render and attach a horizontal panning ribbon.
                    regeneratePanoRibbon(stream.getTmpFile());
                }
            }

            // Run OCR on PDF files that yielded no text
            if (Category.DIGITAL == type.getCategory() && StringUtils.isEmpty(content)) {
                // PDF OCR runs only when all earlier steps left content null or empty.
                if (DigitalTypes._PDF == DigitalTypes.parse(type)) {
                    content = scanWithOCR(stream.getTmpFile());
                }
            }
        } catch (Exception e) {
            // This also catches a failed content fetch; the thumbnail and text then stay unset.
            LOGGER.error("Unable to get content: " + e.getLocalizedMessage(), e);
            return;
        }
    }

    /**
     * Reads only a header chunk from the server rather than the whole file. It stores the detected
     * MIME string in contentType as a side effect and pairs the MIME with the depot path's
     * extension.
     */
    private ContentType getHeaderType() throws Exception {
        ByteBuffer header = P4JavaHelper.readContentHeaderStream(p4, file);
        ByteArrayInputStream inputStream = new ByteArrayInputStream(header.array());
        BufferedInputStream bufIn = new BufferedInputStream(inputStream);

        Mime mime = detectType(bufIn, getFileName());
        String ext = FilenameUtils.getExtension(getDepotFile());
        contentType = mime.toString();

        return new ContentType(mime, ext);
    }

    /**
     * True only for the IMAGE category when any detected tag contains one of the three reference
     * tags at 0.8. The contains rule belongs to TagModel. After reuseAttributes the detected list
     * holds stored autotags at confidence 1.0.
     */
    private boolean isTextImage(Category category) {
        List<TagModel> textOcr = new ArrayList<>();
        textOcr.add(new TagModel("text", 0.8f));
        textOcr.add(new TagModel("Handwriting", 0.8f));
        textOcr.add(new TagModel("Document", 0.8f));

        if (category != Category.IMAGE) return false;
        if (this.getDetected() == null) return false;

        for (TagModel t : this.getDetected()) {
            for (TagModel match : textOcr) {
                if (t.contains(match)) return true;
            }
        }

        return false;
    }

    /**
     * Returns an empty string when the license state is not SUCCESS. On success it returns the
     * found tag texts joined by single spaces, and null on any failure.
     */
    private String scanWithOCR(File tempFile) {
        if (ServiceStatus.STATUS.SUCCESS != LicenseStatus.getState()) return "";
        LOGGER.info("OCR scanning PDF...");
        try (InputStream image = FileUtils.openInputStream(tempFile)) {
            OcrFactory ocr = new OcrFactory(getTenant());
            LOGGER.info("OCR detection service on file: " + getDepotFile());

            List<TagModel> tags = ocr.fetch(image);

            LOGGER.info("... found " + tags.size() + "tag(s) on file: " + getDepotFile());

            return tags.stream().map(TagModel::getTag).collect(Collectors.joining(" "));
        } catch (Exception e) {
            LOGGER.warn("Unable to scan OCR: " + e.getMessage());
        }

        return null;
    }

    /**
     * Uses the same license gate as OCR. If the sampled audio is longer than the tenant's audio
     * limit, only a depot file and revision reference is handed to speech.upload and null is
     * returned, so no transcript is indexed in this pass.
     */
    private String scanForSpeech(File tempFile) {
        if (ServiceStatus.STATUS.SUCCESS != LicenseStatus.getState()) return "";
        LOGGER.info("Scanning for speech...");
        try (AudioInputStream audio = FFmpegUtils.sampleAudio(tempFile)) {
            SpeechFactory speech = new SpeechFactory(getTenant());
            LOGGER.info("Speech detection service on file: " + getDepotFile());

            // if audio exceeds limit set in config, upload it to the speech service and exit here
            float audioOffloadLimit = SystemConfigurations.tenant(getTenant()).getAudioLimit();
            if (FFmpegUtils.longAudioLength(audio, audioOffloadLimit)) {
                LOGGER.info("Audio file longer than limit.");
                PartialContentModel partialContentModel = new PartialContentModel(getTenant(), getDepotFile(), getRev());
                speech.upload(partialContentModel);
                return null;
            }

            TranscriptModel transcript = speech.fetchContent(audio);
            if (transcript == null) {
                LOGGER.info("... no speech found on file: " + getDepotFile());
                return null;
            }

            LOGGER.info("... read transcript on file: " + getDepotFile());

            return transcript.getTranscript();
        } catch (Exception e) {
            LOGGER.warn("Unable to scan for Speech: " + e.getLocalizedMessage(), e);
            return null;
        }
    }

    /**
     * Skips files above the Tika size limit. Otherwise it parses on a worker thread and waits up
     * to the tenant parse timeout in milliseconds. Success sets content, replaces metadata and
     * derives gps. On timeout the task is cancelled with interruption, and content, metadata and
     * gps keep their earlier values.
     */
    private void parseWithTimeout(AutoDetectParser parser, BufferedInputStream bufIn, Metadata tikaMeta) throws Exception {
        long maxFileSize = SystemConfigurations.tenant(getTenant()).getTikaMaxFileSize();
        if (fileSize > maxFileSize) {
            LOGGER.warn("Skipping parse; Tika max file size exceeded (" + fileSize + ">" + maxFileSize + "): " + getId());
            return;
        }

        // Parsing is performed in a separate thread, so that it can be abandoned after the configured timeout.
        long timeout = SystemConfigurations.tenant(getTenant()).getParseTimeout();
        // A new executor per call; shutdownNow in finally interrupts the worker and releases the
        // executor on every path, including timeout and failure.
        ExecutorService executor = Executors.newSingleThreadExecutor();
        Future<String> future = executor.submit(() -> {
            TesseractOCRConfig config = new TesseractOCRConfig();

            // if tesseract is configured NOT to run during parsing, configure Tika to skip OCR.
            boolean tess = SystemConfigurations.tenant(getTenant()).getTesseract();
            // Tika's embedded Tesseract OCR is switched off unless the tenant enables it; the
            // separate OCR service calls are unaffected.
            config.setSkipOcr(!tess);

            ParseContext context = new ParseContext();
            context.set(TesseractOCRConfig.class, config);

            LOGGER.debug("Started Tika parser: " + getId());
            // The write limit caps extracted characters; tikaWriteLimit maps oversized limits to
            // -1, meaning no cap.
            ContentHandler handler = new BodyContentHandler(tikaWriteLimit());
            parser.parse(bufIn, handler, tikaMeta, context);
            LOGGER.debug("Finished Tika parser: " + getId());
            return handler.toString();
        });

        try {
            // Block until finished or timeout reached
            content = future.get(timeout, TimeUnit.MILLISECONDS);

            // A fresh map replaces any earlier metadata. The 1024 check counts String characters,
            // and longer values are dropped rather than truncated.
            metadata = new HashMap<>();
            for (String key : tikaMeta.names()) {
                String value = tikaMeta.get(key);
                if (value.length() > 1024) {
                    LOGGER.warn("Tika metadata field exceeds 1024 bytes: " + key);
                } else {
                    metadata.put(key, value);
                }
            }

            gps = GpsModel.build(metadata);
        } catch (TimeoutException e) {
            LOGGER.warn("Tika Timeout Exception - exceeded " + timeout + "ms.");
            future.cancel(true);
        } finally {
            executor.shutdownNow();
        }
    }

    /**
     * Reads the temp file again to find an XMP packet and merges any projection type into the
     * given map. The dimension is marked pano when GPanoDetector confirms the merged data. A file
     * without XMP leaves the map unchanged.
     */
    private void mergeGPanoProjection(File contentFile, Map<String, String> metadata) {
        // Re-scan the stream for an XMP packet and detect GPano projection type.
        try (InputStream in = new BufferedInputStream(new FileInputStream(contentFile))) {
            ByteArrayOutputStream xmpOut = new ByteArrayOutputStream();

            if (new XMPPacketScanner().parse(in, xmpOut)) {
                GPanoDetector.mergeProjectionType(xmpOut.toString(StandardCharsets.UTF_8), metadata);
            }

            if (getDimension() != null && GPanoDetector.isConfirmed(metadata)) {
                getDimension().confirmPano();
            }
        } catch (IOException e) {
            LOGGER.warn("Unable to scan for GPano XMP: " + e.getLocalizedMessage());
        }
    }

    /**
     * ImageIO.read returns null for formats it has no reader for; the existing thumbnail then
     * stays. getDimension() is non-null here because the caller checks it first.
     */
    private void regeneratePanoThumbnail(File contentFile) {
        // Regenerate thumbnail as an equirectangular initial view.
        try {
            BufferedImage source = ImageIO.read(contentFile);
            if (source == null) return;

            BufferedImage initialView = PanoThumbnailRenderer.renderInitialView(source, ThumbModel.THUMB_SIZE);

            ByteArrayOutputStream thumbOut = new ByteArrayOutputStream();
            ImageIO.write(initialView, "png", thumbOut);
            byte[] thumbBytes = thumbOut.toByteArray();

            // Blur and its size are recomputed from the new view so they match the replaced
            // thumbnail.
            String blur = BlurHash.encode(initialView);
            String blurSize = initialView.getWidth() + "x" + initialView.getHeight();
            setBlur(blur);
            setBlurSize(blurSize);

            // thumb + blur + dimension
            P4JavaHelper.updatePanoThumbnail(p4, file, thumbBytes, blur, blurSize, getDimension().toJson());
        } catch (Exception e) {
            LOGGER.warn("Unable to regenerate pano thumbnail with initial view: " + e.getLocalizedMessage());
        }
    }

    /**
     * Returns early when the tenant ribbon switch is off or the image cannot be decoded. A sprite
     * count of zero makes the zero-width BufferedImage constructor throw, which is logged.
     */
    private void regeneratePanoRibbon(File contentFile) {
        try {
            if (!SystemConfigurations.tenant(getTenant()).getImageRibbon()) return;

            BufferedImage source = ImageIO.read(contentFile);
            if (source == null) return;

            // The sheet is spriteSize × count pixels wide. For example, 8 sprites give a 1920×240
            // sheet, and frame 2 uses yaw 2π·2/8 = π/2 (90°) and is drawn at x=480.
            int spriteSize = 240;
            int spriteCount = SystemConfigurations.tenant(getTenant()).getRibbonSprites();

            // render a sprite sheet of panning frames across the full 360° of rotation around the y axis.
            BufferedImage sheet = new BufferedImage(
                    spriteSize * spriteCount, spriteSize, BufferedImage.TYPE_INT_RGB);
            Graphics2D graphics = sheet.createGraphics();

            RibbonModel ribbonModel = new RibbonModel();
            ribbonModel.setSprites(new ArrayList<>());
            ribbonModel.setSpriteWidth(spriteSize);
            ribbonModel.setSpriteHeight(spriteSize);
            ribbonModel.setType("pano");

            for (int frame = 0; frame < spriteCount; frame++) {
                double yaw = 2.0 * Math.PI * frame / spriteCount;
                BufferedImage view = PanoThumbnailRenderer.renderView(source, spriteSize, yaw);

                int x = frame * spriteSize;
                graphics.drawImage(view, x, 0, null);
                ribbonModel.addSprite(new RibbonModel.SpriteModel(frame, 0L, x, 0));
            }
            graphics.dispose();

            PreviewTypes format = SystemConfigurations.tenant(getTenant()).getPreviewFormat();
            ByteArrayOutputStream ribbonOut = new ByteArrayOutputStream();
            // The ribbon uses the tenant's preview format, while the pano thumbnail above is
            // always PNG.
            ImageIO.write(sheet, format.getExt(), ribbonOut);

            P4JavaHelper.updatePanoRibbon(p4, file, ribbonOut.toByteArray(), ribbonModel.toJson());
        } catch (Exception e) {
            LOGGER.warn("Unable to regenerate pano ribbon: " + e.getLocalizedMessage());
        }
    }

    /**
     * Converts the long size limit into the int write limit that BodyContentHandler takes, where
     * -1 means unlimited. For example, 3,000,000,000 becomes -1, while 10,000,000 passes through
     * unchanged.
     */
    private int tikaWriteLimit() throws HSException {
        long maxFileSize = SystemConfigurations.tenant(getTenant()).getTikaMaxFileSize();

        if (maxFileSize > Integer.MAX_VALUE) {
            maxFileSize = -1l; // no limit
        }

        return (int) maxFileSize;
    }

    /**
     * Stops early on the license state, the tenant thumbnail switch, an unknown category or a
     * category without preview support. It then takes one of three paths. It reuses stored
     * attributes when blur, thumb and preview all exist and force is false, and builds from the
     * stored preview when only that exists. Otherwise it renders from the temp file. A queued or
     * unsupported thumb returns before dimension, blur or tags are set.
     */
    private void generateThumb(File tempFile, ContentType type) throws HSException {
        if (ServiceStatus.STATUS.SUCCESS != LicenseStatus.getState()) return;

        if (!SystemConfigurations.tenant(getTenant()).getImageThumbnail()) return;

        if (Category.UNKNOWN_TEXT.equals(type.getCategory())) {
            LOGGER.debug("Unknown TEXT type: " + contentType);
            return;
        }
        if (Category.UNKNOWN.equals(type.getCategory())) {
            LOGGER.debug("Unknown MIME type: " + contentType);
            return;
        }

        if (!type.getCategory().supportsPreview()) {
            LOGGER.debug("Type not supported: " + type);
            return;
        }

        try {
            // if an attribute already exists, don't re-create it
            if (attributes.containsKey("blur") && attributes.containsKey("thumb") &&
                    attributes.containsKey("preview") && !force) {
                LOGGER.info("Skipping thumb generation, already exits for: " + file);
                reuseAttributes();
                return;
            }
        } catch (IOException e) {
            LOGGER.warn("Unable to use attributes for thumb: " + file, e);
            return;
        }

        ThumbModel thumb;

        try {

            // Blur or thumb is missing but a preview exists. The dimension is loaded from the
            // attributes first so ThumbModel gets it.
            if (attributes.containsKey("preview") && !force) {
                addDimensionData(attributes);

                // build the thumb from the existing preview attribute
                thumb = new ThumbModel(getTenant(), attributes.get("preview"), getDimension(), file);
            } else {
                thumb = new ThumbModel(getTenant(), tempFile, file, type);
            }

            if (thumb.isQueued()) {
                LOGGER.info("Thumbnail sent for rendering: " + file);
                return;
            }

            if (!thumb.isSupported()) {
                LOGGER.info("Thumbnail not supported for: " + file);
                return;
            }
        } catch (Exception e) {
            LOGGER.error("Unable to create thumb for: " + file, e);
            return;
        }

        setDimension(thumb.getPixelModel());

        // Detect pano AFTER getPixelModel has set dimension metadata.
        if (getDimension() != null) {
            getDimension().detectPano(getDepotFile());
        }

        addBlur(thumb);
        addAttributes(attributes);

        // store detected tags and analysis for visual categories
        switch (type.getCategory()) {
            // Only these visual categories carry tags and analysis. Other categories keep the
            // empty detected list set in the constructor.
            case IMAGE:
            case VIDEO:
            case VECTOR:
            case DIGITAL:
            case HEIC:
                setDetected(thumb.getTags());
                addDetectedToAttributes(thumb.getTags());
                addCustomAttributes(attributes);
                addAnalysis(thumb.getAnalysis());
        }

        try {
            // BRANCH revisions are not written back to the server; every other action saves the
            // new thumb attributes.
            if (FileAction.BRANCH.equals(_getActionType())) {
                LOGGER.info("Skipping adding attributes to Perforce for BRANCH action.");
            } else {
                P4JavaHelper.saveAttributes(p4, file, thumb);
            }
        } catch (Exception e) {
            // saving attributes back is best effort
            LOGGER.warn(e.getLocalizedMessage());
        }
    }

    /**
     * Restores blur, blur size, attributes and tags from stored values instead of rendering. Older
     * attribute sets may lack blur_size, so it is then derived from the decoded thumb; for
     * example, a 256×144 thumb gives "256x144". An undecodable thumb throws IOException, and
     * generateThumb then stops.
     */
    private void reuseAttributes() throws IOException {
        setBlur(readBlur(attributes));

        // existing attributes might not have blur_size, so detect it.
        if (attributes.containsKey("blur_size")) {
            setBlurSize(readBlurSize(attributes));
        } else {
            LOGGER.info("...calculation blurSize using 'thumb' attribute.");
            byte[] bytes = attributes.get("thumb");
            InputStream stream = new ByteArrayInputStream(bytes);
            BufferedImage imgThumb = ImageIO.read(stream);
            if (imgThumb == null) throw new IOException("Unable to decode 'thumb' attribute.");
            int w = imgThumb.getWidth();
            int h = imgThumb.getHeight();
            setBlurSize(w + "x" + h);
            LOGGER.info("...blurSize: " + getBlurSize());
        }

        addAttributes(attributes);

        addCustomAttributes(attributes);

        setDetected(readAutoTags(attributes));

        addExistingDetected(attributes);
    }

    private String readBlur(Map<String, byte[]> attributes) {
        // Decodes with the platform default charset, as readBlurSize and readAutoTags also do.
        return new String(attributes.get("blur"));
    }

    private String readBlurSize(Map<String, byte[]> attributes){
        return new String(attributes.get("blur_size"));
    }

    /**
     * Collects every attribute whose key starts with dam_autotag_ as a tag with confidence 1.0.
     * The list follows the map's iteration order.
     */
    private List<TagModel> readAutoTags(Map<String, byte[]> attributes) {
        List<TagModel> list = new ArrayList<>();
        for (Map.Entry<String, byte[]> entry : attributes.entrySet()) {
            String key = entry.getKey();
            if (key.startsWith("dam_autotag_")) {
                String value = new String(entry.getValue());
                list.add(new TagModel(value, 1.0f));
                LOGGER.debug("readAutoTags: " + value);
            }
        }

        return list;
    }
}
