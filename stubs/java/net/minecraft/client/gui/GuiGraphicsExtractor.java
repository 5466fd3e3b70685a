// Stand-in for Minecraft's GuiGraphicsExtractor, in place of the renderer: it records each fill,
// item, text, blit and sprite at its place on screen (the pose applied), with its colour and the
// pose's scale.
package net.minecraft.client.gui;

import com.mojang.blaze3d.pipeline.RenderPipeline;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.core.registries.BuiltInRegistries;
import net.minecraft.resources.Identifier;
import net.minecraft.world.item.ItemStack;

import org.joml.Matrix3x2fStack;
import org.joml.Vector2f;

public class GuiGraphicsExtractor {

    /** x, y, width and height are in screen pixels; what is the text, texture, sprite or item id. */
    public record Drawn(String kind, String what, int x, int y, int width, int height, int color, float scale) {
    }

    public final List<Drawn> drawn = new ArrayList<>();
    private final Matrix3x2fStack pose = new Matrix3x2fStack(16);

    public Matrix3x2fStack pose() {
        return pose;
    }

    public void fill(int x1, int y1, int x2, int y2, int color) {
        record("fill", "", x1, y1, x2 - x1, y2 - y1, color);
    }

    public void item(ItemStack stack, int x, int y) {
        record("item", BuiltInRegistries.ITEM.getKey(stack.getItem()).toString(), x, y, 16, 16, 0xFFFFFFFF);
    }

    /**
     * shadow is ignored; only the text's box is recorded.
     */
    public void text(Font font, String text, int x, int y, int color, boolean shadow) {
        record("text", text, x, y, font.width(text), font.lineHeight, color);
    }

    /**
     * u, v and the texture size are ignored; only the drawn rectangle is recorded.
     */
    public void blit(RenderPipeline pipeline, Identifier texture, int x, int y, float u, float v, int width, int height, int textureWidth, int textureHeight, int color) {
        record("blit", texture.toString(), x, y, width, height, color);
    }

    public void blitSprite(RenderPipeline pipeline, Identifier sprite, int x, int y, int width, int height) {
        record("sprite", sprite.toString(), x, y, width, height, 0xFFFFFFFF);
    }

    private void record(String kind, String what, int x, int y, int width, int height, int color) {
        Vector2f at = pose.transformPosition(x, y, new Vector2f());
        float scale = pose.m00();
        drawn.add(new Drawn(kind, what, Math.round(at.x), Math.round(at.y),
            Math.round(width * scale), Math.round(height * scale), color, scale));
    }
}
