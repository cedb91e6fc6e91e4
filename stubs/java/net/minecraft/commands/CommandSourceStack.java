// Stand-in for Minecraft's command source; feedback is printed.
package net.minecraft.commands;

import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.function.Supplier;

import net.minecraft.core.RegistryAccess;
import net.minecraft.network.chat.Component;
import net.minecraft.world.entity.player.Player;

public record CommandSourceStack(Player player, int permissionLevel, RegistryAccess registryAccess)
{
	public boolean hasPermission(int level)
	{
		return permissionLevel >= level;
	}

	public Player getPlayerOrException() throws CommandSyntaxException
	{
		if (player == null)
		{
			throw new CommandSyntaxException("A player is required to run this command here");
		}
		return player;
	}

	/**
	 * Prints the text and ignores broadcastToAdmins, unlike Minecraft, which sends it to the
	 * source and may tell operators.
	 */
	public void sendSuccess(Supplier<Component> message, boolean broadcastToAdmins)
	{
		System.out.println(message.get().getString());
	}

	public void sendFailure(Component message)
	{
		System.out.println(message.getString());
	}
}
