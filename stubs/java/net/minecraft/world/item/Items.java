// Stand-in for Minecraft's Items: a few items with the game's ids and default components.
package net.minecraft.world.item;

import java.util.Map;

import net.minecraft.core.Registry;
import net.minecraft.core.component.DataComponents;
import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.util.Unit;
import net.minecraft.world.entity.EquipmentSlot;
import net.minecraft.world.item.equipment.Equippable;

public class Items {
    /**
     * Each item here starts with only the components listed, while every item in the game also
     * gets shared defaults such as MAX_STACK_SIZE and RARITY.
     */
    public static final Item AIR = register("air", Map.of());
    public static final Item STICK = register("stick", Map.of());
    /**
     * TOOL holds a bare Unit.INSTANCE here, while the game stores a Tool value.
     */
    public static final Item DIAMOND_PICKAXE = register("diamond_pickaxe", Map.of(
        DataComponents.TOOL, Unit.INSTANCE, DataComponents.MAX_DAMAGE, 1561, DataComponents.DAMAGE, 0));
    public static final Item DIAMOND_SWORD = register("diamond_sword", Map.of(
        DataComponents.TOOL, Unit.INSTANCE, DataComponents.MAX_DAMAGE, 1561, DataComponents.DAMAGE, 0));
    public static final Item DIAMOND_SPEAR = register("diamond_spear", Map.of(
        DataComponents.KINETIC_WEAPON, Unit.INSTANCE, DataComponents.MAX_DAMAGE, 1561, DataComponents.DAMAGE, 0));
    public static final Item DIAMOND_HELMET = armor("diamond_helmet", EquipmentSlot.HEAD, 363);
    public static final Item DIAMOND_CHESTPLATE = armor("diamond_chestplate", EquipmentSlot.CHEST, 528);
    public static final Item DIAMOND_LEGGINGS = armor("diamond_leggings", EquipmentSlot.LEGS, 495);
    public static final Item DIAMOND_BOOTS = armor("diamond_boots", EquipmentSlot.FEET, 429);

    private static Item armor(String name, EquipmentSlot slot, int maxDamage) {
        return register(name, Map.of(DataComponents.EQUIPPABLE, new Equippable(slot),
            DataComponents.MAX_DAMAGE, maxDamage, DataComponents.DAMAGE, 0));
    }

    private static Item register(String name, Map<net.minecraft.core.component.DataComponentType<?>, Object> components) {
        return Registry.register(BuiltInRegistries.ITEM, Identifier.withDefaultNamespace(name), new Item(components));
    }
}
