/*
 * Tags an image without any outside service by scanning every pixel in HSB. Saturated pixels count
 * toward one of eight hue buckets, unsaturated ones toward grey, and brightness splits pixels into
 * bright and dark. Each count divided by the pixel total becomes a tag's confidence. The tenant
 * threshold and cap, read on each call, then filter, sort and trim the eleven tags.
 */
package com.telsalix.search.model.service.mock;

import com.telsalix.search.configuration.SystemConfigurations;
import com.telsalix.search.configuration.Tenant;
import com.telsalix.search.exception.HSException;
import com.telsalix.search.model.TenantModel;
import com.telsalix.search.model.service.IDetectModel;
import com.telsalix.search.model.service.TagModel;

import java.awt.image.BufferedImage;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

/**
 * A detection model that needs no service: tags an image by its main colour and brightness, with
 * the share of pixels as confidence.
 */
public class MockedTagsModel extends TenantModel implements IDetectModel {
    private static final String[] HUES = {"red", "orange", "yellow", "green", "cyan", "blue", "purple", "magenta"};

    public MockedTagsModel(Tenant tenant) {
        super(tenant);
    }

    @Override public String getName() { return "Mocked - colour tags"; }
    @Override public boolean isUp() { return true; }
    @Override public String getHost() { return ""; }
    @Override public String getLang() { return "en"; }
    @Override public String getKey() { return ""; }

    @Override
    public float getThreshold() throws HSException {
        return SystemConfigurations.tenant(getTenant()).getAutoThreshold();
    }

    @Override
    public int getBest() throws HSException {
        return SystemConfigurations.tenant(getTenant()).getAutoBest();
    }

    @Override
    public List<TagModel> fetch(InputStream image) throws HSException, IOException {
        BufferedImage img = ImageIO.read(image);
        if (img == null) throw new HSException("Unreadable image.");
        int[] hueCount = new int[HUES.length];
        int bright = 0;
        int grey = 0;
        // An image with zero pixels makes every share 0/0, which is NaN in float and fails the
        // threshold test, so the result is empty.
        int total = img.getWidth() * img.getHeight();
        for (int y = 0; y < img.getHeight(); y++) {
            for (int x = 0; x < img.getWidth(); x++) {
                int rgb = img.getRGB(x, y);
                // The shifts and masks take the red, green and blue bytes and drop alpha.
                float[] hsb = java.awt.Color.RGBtoHSB((rgb >> 16) & 0xff, (rgb >> 8) & 0xff, rgb & 0xff, null);
                if (hsb[2] > 0.5f) bright++;
                // Pixels with saturation under 0.2 go to grey and get no hue. Hue times eight is
                // rounded and wrapped: 0.33 gives 2.64, which rounds to 3 (green); 0.95 gives 7.6,
                // which rounds to 8 and wraps to 0 (red).
                if (hsb[1] < 0.2f) grey++;
                else hueCount[Math.round(hsb[0] * HUES.length) % HUES.length]++;
            }
        }
        List<TagModel> tags = new ArrayList<>();
        for (int i = 0; i < HUES.length; i++) {
            tags.add(new TagModel(HUES[i], hueCount[i] / (float) total));
        }
        tags.add(new TagModel("grey", grey / (float) total));
        tags.add(new TagModel("bright", bright / (float) total));
        // Dark is the complement of bright, so together they cover the whole image: with 100
        // pixels, 60 bright gives bright 0.6 and dark 0.4.
        tags.add(new TagModel("dark", (total - bright) / (float) total));
        float threshold = getThreshold();
        return tags.stream()
                .filter(t -> t.getConfidence() >= threshold)
                .sorted((a, b) -> Float.compare(b.getConfidence(), a.getConfidence()))
                .limit(getBest())
                .toList();
    }
}
