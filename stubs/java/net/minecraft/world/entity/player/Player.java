// Stand-in for Minecraft's player: the inventory, the worn armor by slot, the open menu with the
// stack on its cursor, and a record of each sound played on the player.
package net.minecraft.world.entity.player;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

import net.minecraft.sounds.SoundEvent;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.inventory.AbstractContainerMenu;
import net.minecraft.world.inventory.InventoryMenu;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.level.Level;

public class Player extends Entity {

    public record PlayedSound(SoundEvent sound, float volume, float pitch) {
    }

    public final InventoryMenu inventoryMenu;
    public AbstractContainerMenu containerMenu;
    public final List<PlayedSound> playedSounds = new ArrayList<>();

    private final Inventory inventory = new Inventory();
    private final Map<EquipmentSlot, ItemStack> worn = new EnumMap<>(EquipmentSlot.class);

    public Player(Level level) {
        super(level);
        inventoryMenu = new InventoryMenu(inventory);
        containerMenu = inventoryMenu;
    }

    public Inventory getInventory() {
        return inventory;
    }

    public ItemStack getItemInHand(InteractionHand hand) {
        return getItemBySlot(hand == InteractionHand.MAIN_HAND ? EquipmentSlot.MAINHAND : EquipmentSlot.OFFHAND);
    }

    public ItemStack getItemBySlot(EquipmentSlot slot) {
        if (slot == EquipmentSlot.MAINHAND) return inventory.getSelectedItem();
        return worn.getOrDefault(slot, ItemStack.EMPTY);
    }

    /**
     * Only stores the stack, while the game's player also runs its equip handling for the new
     * item.
     */
    public void setItemSlot(EquipmentSlot slot, ItemStack stack) {
        if (slot == EquipmentSlot.MAINHAND) {
            inventory.setItem(inventory.getSelectedSlot(), stack);
        } else {
            worn.put(slot, stack);
        }
    }

    /**
     * Only appends to playedSounds, while the game's player plays the sound in its level at the
     * player's position.
     */
    public void playSound(SoundEvent sound, float volume, float pitch) {
        playedSounds.add(new PlayedSound(sound, volume, pitch));
    }
}
