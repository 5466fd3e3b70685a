/*
 * Draws a durability-coloured glow behind hotbar items by hooking the start of the in-game HUD's
 * per-slot draw.
 */
package com.draravan.toolangel.mixin.client;

import com.draravan.toolangel.ToolAngelConfig;
import com.draravan.toolangel.ToolAngelRenderer;

import net.minecraft.client.DeltaTracker;
import net.minecraft.client.gui.Gui;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(Gui.class)
public class MixinInGameHud {

    /**
     * Unlike the container hook, the position comes straight from the x and y arguments rather
     * than from a Slot object.
     */
    @Inject(method = "extractSlot", at = @At("HEAD"))
    private void onExtractSlotHead(GuiGraphicsExtractor graphics, int x, int y, DeltaTracker deltaTracker, Player player, ItemStack stack, int seed, CallbackInfo ci) {
        // Empty hotbar slots return before the config is read.
        if (stack.isEmpty()) return;
        if (!ToolAngelConfig.get().modEnabled) return;
        if (!ToolAngelRenderer.shouldShowGlow(stack)) return;

        ToolAngelRenderer.drawGlow(graphics, x, y, ToolAngelRenderer.getDurabilityColor(stack));
    }
}
