// Stand-in for Minecraft's Toast: a notification that the ToastManager updates and draws.
package net.minecraft.client.gui.components.toasts;

import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public interface Toast {

    enum Visibility { SHOW, HIDE }

    Visibility getWantedVisibility();

    void update(ToastManager manager, long time);

    void extractRenderState(GuiGraphicsExtractor graphics, Font font, long time);

    default int width() {
        return 160;
    }

    default int height() {
        return 32;
    }
}
