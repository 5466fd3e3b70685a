// Stand-in for Cloth Config's EnumSelectorBuilder, written from the mod's calls.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.gui.entries.EnumListEntry;

import net.minecraft.network.chat.Component;

import java.util.function.Function;

public class EnumSelectorBuilder<T extends Enum<?>> extends FieldBuilder<T, EnumListEntry<T>, EnumSelectorBuilder<T>> {

    private final T value;
    /** Without a provider a constant shows as its name. */
    @SuppressWarnings("rawtypes")
    private Function<Enum, Component> nameProvider = val -> Component.literal(val.name());

    /**
     * The enum class is ignored in this stub, whereas Cloth Config uses it to list the constants
     * the selector cycles through.
     */
    public EnumSelectorBuilder(Component fieldName, Class<T> enumClass, T value) {
        super(fieldName);
        this.value = value;
    }

    @SuppressWarnings("rawtypes")
    public EnumSelectorBuilder<T> setEnumNameProvider(Function<Enum, Component> nameProvider) {
        this.nameProvider = nameProvider;
        return this;
    }

    @Override
    public EnumListEntry<T> build() {
        return finish(new EnumListEntry<>(fieldName, value, nameProvider));
    }
}
