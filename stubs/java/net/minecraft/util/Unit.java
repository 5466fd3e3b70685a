// Stand-in for Minecraft's Unit: a value that only says "present".
package net.minecraft.util;

public enum Unit {
    INSTANCE
}
