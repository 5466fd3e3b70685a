/*
 * Shows an item icon with a white title and a grey description on the advancement toast
 * background. The toast manager calls update with the current time. The first call records the
 * start time, and once the scaled duration has passed, the wanted visibility becomes HIDE.
 * extractRenderState draws the 220-wide background, the item and the two lines of text.
 */
package com.draravan.toolangel;

import net.fabricmc.api.EnvType;
import net.fabricmc.api.Environment;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.toasts.Toast;
import net.minecraft.client.gui.components.toasts.ToastManager;
import net.minecraft.client.renderer.RenderPipelines;
import net.minecraft.network.chat.Component;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

/**
 * Custom toast that renders any ItemStack as the icon, with a title and
 * description line.
 *
 * Uses the vanilla advancement toast background texture.
 */
@Environment(EnvType.CLIENT)
public class ToolAngelToast implements Toast {
    private static final Identifier TEXTURE =
        Identifier.withDefaultNamespace("toast/advancement");

    private static final int WIDTH = 220;

    private final ItemStack item;
    private final Component title;
    private final Component description;
    private final long durationMs;

    private Toast.Visibility visibility = Toast.Visibility.SHOW;
    /**
     * The value -1 means no update has happened yet, so the duration counts from the first update
     * rather than from construction.
     */
    private long startTime = -1L;

    public ToolAngelToast(ItemStack item, Component title, Component description, long durationMs) {
        this.item = item;
        this.title = title;
        this.description = description;
        this.durationMs = durationMs;
    }

    @Override
    public Toast.Visibility getWantedVisibility() {
        return visibility;
    }

    @Override
    public void update(ToastManager manager, long time) {
        if (startTime < 0) startTime = time;
        // The duration is scaled by the manager's notification display time multiplier, so 5000 ms
        // at a multiplier of 2 stays up for 10000 ms.
        if (time - startTime >= durationMs * manager.getNotificationDisplayTimeMultiplier()) {
            visibility = Toast.Visibility.HIDE;
        }
    }

    @Override
    public void extractRenderState(GuiGraphicsExtractor graphics, Font font, long timeMs) {
        graphics.blitSprite(RenderPipelines.GUI_TEXTURED, TEXTURE, 0, 0, WIDTH, height());
        graphics.item(item, 8, 8);
        // Text starts at x 30 to clear the 16-pixel item drawn at x 8, with the title at y 7 and
        // the description at y 18.
        graphics.text(font, title.getString(),       30,  7, 0xFFFFFFFF, false);
        graphics.text(font, description.getString(), 30, 18, 0xFFAAAAAA, false);
    }

    @Override
    public int width() {
        return WIDTH;
    }
}
