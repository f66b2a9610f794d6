/*
 * Turns a scanned image into tags by running Tika's Tesseract parser over it and splitting the
 * extracted text on whitespace. The tenant flag is read once at construction, so later changes
 * apply only to factories built afterwards. No IServiceModel client stands behind this factory:
 * get returns null, and a fresh parser is built on each fetch.
 */
package com.telsalix.search.model.service;

import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import org.apache.tika.exception.TikaException;
import org.apache.tika.metadata.Metadata;
import org.apache.tika.parser.ParseContext;
import org.apache.tika.parser.ocr.TesseractOCRParser;
import org.apache.tika.sax.BodyContentHandler;
import org.xml.sax.SAXException;

/**
 * Text recognition on scanned pages with Tesseract (when the tenant enables it and the tesseract
 * program is installed); each recognised word is a tag.
 */
public class OcrFactory extends ServiceFactory {
    private final boolean enabled;

    public OcrFactory(Tenant tenant) throws HSException {
        super(tenant);
        enabled = SystemConfigurations.tenant(tenant).getTesseract();
    }

    @Override
    public IServiceModel get() {
        return null;
    }

    public List<TagModel> fetch(InputStream image) throws IOException, HSException {
        List<TagModel> tags = new ArrayList<>();
        if (!enabled) return tags;
        TesseractOCRParser parser = new TesseractOCRParser();
        // A limit of -1 lifts the handler's character cap, so long pages are not cut off.
        BodyContentHandler text = new BodyContentHandler(-1);
        try {
            parser.parse(image, text, new Metadata(), new ParseContext());
        } catch (SAXException | TikaException e) {
            throw new HSException(e);
        }
        // Leading whitespace yields an empty first element, which the blank check drops. Repeated
        // words stay as separate tags, e.g. "Total  due Total" gives Total, due and Total, each at
        // 1.0.
        for (String word : text.toString().split("\\s+")) {
            if (!word.isBlank()) tags.add(new TagModel(word, 1.0f));
        }
        return tags;
    }
}
