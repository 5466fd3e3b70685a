// Stand-in for Minecraft's Slot: one inventory index at a place in a menu.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;
import net.minecraft.world.item.ItemStack;

public class Slot {

    public final int x;
    public final int y;
    private final Inventory container;
    private final int index;

    public Slot(Inventory container, int index, int x, int y) {
        this.container = container;
        this.index = index;
        this.x = x;
        this.y = y;
    }

    public ItemStack getItem() {
        return container.getItem(index);
    }

    public boolean hasItem() {
        return !getItem().isEmpty();
    }

    public boolean isActive() {
        return true;
    }
}
