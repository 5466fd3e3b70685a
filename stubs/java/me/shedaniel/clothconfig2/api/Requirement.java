// Stand-in for Cloth Config's Requirement, written from the mod's calls.
package me.shedaniel.clothconfig2.api;

import me.shedaniel.clothconfig2.gui.entries.AbstractConfigListEntry;

import java.util.ArrayList;
import java.util.List;

/** Decides whether an entry is editable; checked live against other entries' unsaved values. */
@FunctionalInterface
public interface Requirement {

    boolean check();

    static Requirement isTrue(AbstractConfigListEntry<Boolean> entry) {
        return () -> Boolean.TRUE.equals(entry.getValue());
    }

    @SafeVarargs
    static <T> Requirement isValue(AbstractConfigListEntry<T> entry, T first, T... others) {
        List<T> accepted = new ArrayList<>();
        accepted.add(first);
        for (T other : others) {
            accepted.add(other);
        }
        return () -> accepted.contains(entry.getValue());
    }
}
