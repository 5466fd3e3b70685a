// Stand-in for Minecraft's Enchantment: only named through its Holder here.
package net.minecraft.world.item.enchantment;

public class Enchantment {
}
