// Stand-in for Minecraft's ToastManager: each frame it updates every toast with the game's time,
// drops those that want to hide, and draws the others down the top right corner.
package net.minecraft.client.gui.components.toasts;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.GuiGraphicsExtractor;

public class ToastManager {

    private final Minecraft minecraft;
    private final List<Toast> toasts = new ArrayList<>();

    public ToastManager(Minecraft minecraft) {
        this.minecraft = minecraft;
    }

    public void addToast(Toast toast) {
        toasts.add(toast);
    }

    public List<Toast> getToasts() {
        return toasts;
    }

    public double getNotificationDisplayTimeMultiplier() {
        return minecraft.options.notificationDisplayTime;
    }

    public void extractRenderState(GuiGraphicsExtractor graphics) {
        int y = 0;
        // Every toast draws at once, with no slot limit, queue or slide-in as in the game.
        for (Iterator<Toast> it = toasts.iterator(); it.hasNext(); ) {
            Toast toast = it.next();
            toast.update(this, minecraft.getMillis());
            if (toast.getWantedVisibility() == Toast.Visibility.HIDE) {
                it.remove();
                continue;
            }
            graphics.pose().pushMatrix();
            graphics.pose().translate(minecraft.getWindow().getGuiScaledWidth() - toast.width(), y);
            toast.extractRenderState(graphics, minecraft.font, minecraft.getMillis());
            graphics.pose().popMatrix();
            y += toast.height();
        }
    }
}
