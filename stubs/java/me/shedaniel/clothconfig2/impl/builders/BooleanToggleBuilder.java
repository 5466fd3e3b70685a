// Stand-in for Cloth Config's BooleanToggleBuilder, written from the mod's calls.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.BooleanListEntry;

import net.minecraft.network.chat.Component;

public class BooleanToggleBuilder extends FieldBuilder<Boolean, BooleanListEntry, BooleanToggleBuilder> {

    private final boolean value;

    public BooleanToggleBuilder(Component fieldName, boolean value) {
        super(fieldName);
        this.value = value;
    }

    @Override
    public BooleanListEntry build() {
        return finish(new BooleanListEntry(fieldName, value));
    }
}
