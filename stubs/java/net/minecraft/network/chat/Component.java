// Stand-in for Minecraft's chat component: its text or translation key, and its formats.
package net.minecraft.network.chat;

import java.util.ArrayList;
import java.util.List;

import net.minecraft.ChatFormatting;

public record Component(String getString, List<ChatFormatting> formats)
{
	public static Component literal(String text)
	{
		return new Component(text, List.of());
	}

	/**
	 * Keeps the key as plain text, whereas Minecraft translates it when it is shown.
	 */
	public static Component translatable(String key)
	{
		return literal(key);
	}

	public Component copy()
	{
		return this;
	}

	public Component withStyle(ChatFormatting... styles)
	{
		List<ChatFormatting> styled = new ArrayList<>(formats);
		styled.addAll(List.of(styles));
		return new Component(getString, styled);
	}

	@Override
	public String toString()
	{
		return getString + " " + formats;
	}
}
