/*
 * Mixes into class_481 so that, once method_25426 returns, a 100-by-20 "Save & Pick Up" button is
 * added whose press passes a new PrestigeMenuScreen to method_1507.
 */
package com.velvifen.saveinv.mixin;

import com.velvifen.saveinv.PrestigeMenuScreen;

import net.minecraft.class_2561;
import net.minecraft.class_310;
import net.minecraft.class_4185;
import net.minecraft.class_437;
import net.minecraft.class_481;

import org.spongepowered.asm.mixin.Mixin;
import org.spongepowered.asm.mixin.injection.At;
import org.spongepowered.asm.mixin.injection.Inject;
import org.spongepowered.asm.mixin.injection.callback.CallbackInfo;

@Mixin(class_481.class)
public abstract class ExampleMixin extends class_437 {
    protected ExampleMixin(class_2561 title) { super(title); }

    /**
     * At RETURN, the button is added after the target method's own body has run.
     */
    @Inject(at = @At("RETURN"), method = "method_25426")
    private void initSaveButton(CallbackInfo info) {
        // With field_22789 at 400, x is 150, so the 100-wide button spans 150 to 250.
        int x = this.field_22789 / 2 - 50;
        int y = this.field_22790 / 2 - 120;

        this.method_37063(class_4185.method_46430(class_2561.method_43470("Save & Pick Up"), button -> {
            class_310.method_1551().method_1507(new PrestigeMenuScreen());
        }).method_46434(x, y, 100, 20).method_46431());
    }
}
