// Stand-in for Cloth Config's config entries, written from the mod's calls.
package me.shedaniel.clothconfig2.gui.entries;

import me.shedaniel.clothconfig2.api.Requirement;

import net.minecraft.network.chat.Component;

import java.util.function.Consumer;
import java.util.function.UnaryOperator;

/** One row of the screen: a value being edited, which only its save consumer writes back. */
public abstract class AbstractConfigListEntry<T> {

    private final Component fieldName;
    /** Turns any value set into one the control can hold, e.g. clamped to a slider's range. */
    private final UnaryOperator<T> filter;
    private T value;
    private T defaultValue;
    private Component tooltip;
    private Consumer<T> saveConsumer;
    private Requirement requirement;

    protected AbstractConfigListEntry(Component fieldName, T value, UnaryOperator<T> filter) {
        this.fieldName = fieldName;
        this.filter = filter;
        this.value = filter.apply(value);
    }

    public Component getFieldName() {
        return fieldName;
    }

    public T getValue() {
        return value;
    }

    /** Changes the value as the user's click or typing would; nothing is saved yet. */
    public void setValue(T value) {
        this.value = filter.apply(value);
    }

    /** Null when no default was given. */
    public T getDefaultValue() {
        return defaultValue;
    }

    public void setDefaultValue(T defaultValue) {
        this.defaultValue = defaultValue;
    }

    /** Null when no tooltip was given. */
    public Component getTooltip() {
        return tooltip;
    }

    public void setTooltip(Component tooltip) {
        this.tooltip = tooltip;
    }

    public void setSaveConsumer(Consumer<T> saveConsumer) {
        this.saveConsumer = saveConsumer;
    }

    public void setRequirement(Requirement requirement) {
        this.requirement = requirement;
    }

    /** False when greyed out by a requirement, judged on the other entries' current values. */
    public boolean isEnabled() {
        return requirement == null || requirement.check();
    }

    public void save() {
        if (saveConsumer != null) {
            saveConsumer.accept(value);
        }
    }
}
