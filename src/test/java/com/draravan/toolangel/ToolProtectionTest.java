/*
 * Checks the durability guard on favorited tools. A worn favorite pickaxe is refused block
 * breaking and entity attacks and takes no damage, and the player gets a warning message and a
 * sound. Once its damage is lowered, both actions go through again. It also checks which stacks
 * count as protected at all.
 */
package com.draravan.toolangel;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.sounds.SoundEvents;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.Items;

import org.junit.jupiter.api.Test;

class ToolProtectionTest extends GameTest {

    @Test
    void protectedFavoriteCannotAttackBlocksOrEntities() {
        ItemStack pickaxe = favorite(stack(Items.DIAMOND_PICKAXE, 1500));
        assertFalse(game.gameMode.startDestroyBlock(new BlockPos(0, 64, 0), Direction.UP));
        game.gameMode.attack(game.player, new Entity(game.level));
        assertEquals(1500, pickaxe.get(DataComponents.DAMAGE));
        assertEquals("Diamond Pickaxe is protected: its durability is too low!", overlay());
        // Three sounds are recorded, and the third is the note-block pling.
        assertEquals(3, sounds().size());
        assertEquals(SoundEvents.NOTE_BLOCK_PLING.value(), sounds().get(2).sound());

        pickaxe.set(DataComponents.DAMAGE, 100);
        assertTrue(game.gameMode.startDestroyBlock(new BlockPos(0, 64, 0), Direction.UP));
        game.gameMode.attack(game.player, new Entity(game.level));
        // The damage goes from 100 to 102, so each of the two allowed actions adds one point.
        assertEquals(102, pickaxe.get(DataComponents.DAMAGE));
    }

    @Test
    void protectsOnlyFavoritedToolsAtOrBelowTheThreshold() {
        ItemStack sword = favorite(new ItemStack(Items.DIAMOND_SWORD));
        sword.set(DataComponents.MAX_DAMAGE, 100);
        // With a maximum of 100, damage 90 leaves 10 uses and is protected, while 89 leaves 11 and
        // is not, so the boundary is inclusive.
        sword.set(DataComponents.DAMAGE, 90);
        assertTrue(ToolProtection.isProtected(sword));
        sword.set(DataComponents.DAMAGE, 89);
        assertFalse(ToolProtection.isProtected(sword));

        ItemStack plain = stack(Items.DIAMOND_PICKAXE, 1500);
        // The stack is not favorited, so it is not protected however worn it is.
        assertFalse(ToolProtection.isProtected(plain));
        ItemStack helmet = favorite(stack(Items.DIAMOND_HELMET, 360));
        // A favorited helmet is still not protected, since armor falls outside the tool check.
        assertFalse(ToolProtection.isProtected(helmet));

        ItemStack pickaxe = favorite(stack(Items.DIAMOND_PICKAXE, 1500));
        // Turning the setting off lifts protection from a stack that would otherwise be guarded.
        ToolAngelConfig.get().toolProtectionEnabled = false;
        assertFalse(ToolProtection.isProtected(pickaxe));
    }
}
