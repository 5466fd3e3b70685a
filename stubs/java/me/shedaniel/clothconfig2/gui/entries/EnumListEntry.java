// Stand-in for Cloth Config's EnumListEntry, written from the mod's calls.
package me.shedaniel.clothconfig2.gui.entries;

import net.minecraft.network.chat.Component;

import java.util.function.Function;

public class EnumListEntry<T extends Enum<?>> extends AbstractConfigListEntry<T> {

    @SuppressWarnings("rawtypes")
    private final Function<Enum, Component> nameProvider;

    @SuppressWarnings("rawtypes")
    public EnumListEntry(Component fieldName, T value, Function<Enum, Component> nameProvider) {
        super(fieldName, value, v -> v);
        this.nameProvider = nameProvider;
    }

    /** The text the selector shows for the given constant. */
    public Component getDisplayName(T value) {
        return nameProvider.apply(value);
    }
}
