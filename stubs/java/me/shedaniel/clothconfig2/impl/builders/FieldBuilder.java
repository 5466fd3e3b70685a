// Stand-in for Cloth Config's field builders, written from the mod's calls.
package me.shedaniel.clothconfig2.impl.builders;

import me.shedaniel.clothconfig2.api.Requirement;
import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

import java.util.function.Consumer;

/** Shared setters; each returns the concrete builder, so calls chain in any order. */
public abstract class FieldBuilder<T, E extends AbstractConfigListEntry<T>, SELF extends FieldBuilder<T, E, SELF>> {

    protected final Component fieldName;
    private T defaultValue;
    private Component tooltip;
    private Consumer<T> saveConsumer;
    private Requirement requirement;

    protected FieldBuilder(Component fieldName) {
        this.fieldName = fieldName;
    }

    public SELF setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
        return self();
    }

    public SELF setTooltip(Component tooltip) {
        this.tooltip = tooltip;
        return self();
    }

    public SELF setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
        return self();
    }

    public SELF setRequirement(Requirement requirement) {
        this.requirement = requirement;
        return self();
    }

    public abstract E build();

    /** Gives a freshly made entry the settings shared by every builder. */
    protected E finish(E entry) {
        entry.setDefaultValue(defaultValue);
        entry.setTooltip(tooltip);
        entry.setSaveConsumer(saveConsumer);
        entry.setRequirement(requirement);
        return entry;
    }

    @SuppressWarnings("unchecked")
    private SELF self() {
        return (SELF) this;
    }
}
