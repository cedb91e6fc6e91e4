// Stand-in for Brigadier's command dispatcher.
package com.mojang.brigadier;

import com.mojang.brigadier.builder.LiteralArgumentBuilder;
import com.mojang.brigadier.context.CommandContext;
import com.mojang.brigadier.exceptions.CommandSyntaxException;

public final class CommandDispatcher<S>
{
	private final LiteralArgumentBuilder<S> root = new LiteralArgumentBuilder<>("");

	public void register(LiteralArgumentBuilder<S> command)
	{
		root.then(command);
	}

	public int execute(String input, S source) throws CommandSyntaxException
	{
		LiteralArgumentBuilder<S> node = root;
		// Only literal words split on spaces match; Brigadier also parses argument nodes and
		// redirects.
		for (String word : input.split(" "))
		{
			LiteralArgumentBuilder<S> child = node.children.get(word);
			if (child == null || !child.requirement.test(source))
			{
				node = root;
				break;
			}
			node = child;
		}
		if (node.command == null)
		{
			throw new CommandSyntaxException("Unknown or incomplete command: " + input);
		}
		return node.command.run(new CommandContext<>(source));
	}
}
