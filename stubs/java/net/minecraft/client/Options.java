// Stand-in for Minecraft's Options: the settings the mod and the stand-in game read.
package net.minecraft.client;

import java.util.ArrayList;
import java.util.List;

public class Options {
    public boolean hideGui;
    /**
     * A plain double here; the game holds an OptionInstance.
     */
    public double notificationDisplayTime = 1.0;
    public final List<KeyMapping> keyMappings = new ArrayList<>();
}
