// Stand-in for Minecraft's DataComponentType: the key of one component in a stack's map.
package net.minecraft.core.component;

public final class DataComponentType<T> {

    private final String name;

    DataComponentType(String name) {
        this.name = name;
    }

    @Override
    public String toString() {
        return "minecraft:" + name;
    }
}
