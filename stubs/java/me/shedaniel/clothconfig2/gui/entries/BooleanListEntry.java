// Stand-in for Cloth Config's BooleanListEntry, written from the mod's calls.
package me.shedaniel.clothconfig2.gui.entries;

import net.minecraft.network.chat.Component;

public class BooleanListEntry extends AbstractConfigListEntry<Boolean> {

    public BooleanListEntry(Component fieldName, boolean value) {
        super(fieldName, value, v -> v);
    }
}
