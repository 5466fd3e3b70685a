// Stand-in for Cloth Config's ConfigEntryBuilder, written from the mod's calls.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.impl.builders.BooleanToggleBuilder;
import me.shedaniel.clothconfig2.impl.builders.ColorFieldBuilder;
import me.shedaniel.clothconfig2.impl.builders.EnumSelectorBuilder;
import me.shedaniel.clothconfig2.impl.builders.IntSliderBuilder;

import net.minecraft.network.chat.Component;

public class ConfigEntryBuilder {

    /**
     * The package-private constructor means only ConfigBuilder's entryBuilder() can make one here,
     * while Cloth Config also offers ConfigEntryBuilder.create().
     */
    ConfigEntryBuilder() {
    }

    public BooleanToggleBuilder startBooleanToggle(Component fieldName, boolean value) {
        return new BooleanToggleBuilder(fieldName, value);
    }

    public IntSliderBuilder startIntSlider(Component fieldName, int value, int min, int max) {
        return new IntSliderBuilder(fieldName, value, min, max);
    }

    public <T extends Enum<?>> EnumSelectorBuilder<T> startEnumSelector(Component fieldName, Class<T> enumClass, T value) {
        return new EnumSelectorBuilder<>(fieldName, enumClass, value);
    }

    public ColorFieldBuilder startColorField(Component fieldName, int value) {
        return new ColorFieldBuilder(fieldName, value);
    }
}
