// Stand-in for the game and NeoForge starting a server with the mod; each argument runs as an operator's command.
package net.minecraft.server;

import com.example.expandedenchantments.neoforge.ExpandedEnchantmentsNeoForge;
import com.mojang.brigadier.CommandDispatcher;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

import net.minecraft.commands.CommandSourceStack;
import net.minecraft.core.RegistryAccess;
import net.minecraft.world.entity.player.Player;
import net.minecraft.world.item.CreativeModeTab;
import net.neoforged.bus.api.BusBuilder;
import net.neoforged.fml.ModContainer;
import net.neoforged.neoforge.common.NeoForge;
import net.neoforged.neoforge.event.RegisterCommandsEvent;
import net.neoforged.neoforge.registries.RegisterEvent;

public final class Main
{
	public final RegistryAccess registries = RegistryAccess.load();
	public final CommandDispatcher<CommandSourceStack> dispatcher = new CommandDispatcher<>();
	public final CreativeModeTab tab;

	public Main() throws Exception
	{
		var modBus = BusBuilder.builder().build();
		new ExpandedEnchantmentsNeoForge(modBus, new ModContainer());
		tab = (CreativeModeTab) modBus.post(new RegisterEvent()).registered.get(0);
		NeoForge.EVENT_BUS.post(new RegisterCommandsEvent(dispatcher));
	}

	/**
	 * Runs each argument as a command, unlike Minecraft's server main, which reads its arguments
	 * as launch options.
	 */
	public static void main(String[] args) throws Exception
	{
		Main server = new Main();
		System.out.println("Creative tab " + server.tab.title.getString() + ", icon " + server.tab.icon.get() + ":");
		server.tab.buildContents(new CreativeModeTab.ItemDisplayParameters(server.registries)).forEach(System.out::println);
		Player player = new Player(server.registries);
		for (String command : args)
		{
			System.out.println("/" + command);
			try
			{
				server.dispatcher.execute(command, new CommandSourceStack(player, 4, server.registries));
			}
			catch (CommandSyntaxException e)
			{
				System.out.println(e.getMessage());
			}
		}
		System.out.println("Inventory: " + player.getInventory().items());
	}
}
