// Stand-in for Cloth Config's ColorEntry, written from the mod's calls.
package me.shedaniel.clothconfig2.gui.entries;

import net.minecraft.network.chat.Component;

/** Without alpha mode the value is plain RGB, so any alpha byte is dropped. */
public class ColorEntry extends AbstractConfigListEntry<Integer> {

    public ColorEntry(Component fieldName, int value, boolean alphaMode) {
        super(fieldName, value, v -> alphaMode ? v : v & 0xFFFFFF);
    }
}
