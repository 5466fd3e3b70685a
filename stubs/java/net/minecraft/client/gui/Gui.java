// Stand-in for Minecraft's Gui: the HUD. Each frame draws the 9 hotbar slots through
// extractSlot at the game's positions, then the HUD elements attached after the hotbar; it keeps
// the overlay message.
package net.minecraft.client.gui;

import java.util.LinkedHashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElement;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.DeltaTracker;
import net.minecraft.client.Minecraft;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

public class Gui {

    /** Per vanilla layer, the elements drawn after it, by id. */
    public final Map<Identifier, Map<Identifier, HudElement>> attachedAfter = new LinkedHashMap<>();

    private final Minecraft minecraft;
    private Component overlayMessage;

    public Gui(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void setOverlayMessage(Component message, boolean animateColor) {
        // animateColor is dropped, and the message never times out as it does in the game.
        this.overlayMessage = message;
    }

    public Component getOverlayMessage() {
        return overlayMessage;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics, DeltaTracker deltaTracker) {
        Player player = minecraft.player;
        if (player == null) return;
        if (!minecraft.options.hideGui) {
            int width = minecraft.getWindow().getGuiScaledWidth();
            int height = minecraft.getWindow().getGuiScaledHeight();
            for (int i = 0; i < 9; i++) {
                extractSlot(graphics, width / 2 - 90 + i * 20 + 2, height - 16 - 3, deltaTracker, player,
                    player.getInventory().getItem(i), i + 1);
            }
        }
        // Attached elements are asked every frame; they check hideGui themselves.
        attachedAfter.getOrDefault(VanillaHudElements.HOTBAR, Map.of()).values()
            .forEach(element -> element.extractRenderState(graphics, deltaTracker));
    }

    private void extractSlot(GuiGraphicsExtractor graphics, int x, int y, DeltaTracker deltaTracker, Player player, ItemStack stack, int seed) {
        if (!stack.isEmpty()) graphics.item(stack, x, y);
    }
}
