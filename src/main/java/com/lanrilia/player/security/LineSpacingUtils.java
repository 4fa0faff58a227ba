package com.lanrilia.player.security;

import android.text.StaticLayout;

/**
 * 设置 StaticLayout.Builder 是否使用回退字体的行距。
 */
public final class LineSpacingUtils {

    /**
     * 将行距回退配置应用到 StaticLayout.Builder。
     *
     * @param builder        StaticLayout.Builder 实例
     * @param useFallbacks   {@code true} = 使用回退字体的行距；
     *                       {@code false} = 不使用
     */
    public static void applyLineSpacingFallback(
        StaticLayout.Builder builder,
        boolean useFallbacks
    ) {
        // setUseLineSpacingFromFallbacks exists only from API level 28. Calling it on an older
        // device throws NoSuchMethodError.
        builder.setUseLineSpacingFromFallbacks(useFallbacks);
    }

}
