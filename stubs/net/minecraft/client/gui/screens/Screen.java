// Stand-in for Minecraft's screen base (a part of the game, not served): widgets kept in order, focus,
// and the mouse and key events that the console host hands on.
package net.minecraft.client.gui.screens;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.client.Minecraft;
import net.minecraft.client.gui.Font;
import net.minecraft.client.gui.GuiGraphicsExtractor;
import net.minecraft.client.gui.components.AbstractWidget;
import net.minecraft.client.gui.components.EditBox;
import net.minecraft.network.chat.Component;

import org.lwjgl.glfw.GLFW;

public abstract class Screen {
	protected final Component title;
	protected Font font;
	public int width;
	public int height;
	private final List<AbstractWidget> widgets = new ArrayList<>();
	private AbstractWidget focused;

	protected Screen(Component title) {
		this.title = title;
	}

	public final void init(int width, int height) {
		this.width = width;
		this.height = height;
		this.font = Minecraft.getInstance().font;
		rebuildWidgets();
	}

	protected void init() {
	}

	protected void rebuildWidgets() {
		widgets.clear();
		focused = null;
		init();
	}

	protected <T extends AbstractWidget> T addRenderableWidget(T widget) {
		widgets.add(widget);
		return widget;
	}

	public void extractRenderState(GuiGraphicsExtractor context, int mouseX, int mouseY, float tickDelta) {
		for (AbstractWidget widget : widgets) {
			widget.extractRenderState(context);
		}
	}

	protected void extractTransparentBackground(GuiGraphicsExtractor context) {
		context.fill(0, 0, width, height, 0x80101010);
	}

	// The first active widget under the pointer takes focus and the click.
	public boolean mouseClicked(double mouseX, double mouseY) {
		for (AbstractWidget widget : widgets) {
			if (widget.isMouseOver(mouseX, mouseY)) {
				focused = widget;
				widget.onClick();
				return true;
			}
		}
		return false;
	}

	/**
	 * Scrolls reach no widget in this stub, while Minecraft's screen hands them to the child under
	 * the pointer.
	 */
	public boolean mouseScrolled(double mouseX, double mouseY, double horizontalAmount, double verticalAmount) {
		return false;
	}

	public void keyPressed(int key) {
		// Escape always closes here, while Minecraft's screen closes only when shouldCloseOnEsc
		// allows it.
		if (key == GLFW.GLFW_KEY_ESCAPE) {
			onClose();
		} else if (key == GLFW.GLFW_KEY_BACKSPACE && focused instanceof EditBox box) {
			box.deleteChar();
		}
	}

	public void charTyped(char character) {
		if (focused instanceof EditBox box) {
			box.charTyped(character);
		}
	}

	public boolean isPauseScreen() {
		return true;
	}

	public void onClose() {
		Minecraft.getInstance().setScreen(null);
	}
}
