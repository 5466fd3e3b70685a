// Stand-in for Fabric API's HudElementRegistry: elements the game's Gui draws after a layer.
package net.fabricmc.fabric.api.client.rendering.v1.hud;

import java.util.LinkedHashMap;

import net.minecraft.client.Minecraft;
import net.minecraft.resources.Identifier;

public final class HudElementRegistry {

    public static void attachElementAfter(Identifier beforeThis, Identifier id, HudElement element) {
        Minecraft.getInstance().gui.attachedAfter
            .computeIfAbsent(beforeThis, layer -> new LinkedHashMap<>())
            .put(id, element);
    }
}
