// Stand-in for Minecraft's Registry: values by identity, with the id each was registered under.
package net.minecraft.core;

import java.util.IdentityHashMap;
import java.util.Map;

import net.minecraft.resources.Identifier;

public class Registry<T> {

    private final Map<T, Identifier> keys = new IdentityHashMap<>();

    public static <T> T register(Registry<T> registry, Identifier id, T value) {
        registry.keys.put(value, id);
        return value;
    }

    public Identifier getKey(T value) {
        // An unknown value gives null; the game's item registry gives its default id.
        return keys.get(value);
    }
}
