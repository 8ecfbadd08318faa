// Stand-in for Minecraft's text field (a part of the game, not served): typed characters are added
// at the end, backspace takes the last one off, and the responder hears every change.
package net.minecraft.client.gui.components;

import java.util.function.Consumer;

import net.minecraft.client.gui.Font;
import net.minecraft.network.chat.Component;

public class EditBox extends AbstractWidget {
	private String value = "";
	private int maxLength = 32;
	private Consumer<String> responder;

	public EditBox(Font font, int x, int y, int width, int height, Component message) {
		super(x, y, width, height);
	}

	public void setMaxLength(int maxLength) {
		this.maxLength = maxLength;
	}

	public void setResponder(Consumer<String> responder) {
		this.responder = responder;
	}

	public String getValue() {
		return value;
	}

	public void setValue(String value) {
		this.value = value.length() > maxLength ? value.substring(0, maxLength) : value;
		if (responder != null) {
			responder.accept(this.value);
		}
	}

	public void charTyped(char character) {
		if (value.length() < maxLength) {
			setValue(value + character);
		}
	}

	public void deleteChar() {
		if (!value.isEmpty()) {
			setValue(value.substring(0, value.length() - 1));
		}
	}

	// Clicking only focuses the field, which the screen does.
	@Override
	public void onClick() {
	}

	@Override
	protected String getText() {
		return value;
	}
}
