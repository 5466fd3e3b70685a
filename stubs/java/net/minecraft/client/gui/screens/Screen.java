// Stand-in for Minecraft's Screen: a titled screen that the stand-in game draws each frame.
package net.minecraft.client.gui.screens;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.network.chat.Component;

public class Screen {

    protected final Component title;

    protected Screen(Component title) {
        this.title = title;
    }

    public Component getTitle() {
        return title;
    }

    /** Escape: the game shows no screen. */
    public void onClose() {
        Minecraft.getInstance().setScreen(null);
    }

    /**
     * Draws nothing here; the game's draws a background and widgets.
     */
    public void extractRenderState(GuiGraphicsExtractor graphics, int mouseX, int mouseY, float partialTick) {
    }
}
