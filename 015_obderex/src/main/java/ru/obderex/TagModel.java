package ru.obderex;

import java.util.ArrayList;
import java.util.List;

/**
 * Список выбранных тегов, по которым фильтруется отчет.
 */
public class TagModel {

    private List<String> tags = new ArrayList<>();

    /**
     * An empty or already chosen tag is not added twice.
     */
    public void addTag(String tag) {
        if (!tag.isEmpty() && !tags.contains(tag)) {
            tags.add(tag);
        }
    }

    public void removeTag(String tag) {
        tags.remove(tag);
    }

    public List<String> getTags() {
        return tags;
    }
}
