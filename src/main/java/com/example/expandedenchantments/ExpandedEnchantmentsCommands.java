/*
 * Registers two commands that need the gamemaster permission level, /expandedenchantments
 * secretbook and /eesecretbook. Both run giveSecretBook, which gives the executing player an
 * enchanted book of Secret Sharpness at level 255.
 */
package com.example.expandedenchantments;

import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import java.util.Optional;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.commands.Commands;
import net.minecraft.core.Holder;
import net.minecraft.core.registries.Registries;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.ItemStack;
import net.minecraft.world.item.enchantment.Enchantment;
import net.minecraft.world.item.enchantment.EnchantmentHelper;
import net.minecraft.world.item.enchantment.EnchantmentInstance;

public final class ExpandedEnchantmentsCommands
{
	private ExpandedEnchantmentsCommands()
	{
	}

	public static void register(CommandDispatcher<CommandSourceStack> dispatcher)
	{
		dispatcher.register(
				Commands.literal("expandedenchantments")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.then(Commands.literal("secretbook")
								.executes(context -> giveSecretBook(context.getSource())))
		);

		dispatcher.register(
				Commands.literal("eesecretbook")
						.requires(Commands.hasPermission(Commands.LEVEL_GAMEMASTERS))
						.executes(context -> giveSecretBook(context.getSource()))
		);
	}

	/**
	 * Throws when the source is not a player, for example the server console. Returns 0 with a
	 * failure message when the enchantment is missing from the registry, and 1 otherwise. When the
	 * inventory cannot take the book, add returns false and the book is dropped at the player
	 * instead.
	 */
	private static int giveSecretBook(CommandSourceStack source) throws CommandSyntaxException
	{
		var player = source.getPlayerOrException();
		Optional<Holder.Reference<Enchantment>> secretSharpness = source.registryAccess()
				.lookup(Registries.ENCHANTMENT)
				.flatMap(lookup -> lookup.get(ExpandedEnchantments.SECRET_SHARPNESS));

		if (secretSharpness.isEmpty())
		{
			source.sendFailure(Component.literal("Secret Sharpness is not loaded."));
			return 0;
		}

		ItemStack book = EnchantmentHelper.createBook(new EnchantmentInstance(secretSharpness.get(), ExpandedEnchantments.SECRET_SHARPNESS_LEVEL));
		if (!player.getInventory().add(book))
		{
			player.drop(book, false);
		}
		// Passing true also broadcasts the feedback to other operators.
		source.sendSuccess(() -> Component.literal("Gave secret Sharpness 255 book."), true);
		return 1;
	}
}
