// Stand-in for Minecraft's InteractionResult: whether an interaction goes ahead.
package net.minecraft.world;

public enum InteractionResult {
    SUCCESS,
    FAIL,
    PASS
}
