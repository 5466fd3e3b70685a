// Stand-in for Minecraft's EquipmentSlot.
package net.minecraft.world.entity;

import java.util.Locale;

public enum EquipmentSlot {
    /**
     * Lacks the game's BODY slot.
     */
    MAINHAND, OFFHAND, FEET, LEGS, CHEST, HEAD;

    public String getName() {
        return name().toLowerCase(Locale.ROOT);
    }
}
