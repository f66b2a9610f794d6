/*
 * Carries a scene's mesh, material, texture, bone and animation counts as longs. It has no setters
 * and no constructor arguments, so values can only arrive through reflection-based deserialization
 * such as Gson's. A count that is missing stays 0.
 */
package com.telsalix.search.model;

/**
 * The statistics of a 3D scene as a render worker reports them (dam_scene_stats attribute).
 */
public class SceneStatsModel extends DefaultModel {
    private long vertices;
    private long faces;
    private long triangles;
    private long meshes;
    private long materials;
    private long textures;
    private long bones;
    private long animations;

    public long getVertices() { return vertices; }
    public long getFaces() { return faces; }
    public long getTriangles() { return triangles; }
    public long getMeshes() { return meshes; }
    public long getMaterials() { return materials; }
    public long getTextures() { return textures; }
    public long getBones() { return bones; }
    public long getAnimations() { return animations; }
}
