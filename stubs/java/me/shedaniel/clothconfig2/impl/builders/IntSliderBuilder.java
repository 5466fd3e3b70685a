// Stand-in for Cloth Config's IntSliderBuilder, written from the mod's calls.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.IntegerSliderEntry;

import net.minecraft.network.chat.Component;

public class IntSliderBuilder extends FieldBuilder<Integer, IntegerSliderEntry, IntSliderBuilder> {

    private final int value;
    private final int min;
    private final int max;

    public IntSliderBuilder(Component fieldName, int value, int min, int max) {
        super(fieldName);
        this.value = value;
        this.min = min;
        this.max = max;
    }

    @Override
    public IntegerSliderEntry build() {
        return finish(new IntegerSliderEntry(fieldName, value, min, max));
    }
}
