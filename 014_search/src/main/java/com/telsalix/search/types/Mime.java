package com.telsalix.search.types;

import java.util.Set;

/**
 * A detected MIME type ("type/subtype"). A strong type names a specific format; the generic
 * ones (application/octet-stream, text/plain, application/x-tika-*) are weak.
 */
public class Mime {
    private static final Set<String> WEAK_SUBTYPES = Set.of("octet-stream", "plain", "x-tika-ooxml", "x-tika-msoffice", "zip");

    private final String type;
    private final String subtype;

    public Mime(String type, String subtype) {
        this.type = type;
        this.subtype = subtype;
    }

    public static Mime build(String mime) {
        if (mime == null || !mime.contains("/")) {
            return new Mime("application", "octet-stream");
        }
        String base = mime.split(";")[0].trim().toLowerCase();
        int slash = base.indexOf('/');
        return new Mime(base.substring(0, slash), base.substring(slash + 1));
    }

    /** The stronger of two guesses: the first unless only the second has a strong subtype. */
    public static Mime pickOne(Mime first, Mime second) {
        return !first.isStrongSubtype() && second.isStrongSubtype() ? second : first;
    }

    public String getType() { return type; }
    public String getSubtype() { return subtype; }

    /** A media type that is not application or text. */
    public boolean isStrongType() {
        return !"application".equals(type) && !"text".equals(type);
    }

    public boolean isStrongSubtype() {
        return !WEAK_SUBTYPES.contains(subtype);
    }

    @Override
    public String toString() {
        return type + "/" + subtype;
    }
}
