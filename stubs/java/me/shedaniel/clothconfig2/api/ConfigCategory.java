// Stand-in for Cloth Config's ConfigCategory, written from the mod's calls.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;

import net.minecraft.network.chat.Component;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/** One tab of the screen; entries are listed in the order they were added. */
public class ConfigCategory {

    private final Component name;
    private final List<AbstractConfigListEntry<?>> entries = new ArrayList<>();

    ConfigCategory(Component name) {
        this.name = name;
    }

    public ConfigCategory addEntry(AbstractConfigListEntry<?> entry) {
        entries.add(entry);
        return this;
    }

    public Component getName() {
        return name;
    }

    public List<AbstractConfigListEntry<?>> getEntries() {
        return Collections.unmodifiableList(entries);
    }
}
