// Stand-in for Minecraft's MultiPlayerGameMode: the player's attacks on a block or an entity.
// Each asks Fabric API's attack callback first and does nothing more when it answers FAIL;
// otherwise the held item takes a point of damage.
package net.minecraft.client.multiplayer;

import net.fabricmc.fabric.api.event.player.AttackBlockCallback;
import net.fabricmc.fabric.api.event.player.AttackEntityCallback;
import net.minecraft.client.Minecraft;
import net.minecraft.core.BlockPos;
import net.minecraft.core.Direction;
import net.minecraft.core.component.DataComponents;
import net.minecraft.world.InteractionHand;
import net.minecraft.world.InteractionResult;
import net.minecraft.world.entity.Entity;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.phys.EntityHitResult;

public class MultiPlayerGameMode {

    private final Minecraft minecraft;

    public MultiPlayerGameMode(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    /** Returns whether the attack went ahead. */
    public boolean startDestroyBlock(BlockPos pos, Direction direction) {
        Player player = minecraft.player;
        if (AttackBlockCallback.EVENT.invoker().interact(player, minecraft.level, InteractionHand.MAIN_HAND, pos, direction) == InteractionResult.FAIL) {
            return false;
        }
        wearHeldItem(player);
        return true;
    }

    public void attack(Player player, Entity target) {
        if (AttackEntityCallback.EVENT.invoker().interact(player, player.level(), InteractionHand.MAIN_HAND, target, new EntityHitResult(target)) == InteractionResult.FAIL) {
            return;
        }
        wearHeldItem(player);
    }

    private static void wearHeldItem(Player player) {
        ItemStack held = player.getItemInHand(InteractionHand.MAIN_HAND);
        Integer damage = held.get(DataComponents.DAMAGE);
        // A flat point per attack, with no Unbreaking roll and no breaking at MAX_DAMAGE, unlike
        // the game's hurtAndBreak.
        if (damage != null) held.set(DataComponents.DAMAGE, damage + 1);
    }
}
