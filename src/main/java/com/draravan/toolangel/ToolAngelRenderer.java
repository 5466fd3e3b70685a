package com.draravan.toolangel;

import java.util.Locale;

import net.fabricmc.fabric.api.client.rendering.v1.hud.HudElementRegistry;
import net.fabricmc.fabric.api.client.rendering.v1.hud.VanillaHudElements;
import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.core.component.DataComponents;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Renders durability visuals onto the hotbar HUD using the Fabric Rendering API.
 * - Favorite star on favorited hotbar items
 * - Durability number text below hotbar items
 */
public class ToolAngelRenderer {
    /**
     * The texture is drawn at 16x16 and tinted by the colour passed to drawGlow.
     */
    private static final Identifier GLOW_TEXTURE =
        Identifier.fromNamespaceAndPath("toolangel", "textures/gui/durability_glow.png");

    // HUD registration

    public static void register() {
        // Attaching after HOTBAR draws this overlay on top of the vanilla hotbar.
        HudElementRegistry.attachElementAfter(
                VanillaHudElements.HOTBAR,
            Identifier.fromNamespaceAndPath("toolangel", "hotbar_overlay"),
            (context, renderTickCounter) -> {
                // These checks run every frame; returning early draws nothing for the frame.
                var client = Minecraft.getInstance();
                if (client.player == null) return;
                if (!ToolAngelConfig.get().modEnabled) return;
                if (client.options.hideGui) return;

                // Only inventory indices 0 to 8, the hotbar slots, are drawn here.
                for (int i = 0; i < 9; i++) {
                    ItemStack stack = client.player.getInventory().getItem(i);
                    if (stack.isEmpty()) continue;

                    int slotX = getHotbarSlotX(client, i);
                    int slotY = getHotbarSlotY(client);

                    // favorite star indicator
                    if (FavoriteManager.isFavorited(stack)) {
                        // The colour is ARGB with full alpha, which gives opaque yellow; the star
                        // sits at the slot's top-left corner.
                        context.text(client.font, "\u2605",
                            slotX, slotY, 0xFFFFFF00, true);
                    }

                    // durability numbers, gated by the configured display mode
                    if (shouldShowDurabilityNumbers(stack, true)) {
                        // Passing true asks for hotbar visibility, so the INVENTORY_ONLY mode
                        // hides numbers here.
                        drawDurabilityText(context, stack, slotX, slotY);
                    }
                }
            }
        );
    }

    // draw primitives

    public static void drawGlow(GuiGraphicsExtractor context, int x, int y, int color) {
        // Draws the whole 16x16 texture once, without tiling, over the 16px item area.
        context.blit(
                RenderPipelines.GUI_TEXTURED,
                GLOW_TEXTURE,
            x, y,
            0, 0,
            16, 16,
            16, 16,
            color
        );
    }

    /** Draws compact durability text (e.g. "32/100" or "5.69K/12K"). */
    public static void drawDurabilityText(GuiGraphicsExtractor context,
                                          ItemStack stack, int slotX, int slotY) {
        ToolAngelConfig config = ToolAngelConfig.get();
        Integer damage    = stack.get(DataComponents.DAMAGE);
        Integer maxDamage = stack.get(DataComponents.MAX_DAMAGE);
        // stacks without explicit damage data have no real durability
        if (damage == null || maxDamage == null || maxDamage <= 0) return;

        // Example: maxDamage 100 with damage 68 gives current 32, shown as "32/100".
        int current = maxDamage - damage;
        String durString = formatDurability(current) + "/" + formatDurability(maxDamage);
        int color = config.dynamicDurabilityDisplay ? getDurabilityColor(stack) : 0xFFFFFFFF;

        // text is drawn at half size
        var client    = Minecraft.getInstance();
        // Coordinates are divided by the scale because the pose scaling is applied after them; 0.5
        // maps text units back onto GUI pixels.
        float scale   = 0.5f;
        int strWidth  = client.font.width(durString);
        // centre horizontally on the 16px slot, tight below the item (item bottom at slotY+15)
        int textX     = (int)(slotX / scale) + (int)(16 / scale - strWidth) / 2;
        int textY     = (int)((slotY + 15) / scale);

        // The push and pop pair keeps the half scale from leaking into later HUD draws.
        context.pose().pushMatrix();
        context.pose().scale(scale, scale);
        context.text(client.font, durString, textX, textY, color, true);
        context.pose().popMatrix();
    }

    // visibility

    public static boolean shouldShowGlow(ItemStack stack) {
        // Stacks without max damage never glow, whatever the mode.
        if (stack.isEmpty() || !stack.has(DataComponents.MAX_DAMAGE)) return false;
        ToolAngelConfig config = ToolAngelConfig.get();
        return switch (config.glowMode) {
            case OFF            -> false;
            case FAVORITES_ONLY -> FavoriteManager.isFavorited(stack);
            case ALL            -> true;
        };
    }

    /**
     * Returns true if durability numbers should be drawn for the given stack.
     * Pass isHotbar=true when rendering the hotbar overlay, false for inventory screen slots.
     */
    public static boolean shouldShowDurabilityNumbers(ItemStack stack, boolean isHotbar) {
        // The favourite filter and the full-durability filter both apply before the mode check.
        if (stack.isEmpty() || !stack.has(DataComponents.MAX_DAMAGE)) return false;
        ToolAngelConfig config = ToolAngelConfig.get();
        if (config.durabilityDisplayFavoritedOnly
                && !FavoriteManager.isFavorited(stack)) return false;
        if (!config.showDurabilityWhenFull) {
            Integer damage = stack.get(DataComponents.DAMAGE);
            // damage==null means no explicit data, treat as undamaged
            if (damage == null || damage == 0) return false;
        }
        return switch (config.durabilityDisplayMode) {
            case OFF                  -> false;
            case HOTBAR_ONLY          -> isHotbar;
            case INVENTORY_ONLY       -> !isHotbar;
            case HOTBAR_AND_INVENTORY -> true;
        };
    }

    /**
     * Returns opaque white when durability data is missing, matching the fallback in
     * drawDurabilityText.
     */
    public static int getDurabilityColor(ItemStack stack) {
        Integer damage    = stack.get(DataComponents.DAMAGE);
        Integer maxDamage = stack.get(DataComponents.MAX_DAMAGE);
        if (damage == null || maxDamage == null || maxDamage <= 0) return 0xFFFFFFFF;
        // Example: 25 damage on 100 gives percent 0.75, which is three quarters of the way from
        // the empty colour to the full colour.
        float percent = (float)(maxDamage - damage) / maxDamage;
        ToolAngelConfig config = ToolAngelConfig.get();
        // config stores RGB, add 0xFF alpha for ARGB rendering
        int full  = config.glowFullColor  | 0xFF000000;
        int empty = config.glowEmptyColor | 0xFF000000;
        return lerpColor(empty, full, percent);
    }

    /**
     * Formats a durability value for display.
     * Values >= 1000 are shown in K with up to two decimal places, trailing zeros removed.
     * e.g. 5688 -> "5.69K", 12000 -> "12K", 500 -> "500"
     */
    public static String formatDurability(int value) {
        // Example: 999 stays "999", while 1000 gives "1.00" and then "1", so it shows "1K".
        if (value >= 1000) {
            // 2 decimal places, strip trailing zeros, strip trailing dot
            String k = String.format(Locale.ROOT, "%.2f", value / 1000.0)
                    .replaceAll("0+$", "")
                    .replaceAll("\\.$", "");
            return k + "K";
        }
        return String.valueOf(value);
    }

    // color utilities

    private static int lerpColor(int color1, int color2, float t) {
        // t is clamped so a negative or overfull damage value cannot push the channels outside 0
        // to 255.
        t = Math.max(0, Math.min(1, t));
        int r1 = (color1 >> 16) & 0xFF, g1 = (color1 >> 8) & 0xFF, b1 = color1 & 0xFF;
        int r2 = (color2 >> 16) & 0xFF, g2 = (color2 >> 8) & 0xFF, b2 = color2 & 0xFF;
        return 0xFF000000
                | ((int)(r1 + (r2 - r1) * t) << 16)
                | ((int)(g1 + (g2 - g1) * t) << 8)
                | (int)(b1 + (b2 - b1) * t);
    }

    // layout helpers

    private static int getHotbarSlotX(Minecraft client, int slot) {
        // mirrors vanilla hotbar geometry in GUI (logical scaled) pixels:
        //   left edge = halfWidth - 91, each slot is 20px wide, item starts 2px in
        return client.getWindow().getGuiScaledWidth() / 2 - 91 + slot * 20 + 2;
    }

    /**
     * The 20 mirrors the hotbar's 20px slot height, measured from the bottom of the GUI-scaled
     * screen.
     */
    private static int getHotbarSlotY(Minecraft client) {
        return client.getWindow().getGuiScaledHeight() - 20;
    }
}
