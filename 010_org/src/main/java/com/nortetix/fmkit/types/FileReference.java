/*
 * Parses a FileMaker file-reference string as key/value properties into a size, a kind code and up
 * to three paths, then resolves those paths to a local File only when a stream, length or name is
 * asked for. getFile first tries the generic path if it is absolute, then the path for the current
 * OS, and caches that candidate. If the candidate is missing, it resolves the generic path against
 * the directory of the current database, found through the plugin context. The stream, length and
 * name accessors all go through getFile with the context given at construction; getInputStreamInfo
 * uses the context passed to it. The two methods that would add data throw AbstractMethodError.
 */
package com.nortetix.fmkit.types;

import com.nortetix.fmkit.FmCalculationException;
import com.nortetix.fmkit.PluginContext;
import com.nortetix.fmkit.PluginUtils;
import com.nortetix.fmkit.QuadChar;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collections;
import java.util.List;
import java.util.Properties;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.jetbrains.annotations.Nullable;

/**
 * API to extract information from a FileMaker binary stream containing a file reference.
 * 
 */
public class FileReference implements FMBinaryInterface {
    /**
     * Used by the accessors that take no context to resolve relative paths; when null, a relative
     * path resolves to null.
     */
    @Nullable private final PluginContext context;
    /**
     * Width and height both stay 0 when there is no "size" property or it has no comma.
     */
    private short width;
    private short height;
    private String genericPath;
    private String macPath;
    private String winPath;
    /**
     * Index into TYPE_CODES of the first path key found, matching the TYPE_ constants, or -1 when
     * no path key is present.
     */
    private int type;
    /**
     * Cache filled by the first getFile call; it may hold a path that does not exist, and a path
     * resolved relative to the database is never stored here.
     */
    private File file;

    public static final int TYPE_FILE = 0;
    public static final int TYPE_IMAGE = 1;
    public static final int TYPE_MOVIE = 2;
    /**
     * extractPathInfo checks these in this order and the first key present wins, so an index
     * doubles as the value of the matching TYPE_ constant.
     */
    private static final String[] TYPE_CODES = {"file", "image", "movie"};
    private static final Logger log = Logger.getLogger(FileReference.class.getName());


    private List streamTypes = null;
    /**
     * Holds the string as passed in, before the Mac slash replacement; asString returns it and
     * extractPathInfo checks its "file:" prefix.
     */
    private String referenceInfo;


    public FileReference(String referenceInfo, @Nullable PluginContext context) {
        if (referenceInfo == null)
            throw new NullPointerException("referenceInfo must not be null.");
        this.context = context;
        this.referenceInfo = referenceInfo;
        Properties d = new Properties();

        // Only the local copy that gets parsed is changed; the field keeps the original text.
        if (PluginUtils.isMac()) {
            // Replace encoded slashes with ':' before loading properties.
            referenceInfo = referenceInfo.replaceAll("\\%2F", ":");
        }

        try {
            // Fills d with keys such as "size", "image" or "imagemac"; an IOException is rethrown
            // unchecked.
            PluginUtils.loadUnicodeProperties(d, referenceInfo);
        } catch (IOException e) {
            throw new RuntimeException(e);
        }


        // For example, "120,80" gives width 120 and height 80. A part that is not a number, or one
        // outside the short range, makes the constructor throw NumberFormatException.
        String size = d.getProperty("size");
        if (size != null) {
            int comma = size.indexOf(',');
            if (comma != -1) {
                width = Short.parseShort(size.substring(0, comma));
                height = Short.parseShort(size.substring(comma + 1));
            }
        }

        extractPathInfo(d);

        // With no path key there is nothing to read, so no stream type is offered and
        // getBestQuadChar returns null.
        if (type != -1)
            streamTypes = Collections.singletonList(QuadChar.FileData);
        else
            streamTypes = Collections.EMPTY_LIST;

    }

    /**
     * For example, properties holding only "image" and "imagemac" make the "file" pass miss and
     * set type to -1; the "image" pass then sets type to 1 and macPath, and the loop stops. If no
     * key matches, genericPath ends null and type ends -1.
     */
    private void extractPathInfo(Properties d) {
        for (int i = 0; i < TYPE_CODES.length; i++) {
            String eachType = TYPE_CODES[i];
            genericPath = d.getProperty(eachType);
            if (genericPath != null) {
                macPath = d.getProperty(eachType + "mac");
                winPath = d.getProperty(eachType + "win");
                this.type = i;
                if (referenceInfo != null && referenceInfo.startsWith("file:")) {
                    // A plain "file:" path that can't be found may still contain encoded spaces.
                    if (macPath == null && winPath == null && !new File(genericPath).exists()) {
                        // For example, a missing "My%20Pic.jpg" becomes "My Pic.jpg". The path is
                        // replaced only when the text actually changed, and it is not checked
                        // again.
                        String tmpPath = genericPath.replace("%20", " ");
                        if (!genericPath.equals(tmpPath)) {
                            log.log(Level.INFO, "URLDecoding genericPath '" + genericPath + "' to '" + tmpPath + "'");
                            genericPath = tmpPath;
                        }
                    }
                }

                // Stops the loop so a later kind code cannot overwrite the paths or type just
                // found.
                break;
            } else {
                type = -1;
            }
        }
    }

    @Override
    public short getWidth() {
        return width;
    }

    @Override
    public short getHeight() {
        return height;
    }

    @Override
    public boolean isReference() {
        return true;
    }

    /**
     * Throws FileNotFoundException when nothing resolves or the file is missing, and
     * IllegalStateException for a directory; on success the returned info holds a stream already
     * opened on the file.
     */
    @Override
    public InputStreamInfo getInputStreamInfo(PluginContext context) throws FileNotFoundException {
        File file = getFile(context);
        if (file == null || !file.exists()) {
            throw new FileNotFoundException("File not found");
        }
        if (file.isDirectory())
            throw new IllegalStateException("File " + file + " is a directory");

        return new InputStreamInfo(file);
    }

    public int getType() {
        return type;
    }


    /**
     * The absolute lookups run once and their result is cached in file. The relative fallback
     * below runs on every call while the cached candidate is missing. It needs a non-null context,
     * or the method logs a warning and returns null.
     */
    public File getFile(@Nullable PluginContext context) {

        if (file == null) {
            File resolved = null;
            boolean isMac = PluginUtils.isMac();
            if (genericPath != null && genericPath.startsWith("/")) {
                resolved = new File(genericPath);
                // On Mac a missing absolute path is retried under /Volumes, so "/Data/a.png"
                // becomes "/Volumes/Data/a.png".
                if (isMac && !resolved.exists()) {
                    resolved = new File("/Volumes" + genericPath);
                }
            }
            if (resolved == null || !resolved.exists()) {
                if (isMac) {
                    if (macPath != null && macPath.startsWith("/")) {
                        resolved = new File(macPath);
                        if (!resolved.exists()) {
                            resolved = new File("/Volumes" + macPath);
                        }
                    }
                } else { // isWin
                    if (winPath != null && winPath.startsWith("/")) {
                        // A path with a drive letter such as "/C:/dir/a.txt" loses its leading
                        // slash and becomes "C:\dir\a.txt"; without a colon at index 2 the slash
                        // is kept.
                        String localWinPath = winPath.length() > 2 && winPath.charAt(2) == ':' ? winPath.substring(1) : winPath;
                        resolved = new File(localWinPath.replace('/', '\\'));
                    }
                }
            }
            // Cached even when null or missing, so later calls skip the absolute lookups.
            file = resolved;
        }

        File result = file;
        if ((result == null || !result.exists()) && genericPath != null) {
            // Relative file paths, resolve to db file
            if (context == null) {
                log.log(Level.WARNING, "Cannot resolve relative file path " + result + ", context is null");
                return null;
            }
            try {
                // Expects the database path from Get(FilePath) to start with "file:" and strips
                // those five characters. On Mac, "file:/Data/db.fmp12" and genericPath "img/a.png"
                // give "/Volumes/Data/img/a.png"; /Volumes is always added here, with no check
                // that the file exists.
                String dbFilePath = context.evaluateExpression("Get(FilePath)").getStringData();
                if (dbFilePath != null && dbFilePath.startsWith("file:")) {
                    dbFilePath = dbFilePath.substring(5);
                    if (PluginUtils.isMac())
                        dbFilePath = "/Volumes" + dbFilePath;
                    File dbDir = new File(dbFilePath).getParentFile();
                    result = new File(dbDir, genericPath);
                    log.log(Level.FINE, "Resolving file reference using dbFilePath {0} and relative path {1}, result is {2}", new Object[] {dbFilePath, genericPath, result});
                } else {
                    // A database path without the "file:" prefix gives no result.
                    result = null;
                }
            } catch (FmCalculationException e) {
                // A failed calculation is rethrown unchecked.
                throw new RuntimeException(e);
            }
        }

        return result;
    }


    @Override
    public List getStreamTypes() {
        return streamTypes;
    }

    @Override
    public QuadChar getBestQuadChar() {
        return (QuadChar)(streamTypes.isEmpty() ? null : streamTypes.get(0));
    }

    @Override
    public InputStream getBestInputStream() {
        // Returns null when nothing resolves, and a missing file surfaces as an unchecked
        // exception; the caller must close the stream.
        File file = getFile(context);
        try {
            return file == null ? null : new FileInputStream(file);
        } catch (FileNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    @Override
    public String asString() {
        return referenceInfo;
    }

    @Override
    public InputStream getStreamForType(QuadChar type) {
        // The type is ignored; a reference has only its single file stream.
        return getBestInputStream();
    }

    @Override
    public long getTotalSize() {
        File file = getFile(context);
        // Returns 0 when nothing resolves; File.length also gives 0 for a missing file.
        return file == null ? 0 : file.length();
    }

    @Override
    public void setSoundData(byte[] data) {
        throw new AbstractMethodError("com.nortetix.fmkit.types.FileReference.setSoundData method not implemented.");
    }

    @Override
    public void addDataStream(byte[] data, QuadChar type) {
        throw new AbstractMethodError("com.nortetix.fmkit.types.FileReference.addDataStream method not implemented.");
    }

    @Override
    public String getFileName()  {
        File file = getFile(context);
        return file == null ? null : file.getName();
    }

    /**
     * Checks only the prefix. For example, "imagewin:/C:/a.png" and "size:10,10" pass, while null
     * and strings shorter than five characters fail.
     */
    public static boolean isValidReferenceString(String s) {
        if (s == null || s.length() < 5)
            return false;

        if (s.startsWith("size:"))
            return true;

        for (int i = 0; i < TYPE_CODES.length; i++) {
            String type = TYPE_CODES[i];
            if (s.startsWith(type + ":") || s.startsWith(type + "mac:") ||s.startsWith(type + "win:"))
                return true;
        }

        return false;
    }

    @Override
    public String toString() {
        return "FileReference{" +
                "width=" + width +
                ", height=" + height +
                ", genericPath='" + genericPath + '\'' +
                ", macPath='" + macPath + '\'' +
                ", winPath='" + winPath + '\'' +
                ", type=" + type +
                ", file=" + file +
                '}';
    }
}
