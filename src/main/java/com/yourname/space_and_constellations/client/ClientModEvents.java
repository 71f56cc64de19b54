/*
 * Registers the mod's client-only hooks on the mod event bus: an item model property for the
 * stellar grapple, the renderer for its hook entity, and the rod-mode key mapping from
 * KeyBindings. The class is loaded only on the client distribution.
 */
package com.yourname.space_and_constellations.client;

import com.yourname.space_and_constellations.entity.ModEntities;
import com.yourname.space_and_constellations.item.ModItems;

import net.minecraft.client.renderer.item.ItemProperties;
import net.minecraft.resources.ResourceLocation;
import net.minecraftforge.api.distmarker.Dist;
import net.minecraftforge.client.event.EntityRenderersEvent;
import net.minecraftforge.client.event.RegisterKeyMappingsEvent;
import net.minecraftforge.eventbus.api.SubscribeEvent;
import net.minecraftforge.fml.common.Mod;
import net.minecraftforge.fml.event.lifecycle.FMLClientSetupEvent;

@Mod.EventBusSubscriber(modid = "space_and_constellations", bus = Mod.EventBusSubscriber.Bus.MOD, value = Dist.CLIENT)
public class ClientModEvents {

    // アイテムのカスタムプロパティ（状態）を登録するイベント
    @SubscribeEvent
    public static void clientSetup(FMLClientSetupEvent event) {
        // enqueueWork defers the registration to the main thread, because setup events can run in
        // parallel with other mods.
        event.enqueueWork(() -> {
            // ステラグラップルの状態を登録
            ItemProperties.register(ModItems.STELLAR_GRAPPLE.get(),
                    new ResourceLocation("cast"), // アイテムJSONで使う名前
                    (stack, level, entity, seed) ->
                            stack.m_41782_() && stack.m_41783_().m_128471_("IsCast") ? 1.0F : 0.0F // 状態の値
            );
        });
    }

    @SubscribeEvent
    public static void registerRenderers(EntityRenderersEvent.RegisterRenderers event) {
        // ModEntitiesで登録したEntityTypeに対して、どのRendererを使うかを紐付けます
        event.registerEntityRenderer(ModEntities.STELLAR_GRAPPLE_HOOK.get(), StellarGrappleRenderer::new);
    }

    @SubscribeEvent
    public static void onKeyRegister(RegisterKeyMappingsEvent event) {
        // Registering here lists the mapping in the controls screen and lets it be polled in game.
        event.register(KeyBindings.TOGGLE_ROD_MODE_KEY);
    }
}
