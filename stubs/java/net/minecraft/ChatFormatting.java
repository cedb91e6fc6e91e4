// Stand-in for Minecraft's chat formats.
package net.minecraft;

public enum ChatFormatting
{
	GRAY, RED, AQUA, LIGHT_PURPLE, OBFUSCATED
}
