// Stand-in for Minecraft's GUI widget base (a part of the game, not served): bounds, the active
// flag, a click and a draw call that shows its text.
package net.minecraft.client.gui.components;

import net.minecraft.client.gui.GuiGraphicsExtractor;

public abstract class AbstractWidget {
	public boolean active = true;
	private final int x;
	private final int y;
	private final int width;
	private final int height;

	protected AbstractWidget(int x, int y, int width, int height) {
		this.x = x;
		this.y = y;
		this.width = width;
		this.height = height;
	}

	// An inactive widget takes no clicks.
	public boolean isMouseOver(double mouseX, double mouseY) {
		return active && mouseX >= x && mouseY >= y && mouseX < x + width && mouseY < y + height;
	}

	public abstract void onClick();

	protected abstract String getText();

	public void extractRenderState(GuiGraphicsExtractor context) {
		context.widget(getClass().getSimpleName(), getText(), x, y, width, height, active);
	}
}
