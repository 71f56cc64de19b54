/*
 * Holds the single key mapping that toggles the grapple rod's mode, together with the translation
 * keys for its name and category.
 */
package com.yourname.space_and_constellations.client;

import com.mojang.blaze3d.platform.InputConstants;

import net.minecraft.client.KeyMapping;
import net.minecraftforge.client.settings.KeyConflictContext;

/**
 * The mapping does nothing until ClientModEvents registers it during the key mapping event.
 * Players can rebind it, so V is only the starting key.
 */
public class KeyBindings {
    // キーコンフリグ画面で表示されるカテゴリ名
    public static final String KEY_CATEGORY = "key.category.space_and_constellations";
    // キーの名前
    public static final String KEY_TOGGLE_MODE = "key.space_and_constellations.toggle_rod_mode";

    // デフォルトのキー設定
    public static final KeyMapping TOGGLE_ROD_MODE_KEY = new KeyMapping(
            KEY_TOGGLE_MODE,                          // キーの名前
            KeyConflictContext.IN_GAME,               // ゲーム中のみ有効
            InputConstants.Type.KEYSYM,                   // キーボードのキー
            86,                                           // デフォルトのキーを「V」に設定
            KEY_CATEGORY                              // カテゴリ名
    );
}
