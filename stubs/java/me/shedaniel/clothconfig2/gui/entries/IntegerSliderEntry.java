// Stand-in for Cloth Config's IntegerSliderEntry, written from the mod's calls.
package me.shedaniel.clothconfig2.gui.entries;

import net.minecraft.network.chat.Component;

/** The slider cannot leave min..max, so any value set is clamped into it. */
public class IntegerSliderEntry extends AbstractConfigListEntry<Integer> {

    public IntegerSliderEntry(Component fieldName, int value, int min, int max) {
        super(fieldName, value, v -> Math.max(min, Math.min(max, v)));
    }
}
