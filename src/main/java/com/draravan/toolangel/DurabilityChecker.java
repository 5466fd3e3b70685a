/*
 * Checks favorited tools in the inventory and favorited worn armor on every client tick. A toast
 * and a warning sound appear when an item loses durability while at or below a configured
 * percentage. Each item is tracked under its favorite id plus its slot, so the shared maps hold
 * the last damage and warning state separately per slot. Tools warn once until durability rises
 * above the threshold again; armor can warn again on further damage after a five-second cooldown.
 */
package com.draravan.toolangel;

import java.util.HashMap;
import java.util.Map;

import net.fabricmc.fabric.api.client.event.lifecycle.v1.ClientTickEvents;
import net.minecraft.client.Minecraft;
import net.minecraft.core.component.DataComponents;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.ItemStack;

public class DurabilityChecker {

    /**
     * Last seen damage per slot key; a warning needs damage to have grown since the previous tick.
     */
    private static final Map<String, Integer> lastDamageValues = new HashMap<>();
    /**
     * Wall-clock time of the last armor toast per key, in milliseconds.
     */
    private static final Map<String, Long> armorToastCooldowns = new HashMap<>();
    private static final long ARMOR_TOAST_COOLDOWN_MS = 5000;
    /**
     * Tool keys already warned; an entry is cleared once durability climbs back above the
     * threshold.
     */
    private static final Map<String, Boolean> durabilityWarned = new HashMap<>();

    public static void register() {
        ClientTickEvents.END_CLIENT_TICK.register(client -> {
            if (client.player == null) return;
            if (!ToolAngelConfig.get().modEnabled) return;
            if (!ToolAngelConfig.get().durabilityWarningsEnabled) return;

            // Covers the first 36 inventory slots; armor is excluded here and handled by the
            // worn-slot loop below.
            for (int i = 0; i < 36; i++) {
                ItemStack stack = client.player.getInventory().getItem(i);
                if (!FavoriteManager.isFavorited(stack) || !FavoriteManager.isAllowed(stack) || FavoriteManager.isArmor(stack)) continue;
                checkToolDurability(client, stack, FavoriteManager.getKey(stack) + "_inv_" + i);
            }

            for (EquipmentSlot slot : new EquipmentSlot[]{
                    EquipmentSlot.HEAD, EquipmentSlot.CHEST,
                    EquipmentSlot.LEGS, EquipmentSlot.FEET}) {
                ItemStack stack = client.player.getItemBySlot(slot);
                // Worn armor only needs to be favorited, and isFavorited already rejects stacks
                // without a stamped id.
                if (!FavoriteManager.isFavorited(stack)) continue;
                checkArmorDurability(client, stack, FavoriteManager.getKey(stack) + "_armor_" + slot.getName());
            }
        });
    }

    private static void checkToolDurability(Minecraft client, ItemStack stack, String key) {
        Integer damage = stack.get(DataComponents.DAMAGE);
        Integer maxDamage = stack.get(DataComponents.MAX_DAMAGE);

        if (damage == null || maxDamage == null || maxDamage <= 0) return;

        // The first sighting of a key only records its damage, so existing low durability at login
        // or after moving an item raises no toast.
        Integer lastDamage = lastDamageValues.get(key);
        lastDamageValues.put(key, damage);

        if (lastDamage == null || damage <= lastDamage) {
            float percentage = (float)(maxDamage - damage) / maxDamage * 100.0f;
            if (percentage > ToolAngelConfig.get().lowDurabilityToastThreshold) {
                durabilityWarned.remove(key);
            }
            return;
        }

        int remaining = maxDamage - damage;
        float percentage = (float) remaining / maxDamage * 100.0f;

        // Example with max 100 and threshold 20: damage rising from 79 to 80 leaves 20 remaining,
        // which is 20 percent and not above 20, so it warns. At damage 79 the flag would be
        // cleared instead.
        if (percentage > ToolAngelConfig.get().lowDurabilityToastThreshold) {
            durabilityWarned.remove(key);
            return;
        }

        // The flag is set before the toast, so later damage ticks stay silent until it is cleared.
        if (Boolean.TRUE.equals(durabilityWarned.get(key))) return;
        durabilityWarned.put(key, true);

        // The toast gets a copy of the stack rather than the inventory's own instance.
        client.getToastManager().addToast(new ToolAngelToast(
                stack.copy(),
                Component.literal("Low Durability: " + stack.getHoverName().getString()),
                Component.literal("Consider repairing! (" + remaining + "/" + maxDamage + ")"),
                10000L
        ));
        ToolAngelSounds.playWarning();
    }

    private static void checkArmorDurability(Minecraft client, ItemStack stack, String key) {
        Integer damage = stack.get(DataComponents.DAMAGE);
        Integer maxDamage = stack.get(DataComponents.MAX_DAMAGE);

        if (damage == null || maxDamage == null || maxDamage <= 0) return;

        Integer lastDamage = lastDamageValues.get(key);
        lastDamageValues.put(key, damage);

        if (lastDamage == null || damage <= lastDamage) {
            float percentage = (float)(maxDamage - damage) / maxDamage * 100.0f;
            if (percentage > ToolAngelConfig.get().armorWarningThreshold) {
                armorToastCooldowns.remove(key);
            }
            return;
        }

        int remaining = maxDamage - damage;
        float percentage = (float) remaining / maxDamage * 100.0f;

        if (percentage > ToolAngelConfig.get().armorWarningThreshold) {
            armorToastCooldowns.remove(key);
            return;
        }

        long now = System.currentTimeMillis();
        Long lastToast = armorToastCooldowns.get(key);
        // Within 5000 ms of the last armor toast for this key, further damage is ignored; for
        // example, a toast at time 1000 blocks new ones until 6000.
        if (lastToast != null && now - lastToast < ARMOR_TOAST_COOLDOWN_MS) return;

        armorToastCooldowns.put(key, now);

        client.getToastManager().addToast(new ToolAngelToast(
                stack.copy(),
                Component.literal("Armor Warning: " + stack.getHoverName().getString()),
                Component.literal("Repair immediately! (" + remaining + "/" + maxDamage + ")"),
                10000L
        ));
        ToolAngelSounds.playWarning();
    }
}
