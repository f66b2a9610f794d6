package com.telsalix.search.model;

import java.util.ArrayList;
import java.util.List;

import lombok.AllArgsConstructor;
import lombok.Getter;
import lombok.Setter;

/**
 * Describes a ribbon image: a row of equally sized sprites (video frames or pano views), each
 * with its frame number, time and position in the ribbon.
 */
@Getter
@Setter
public class RibbonModel extends DefaultModel {

    @Getter
    @AllArgsConstructor
    public static class SpriteModel {
        private final long frame;
        private final long time;
        private final int x;
        private final int y;
    }

    private String title;
    private String type;
    private int spriteWidth;
    private int spriteHeight;
    private List<SpriteModel> sprites = new ArrayList<>();

    public void addSprite(SpriteModel sprite) {
        sprites.add(sprite);
    }
}
