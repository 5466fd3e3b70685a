// Stand-in for Minecraft's InventoryMenu: the 36 inventory slots where the inventory screen
// places them, three rows and then the hotbar.
package net.minecraft.world.inventory;

import net.minecraft.world.entity.player.Inventory;

public class InventoryMenu extends AbstractContainerMenu {

    /**
     * Only the 36 inventory slots; Minecraft's menu also has crafting, armor and offhand slots
     * ahead of them.
     */
    public InventoryMenu(Inventory inventory) {
        for (int i = 9; i < 36; i++) {
            slots.add(new Slot(inventory, i, 8 + (i % 9) * 18, 84 + (i / 9 - 1) * 18));
        }
        for (int i = 0; i < 9; i++) {
            slots.add(new Slot(inventory, i, 8 + i * 18, 142));
        }
    }
}
