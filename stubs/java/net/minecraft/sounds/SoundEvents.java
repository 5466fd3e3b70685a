// Stand-in for Minecraft's SoundEvents: the sounds the mod plays.
package net.minecraft.sounds;

import net.minecraft.core.Holder;
import net.minecraft.resources.Identifier;

public class SoundEvents {
    public static final SoundEvent PLAYER_LEVELUP = new SoundEvent(Identifier.withDefaultNamespace("entity.player.levelup"));
    public static final Holder<SoundEvent> NOTE_BLOCK_PLING = new Holder.Reference<>(
        Identifier.withDefaultNamespace("block.note_block.pling"),
        new SoundEvent(Identifier.withDefaultNamespace("block.note_block.pling")));
}
