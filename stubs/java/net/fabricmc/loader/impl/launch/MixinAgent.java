// Stand-in for Fabric Loader's mixin bootstrap, written for this project: the Java agent that runs Mixin.
package net.fabricmc.loader.impl.launch;

import java.io.InputStreamReader;
import java.io.Reader;
import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.ProtectionDomain;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

public final class MixinAgent {
    private static final String[] SKIPPED = {
        "java/", "javax/", "jdk/", "sun/", "com/sun/",
        "org/spongepowered/", "org/objectweb/", "com/google/"
    };
    private static final ThreadLocal<Boolean> ACTIVE = ThreadLocal.withInitial(() -> false);

    private MixinAgent() {}

    public static void premain(String args, Instrumentation inst) throws Exception {
        MixinBootstrap.init();
        // Fixed to the client side here, whereas Fabric Loader picks client or server from the
        // environment it launches in.
        MixinEnvironment.getDefaultEnvironment().setSide(MixinEnvironment.Side.CLIENT);

        List<String> configs = readMixinConfigs();
        for (String config : configs) {
            Mixins.addConfiguration(config);
        }

        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", MixinEnvironment.Phase.class);
        gotoPhase.setAccessible(true);
        gotoPhase.invoke(null, MixinEnvironment.Phase.INIT);
        gotoPhase.invoke(null, MixinEnvironment.Phase.DEFAULT);

        IMixinTransformer transformer = MixinService.getTransformer();
        if (transformer == null) {
            throw new IllegalStateException("Mixin did not offer a transformer factory to " + MixinService.class.getName());
        }
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefined,
                                    ProtectionDomain domain, byte[] bytes) {
                return MixinAgent.transform(transformer, loader, name, bytes);
            }
        });
        System.err.println("[MixinAgent] Mixin ready, configs " + configs);
    }

    private static List<String> readMixinConfigs() throws Exception {
        List<String> configs = new ArrayList<>();
        Enumeration<URL> mods = ClassLoader.getSystemClassLoader().getResources("fabric.mod.json");
        while (mods.hasMoreElements()) {
            URL url = mods.nextElement();
            try (Reader reader = new InputStreamReader(url.openStream(), StandardCharsets.UTF_8)) {
                JsonObject mod = JsonParser.parseReader(reader).getAsJsonObject();
                if (mod.has("mixins")) {
                    for (JsonElement config : mod.getAsJsonArray("mixins")) {
                        // Entries must be plain strings here; Fabric Loader also takes an object
                        // with config and environment fields, on which getAsString throws.
                        configs.add(config.getAsString());
                    }
                }
            }
        }
        return configs;
    }

    private static byte[] transform(IMixinTransformer transformer, ClassLoader loader, String name, byte[] bytes) {
        if (loader == null || name == null || ACTIVE.get()) return null;
        for (String prefix : SKIPPED) {
            if (name.startsWith(prefix)) return null;
        }
        ACTIVE.set(true);
        try {
            String dotted = name.replace('/', '.');
            byte[] out = transformer.transformClassBytes(dotted, dotted, bytes);
            return out == bytes ? null : out;
        } catch (Throwable t) {
            // The JVM ignores exceptions thrown by a ClassFileTransformer and loads the original class.
            System.err.println("[MixinAgent] Mixin failed to transform " + name.replace('/', '.') + "; the class loads UNTRANSFORMED:");
            t.printStackTrace();
            return null;
        } finally {
            ACTIVE.set(false);
        }
    }
}
