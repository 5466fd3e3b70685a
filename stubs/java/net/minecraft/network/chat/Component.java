// Stand-in for Minecraft's Component: literal text, or a translation key resolved through the
// assets/<namespace>/lang/en_us.json files on the class path (a missing key shows as itself).
package net.minecraft.network.chat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import net.fabricmc.loader.api.FabricLoader;

/**
 * A final class here, unlike Minecraft's Component interface, with no style, siblings or
 * translation arguments.
 */
public final class Component {

    private static Map<String, String> language;

    private final String text;
    private final boolean translatable;

    private Component(String text, boolean translatable) {
        this.text = text;
        this.translatable = translatable;
    }

    public static Component literal(String text) {
        return new Component(text, false);
    }

    public static Component translatable(String key) {
        return new Component(key, true);
    }

    public String getString() {
        return translatable ? language().getOrDefault(text, text) : text;
    }

    @Override
    public String toString() {
        return getString();
    }

    /** Namespaces are "minecraft" plus every mod id that a fabric.mod.json on the class path names. */
    private static synchronized Map<String, String> language() {
        if (language != null) return language;
        Map<String, String> loaded = new HashMap<>();
        ClassLoader loader = Component.class.getClassLoader();
        Set<String> namespaces = new LinkedHashSet<>();
        namespaces.add("minecraft");
        FabricLoader.getInstance().getAllMods().forEach(mod -> namespaces.add(mod.get("id").getAsString()));
        try {
            for (String namespace : namespaces) {
                for (URL lang : Collections.list(loader.getResources("assets/" + namespace + "/lang/en_us.json"))) {
                    try (Reader reader = new InputStreamReader(lang.openStream(), StandardCharsets.UTF_8)) {
                        loaded.putAll(new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {}.getType()));
                    }
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the language files", e);
        }
        // Read once and then kept for good, unlike Minecraft, which reloads its language when
        // resources reload.
        language = loaded;
        return language;
    }
}
