// Stand-in for Cloth Config's ColorFieldBuilder, written from the mod's calls.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.ColorEntry;

import net.minecraft.network.chat.Component;

public class ColorFieldBuilder extends FieldBuilder<Integer, ColorEntry, ColorFieldBuilder> {

    private final int value;
    private boolean alphaMode;

    public ColorFieldBuilder(Component fieldName, int value) {
        super(fieldName);
        this.value = value;
    }

    /** Off (the default) keeps the value plain RGB. */
    public ColorFieldBuilder setAlphaMode(boolean alphaMode) {
        this.alphaMode = alphaMode;
        return this;
    }

    @Override
    public ColorEntry build() {
        return finish(new ColorEntry(fieldName, value, alphaMode));
    }
}
