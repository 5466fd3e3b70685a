// Stand-in for Fabric Loader: the game directory, and the entrypoints that the fabric.mod.json
// files on the class path name. The mixins those files list are applied by MixinAgent.
package net.fabricmc.loader.api;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import net.fabricmc.api.ClientModInitializer;
import net.fabricmc.api.ModInitializer;
import net.fabricmc.fabric.api.event.Event;
import net.minecraft.client.Minecraft;

public final class FabricLoader {

    private static final FabricLoader INSTANCE = new FabricLoader();

    private List<JsonObject> mods;

    public static FabricLoader getInstance() {
        return INSTANCE;
    }

    /** Set by the system property fabric.gameDir; the working directory otherwise. */
    public Path getGameDir() {
        return Path.of(System.getProperty("fabric.gameDir", ".")).toAbsolutePath().normalize();
    }

    public Path getConfigDir() {
        return getGameDir().resolve("config");
    }

    /** Each fabric.mod.json on the class path, read once. */
    public synchronized List<JsonObject> getAllMods() {
        if (mods != null) return mods;
        List<JsonObject> read = new ArrayList<>();
        try {
            for (URL url : Collections.list(FabricLoader.class.getClassLoader().getResources("fabric.mod.json"))) {
                try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                    read.add(JsonParser.parseReader(reader).getAsJsonObject());
                }
            }
        } catch (IOException e) {
            throw new IllegalStateException("Cannot read the fabric.mod.json files", e);
        }
        mods = read;
        return mods;
    }

    public <T> List<T> getEntrypoints(String key, Class<T> type) {
        List<T> entrypoints = new ArrayList<>();
        try {
            for (JsonObject mod : getAllMods()) {
                JsonObject all = mod.getAsJsonObject("entrypoints");
                if (all == null || !all.has(key)) continue;
                for (JsonElement name : all.getAsJsonArray(key)) {
                    // Only a class name with a no-argument constructor works in this stub; Fabric
                    // Loader also takes the Class::member form.
                    entrypoints.add(type.cast(Class.forName(name.getAsString()).getDeclaredConstructor().newInstance()));
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load the " + key + " entrypoints", e);
        }
        return entrypoints;
    }

    /**
     * Starts the client as the loader does: a new game with nothing registered, then every
     * "main" entrypoint, then every "client" one.
     */
    public Minecraft launchClient() {
        Event.clearAll();
        Minecraft minecraft = Minecraft.restart();
        getEntrypoints("main", ModInitializer.class).forEach(ModInitializer::onInitialize);
        getEntrypoints("client", ClientModInitializer.class).forEach(ClientModInitializer::onInitializeClient);
        return minecraft;
    }
}
