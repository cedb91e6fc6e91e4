/*
 * Restyles the name component that Enchantment.getFullname returns, after it is built.
 * Enchantments flagged by isSecretSharpness turn red with scrambled-text formatting. Expanded
 * enchantments above their vanilla maximum level turn light purple, or aqua once they reach the
 * registered maximum.
 */
package com.example.expandedenchantments.mixin;

import com.example.expandedenchantments.ExpandedEnchantments;

import net.minecraft.ChatFormatting;
import net.minecraft.core.Holder;
import net.minecraft.network.chat.Component;
import net.minecraft.world.item.enchantment.Enchantment;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfoReturnable;

@Mixin(Enchantment.class)
public abstract class EnchantmentTooltipMixin {

    @Inject(method = "getFullname", at = @At("RETURN"), cancellable = true)
    private static void expandedenchantments$styleExpandedNames(
            Holder<Enchantment> enchantment,
            int level,
            CallbackInfoReturnable<Component> cir
    ) {
        if (ExpandedEnchantments.isSecretSharpness(enchantment)) {
            // The returned component is copied before it is styled, so the original is left
            // untouched. The early return keeps the level colours from applying to this case.
            cir.setReturnValue(cir.getReturnValue().copy()
                    .withStyle(ChatFormatting.RED, ChatFormatting.OBFUSCATED));
            return;
        }

        if (!ExpandedEnchantments.isExpanded(enchantment) || level <= ExpandedEnchantments.vanillaMaxLevel(enchantment)) {
            return;
        }

        // If vanillaMaxLevel is 5 and getMaxLevel is 10, level 6 to 9 give LIGHT_PURPLE and level
        // 10 gives AQUA.
        ChatFormatting color = level >= enchantment.value().getMaxLevel()
                ? ChatFormatting.AQUA
                : ChatFormatting.LIGHT_PURPLE;

        cir.setReturnValue(cir.getReturnValue().copy().withStyle(color));
    }
}
