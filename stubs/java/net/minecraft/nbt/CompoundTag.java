// Stand-in for Minecraft's CompoundTag: named string values.
package net.minecraft.nbt;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Optional;

public class CompoundTag {

    /**
     * Only string values, unlike Minecraft's CompoundTag, which holds tags of any type.
     */
    private final Map<String, String> tags = new LinkedHashMap<>();

    public boolean contains(String key) {
        return tags.containsKey(key);
    }

    public Optional<String> getString(String key) {
        return Optional.ofNullable(tags.get(key));
    }

    public void putString(String key, String value) {
        tags.put(key, value);
    }

    public void remove(String key) {
        tags.remove(key);
    }

    public boolean isEmpty() {
        return tags.isEmpty();
    }

    public CompoundTag copy() {
        CompoundTag copy = new CompoundTag();
        copy.tags.putAll(tags);
        return copy;
    }

    @Override
    public String toString() {
        return tags.toString();
    }
}
