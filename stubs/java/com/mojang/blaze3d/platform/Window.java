// Stand-in for Minecraft's Window: only its size in GUI-scaled pixels (1280x720 at GUI scale 3).
package com.mojang.blaze3d.platform;

public class Window {

    /**
     * Fixed in this stub; Minecraft computes it from the window size and GUI scale.
     */
    private final int guiScaledWidth = 427;
    private final int guiScaledHeight = 240;

    public int getGuiScaledWidth() {
        return guiScaledWidth;
    }

    public int getGuiScaledHeight() {
        return guiScaledHeight;
    }
}
