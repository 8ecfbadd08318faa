// Stand-in for Minecraft's GUI drawing (the game's renderer, not served): each draw call is written
// out as a line of text with its coordinates and ARGB colour.
package net.minecraft.client.gui;

import java.util.function.Consumer;

import net.minecraft.network.chat.Component;

public class GuiGraphicsExtractor {
	private final Consumer<String> out;

	public GuiGraphicsExtractor(Consumer<String> out) {
		this.out = out;
	}

	public void fill(int x1, int y1, int x2, int y2, int color) {
		out.accept("fill " + x1 + "," + y1 + " to " + x2 + "," + y2 + " " + hex(color));
	}

	public void outline(int x, int y, int width, int height, int color) {
		out.accept("outline " + x + "," + y + " size " + width + "x" + height + " " + hex(color));
	}

	public void text(Font font, String text, int x, int y, int color, boolean shadow) {
		out.accept("text " + x + "," + y + " " + hex(color) + " \"" + text + "\"");
	}

	public void centeredText(Font font, Component text, int x, int y, int color) {
		text(font, text.getString(), x - font.width(text.getString()) / 2, y, color, true);
	}

	public void widget(String kind, String text, int x, int y, int width, int height, boolean active) {
		out.accept(kind + " \"" + text + "\" " + x + "," + y + " size " + width + "x" + height + (active ? "" : " inactive"));
	}

	private static String hex(int color) {
		return String.format("#%08X", color);
	}
}
