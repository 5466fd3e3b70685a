/*
 * Adds two overlay layers to container screens. At the start of each slot draw it paints a
 * durability-coloured glow behind the item. After all slots are drawn it walks the menu's slots
 * again to add a favourite star and durability numbers on top. Both passes stop early when the mod
 * is disabled or there is no player. They also skip inactive or empty slots and a stack that is
 * the very object held on the cursor.
 */
package com.draravan.toolangel.mixin.client;

import com.draravan.toolangel.FavoriteManager;
import com.draravan.toolangel.ToolAngelConfig;
import com.draravan.toolangel.ToolAngelRenderer;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.screens.inventory.AbstractContainerScreen;
import net.minecraft.world.inventory.Slot;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(AbstractContainerScreen.class)
public class MixinHandledScreen {

    /**
     * HEAD injection runs before the slot's own drawing, so the glow ends up beneath the item
     * icon.
     */
    @Inject(method = "extractSlot", at = @At("HEAD"))
    private void onRenderSlotHead(GuiGraphicsExtractor graphics, Slot slot, int x, int y, CallbackInfo ci) {
        if (!slot.isActive()) return;
        if (!slot.hasItem()) return;

        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;
        if (!ToolAngelConfig.get().modEnabled) return;

        // Skip rendering if item is being dragged
        ItemStack cursorStack = client.player.containerMenu.getCarried();
        ItemStack stack = slot.getItem();
        // The test uses reference identity, not item equality, so an identical-looking stack in
        // another slot still gets its glow.
        if (!cursorStack.isEmpty() && cursorStack == stack) return;

        if (ToolAngelRenderer.shouldShowGlow(stack)) {
            ToolAngelRenderer.drawGlow(graphics, slot.x, slot.y, ToolAngelRenderer.getDurabilityColor(stack));
        }
    }

    /**
     * TAIL injection runs once per frame after every slot has been drawn, so this loop repeats the
     * per-slot guards itself.
     */
    @Inject(method = "extractSlots", at = @At("TAIL"))
    private void onRenderSlotsTail(GuiGraphicsExtractor graphics, int mouseX, int mouseY, CallbackInfo ci) {
        // Render overlays (favorite star, durability numbers) on top of everything including item icons
        Minecraft client = Minecraft.getInstance();
        if (client.player == null) return;
        if (!ToolAngelConfig.get().modEnabled) return;

        // The cast through Object is needed because this mixin class does not extend the screen
        // type, though at runtime this is the target screen.
        AbstractContainerScreen<?> screen = (AbstractContainerScreen<?>) (Object) this;
        for (Slot slot : screen.getMenu().slots) {
            if (!slot.isActive() || !slot.hasItem()) continue;

            ItemStack cursorStack = client.player.containerMenu.getCarried();
            ItemStack stack = slot.getItem();
            if (!cursorStack.isEmpty() && cursorStack == stack) continue;

            if (FavoriteManager.isFavorited(stack)) {
                // The star is drawn one pixel in from the slot's corner in opaque yellow, with a
                // shadow.
                graphics.text(client.font, "\u2605", slot.x + 1, slot.y + 1, 0xFFFFFF00, true);
            }

            if (ToolAngelRenderer.shouldShowDurabilityNumbers(stack, false)) {
                ToolAngelRenderer.drawDurabilityText(graphics, stack, slot.x, slot.y);
            }
        }
    }
}
