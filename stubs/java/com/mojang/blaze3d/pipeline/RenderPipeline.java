// Stand-in for Minecraft's RenderPipeline: only its name, which the stand-in renderer records.
package com.mojang.blaze3d.pipeline;

public record RenderPipeline(String location) {
}
