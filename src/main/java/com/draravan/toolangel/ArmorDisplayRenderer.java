/*
 * Draws a vertical column of the player's worn armor at the left or right screen edge. Each piece
 * sits in a framed slot with an optional durability-colored glow and a half-size durability label.
 * register attaches a HUD callback after the hotbar layer. The callback checks the player, the
 * config switches and the screen state, then calls render, which filters the four armor slots,
 * centers the column vertically and draws each piece. Settings are read from ToolAngelConfig on
 * every frame, so config changes show on the next frame.
 */
package com.draravan.toolangel;

import java.util.ArrayList;
import java.util.List;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class ArmorDisplayRenderer {

    /**
     * Fixed top-to-bottom drawing order; empty slots are skipped, so the remaining pieces close up
     * without gaps.
     */
    private static final EquipmentSlot[] ARMOR_SLOTS = {
        EquipmentSlot.HEAD,
        EquipmentSlot.CHEST,
        EquipmentSlot.LEGS,
        EquipmentSlot.FEET
    };

    private static final int SLOT_SIZE = 18;
    private static final int SLOT_SPACING = 2;

    public static void register() {
        HudElementRegistry.attachElementAfter(
            VanillaHudElements.HOTBAR,
            Identifier.fromNamespaceAndPath("toolangel", "armor_display"),
            (graphics, tickCounter) -> {
                Minecraft client = Minecraft.getInstance();
                if (client.player == null) return;
                if (!ToolAngelConfig.get().modEnabled) return;
                if (ToolAngelConfig.get().armorDisplayDisabled) return;
                // Drawing stops while the GUI is hidden or while any screen, such as the inventory
                // or chat, is open.
                if (client.options.hideGui) return;
                if (client.screen != null) return;
                render(graphics, client);
            }
        );
    }

    private static void render(GuiGraphicsExtractor graphics, Minecraft client) {
        ToolAngelConfig config = ToolAngelConfig.get();

        // Gather equipped armor pieces
        List<ItemStack> toRender = new ArrayList<>();

        for (EquipmentSlot slot : ARMOR_SLOTS) {
            ItemStack stack = client.player.getItemBySlot(slot);
            if (stack.isEmpty()) continue;

            // With hide-when-full on, a piece whose damage component is absent or zero is skipped,
            // so only worn-down armor appears.
            if (config.armorDisplayHideWhenFull) {
                Integer damage = stack.get(DataComponents.DAMAGE);
                if (damage == null || damage == 0) continue;
            }

            toRender.add(stack);
        }

        // Returning here keeps totalHeight from being computed for zero pieces.
        if (toRender.isEmpty()) return;

        int screenWidth = client.getWindow().getGuiScaledWidth();
        int screenHeight = client.getWindow().getGuiScaledHeight();

        // Example: four pieces give 4*18 + 3*2 = 78 pixels. On a 240-pixel-high scaled screen
        // startY is (240 - 78) / 2 = 81, and the slots start at 81, 101, 121 and 141.
        int totalHeight = toRender.size() * SLOT_SIZE + (toRender.size() - 1) * SLOT_SPACING;
        // On the right, a 320-wide screen gives x = 320 - 18 - 4 = 298, leaving the same 4-pixel
        // margin as the left side.
        int x = config.armorDisplaySide == ToolAngelConfig.ArmorDisplaySide.RIGHT
                ? screenWidth - SLOT_SIZE - 4
                : 4;
        int startY = (screenHeight - totalHeight) / 2;

        // Background alpha: 0 = fully opaque, 100 = fully transparent
        float bgAlpha = 1.0F - Math.max(0.0F, Math.min(1.0F, config.armorDisplayBgTransparency / 100.0F));
        // Clamping keeps the byte in 0..255; a transparency of 25 gives 0.75 * 255 = 191.25,
        // truncated to 191.
        int bgAlphaByte = (int)(bgAlpha * 255);

        for (int i = 0; i < toRender.size(); i++) {
            ItemStack stack = toRender.get(i);
            int slotY = startY + i * (SLOT_SIZE + SLOT_SPACING);

            // Slot background
            graphics.fill(x - 1, slotY - 1, x + SLOT_SIZE - 1, slotY + SLOT_SIZE - 1, applyAlpha(0xFF8B8B8B, bgAlphaByte));
            // Dark border
            graphics.fill(x - 1, slotY - 1, x + SLOT_SIZE - 1, slotY, applyAlpha(0xFF373737, bgAlphaByte));
            graphics.fill(x - 1, slotY - 1, x, slotY + SLOT_SIZE - 1, applyAlpha(0xFF373737, bgAlphaByte));
            // Light border
            graphics.fill(x - 1, slotY + SLOT_SIZE - 1, x + SLOT_SIZE - 1, slotY + SLOT_SIZE, applyAlpha(0xFFFFFFFF, bgAlphaByte));
            graphics.fill(x + SLOT_SIZE - 1, slotY - 1, x + SLOT_SIZE, slotY + SLOT_SIZE, applyAlpha(0xFFFFFFFF, bgAlphaByte));

            // Draw glow if not disabled
            if (!config.armorDisplayDisableGlow) {
                ToolAngelRenderer.drawGlow(graphics, x, slotY, ToolAngelRenderer.getDurabilityColor(stack));
            }

            // The item is drawn after the background and glow so it sits on top of both.
            graphics.item(stack, x, slotY);

            drawDurabilityText(graphics, client, stack, x, slotY);
        }
    }

    /**
     * Draws nothing for items lacking either damage component or with a non-positive maximum.
     * Example: max 200 and damage 80 give remaining 120, shown as the formatted 120 and 200 joined
     * by a slash.
     */
    private static void drawDurabilityText(GuiGraphicsExtractor graphics, Minecraft client, ItemStack stack, int x, int y) {
        Integer damage = stack.get(DataComponents.DAMAGE);
        Integer maxDamage = stack.get(DataComponents.MAX_DAMAGE);

        if (damage == null || maxDamage == null || maxDamage <= 0) return;

        int remaining = maxDamage - damage;
        String text = ToolAngelRenderer.formatDurability(remaining) + "/" + ToolAngelRenderer.formatDurability(maxDamage);

        int color = ToolAngelConfig.get().dynamicDurabilityDisplay
                ? ToolAngelRenderer.getDurabilityColor(stack)
                : 0xFFFFFFFF;

        int textWidth = client.font.width(text);
        // The matrix is pushed and popped around the half scale so later drawing keeps normal
        // size.
        graphics.pose().pushMatrix();
        graphics.pose().scale(0.5F, 0.5F);
        // At half scale every coordinate is doubled. x*2 plus (32 - textWidth)/2 centers the text
        // over the item's 16 pixels (32 scaled units), and (y + 15) * 2 puts it near the slot's
        // bottom.
        graphics.text(client.font, text, (x * 2) + (32 - textWidth) / 2, (y + 15) * 2, color, true);
        graphics.pose().popMatrix();
    }

    /**
     * Replaces the top alpha byte of an ARGB color; for example, 0xFF8B8B8B with alpha 191 becomes
     * 0xBF8B8B8B.
     */
    private static int applyAlpha(int color, int alpha) {
        return (color & 0x00FFFFFF) | (alpha << 24);
    }
}
