// Stand-in for Minecraft's commands.
package net.minecraft.commands;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;

import java.util.function.Predicate;

public final class Commands
{
	public static final int LEVEL_GAMEMASTERS = 2;

	public static LiteralArgumentBuilder<CommandSourceStack> literal(String name)
	{
		return new LiteralArgumentBuilder<>(name);
	}

	public static Predicate<CommandSourceStack> hasPermission(int level)
	{
		return source -> source.hasPermission(level);
	}
}
