// Stand-in for Minecraft's data component types, named here by strings.
package net.minecraft.core.component;

public final class DataComponents
{
	public static final String ADDITIONAL_TRADE_COST = "additional_trade_cost";
}
