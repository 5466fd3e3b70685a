// Stand-in for Minecraft's Holder: a registered value with its id.
package net.minecraft.core;

import net.minecraft.resources.Identifier;

public interface Holder<T> {

    T value();

    String getRegisteredName();

    record Reference<T>(Identifier key, T value) implements Holder<T> {
        @Override
        public String getRegisteredName() {
            return key.toString();
        }
    }
}
