package com.lanrilia.player.core.designsystem.theme;

import graphics.ColorUtils;

/**
 * Theme colors, each computed once when the class loads; every getter returns that stored long, so
 * repeated reads never call ColorUtils again.
 */
public final class ColorKt {
    /**
     * Literals above Integer.MAX_VALUE, like 4278914064L, must be long and go through colorLong;
     * the int-range ones below go through colorArgb.
     */
    private static final long AppBackground = ColorUtils.colorLong(4278914064L);
    private static final long GlassCard = ColorUtils.colorLong(2568229914L);
    private static final long GlassBorder = ColorUtils.colorArgb(452984831);
    private static final long GlassCardHover = ColorUtils.colorArgb(1308612352);
    private static final long TextWhite = ColorUtils.colorLong(4294967295L);
    private static final long TextMuted = ColorUtils.colorLong(4288716960L);
    private static final long TextSubtle = ColorUtils.colorLong(2164260863L);
    private static final long TextDim = ColorUtils.colorArgb(872415231);
    private static final long AccentGold = ColorUtils.colorLong(4294956800L);
    private static final long AccentGoldLight = ColorUtils.colorLong(4294965468L);
    private static final long AccentGoldDeep = ColorUtils.colorLong(4291603456L);
    private static final long AccentCyan = ColorUtils.colorLong(4294956800L);
    private static final long AccentPurple = ColorUtils.colorLong(4294937666L);
    private static final long AccentBlue = ColorUtils.colorLong(4292128567L);
    private static final long AccentPink = ColorUtils.colorLong(4293418357L);
    private static final long AccentRed = ColorUtils.colorLong(4293278022L);
    private static final long AccentGreen = ColorUtils.colorLong(4281259379L);
    private static final long AccentYellow = ColorUtils.colorLong(4294034447L);
    private static final long AccentGray = ColorUtils.colorLong(4289239938L);
    /**
     * The section colors reuse the accent literals (LiveTvColor and AccentRed are both
     * 4293278022L) but are separate constants, so changing an accent does not change its section
     * color.
     */
    private static final long LiveTvColor = ColorUtils.colorLong(4293278022L);
    private static final long MoviesColor = ColorUtils.colorLong(4294956800L);
    private static final long SeriesColor = ColorUtils.colorLong(4294937666L);
    private static final long SettingsColor = ColorUtils.colorLong(4289239938L);
    /**
     * Sidebar and content colors are plain constants; nothing in this class ties them to the glass
     * or text colors above.
     */
    private static final long SidebarBg = ColorUtils.colorLong(4294637552L);
    private static final long SidebarText = ColorUtils.colorLong(4282003232L);
    private static final long SidebarMuted = ColorUtils.colorLong(4287331948L);
    private static final long ContentBg = ColorUtils.colorLong(4293780947L);
    private static final long PosterBg = ColorUtils.colorLong(4285225797L);
    private static final long PlayerOverlayTop = ColorUtils.colorLong(3422552064L);
    private static final long PlayerOverlayBottom = ColorUtils.colorLong(2566914048L);

    public static final long getAppBackground() {
        return AppBackground;
    }

    public static final long getGlassCard() {
        return GlassCard;
    }

    public static final long getGlassBorder() {
        return GlassBorder;
    }

    public static final long getGlassCardHover() {
        return GlassCardHover;
    }

    public static final long getTextWhite() {
        return TextWhite;
    }

    public static final long getTextMuted() {
        return TextMuted;
    }

    public static final long getTextSubtle() {
        return TextSubtle;
    }

    public static final long getTextDim() {
        return TextDim;
    }

    public static final long getAccentGold() {
        return AccentGold;
    }

    public static final long getAccentGoldLight() {
        return AccentGoldLight;
    }

    public static final long getAccentGoldDeep() {
        return AccentGoldDeep;
    }

    public static final long getAccentCyan() {
        return AccentCyan;
    }

    public static final long getAccentPurple() {
        return AccentPurple;
    }

    public static final long getAccentBlue() {
        return AccentBlue;
    }

    public static final long getAccentPink() {
        return AccentPink;
    }

    public static final long getAccentRed() {
        return AccentRed;
    }

    public static final long getAccentGreen() {
        return AccentGreen;
    }

    public static final long getAccentYellow() {
        return AccentYellow;
    }

    public static final long getAccentGray() {
        return AccentGray;
    }

    public static final long getLiveTvColor() {
        return LiveTvColor;
    }

    public static final long getMoviesColor() {
        return MoviesColor;
    }

    public static final long getSeriesColor() {
        return SeriesColor;
    }

    public static final long getSettingsColor() {
        return SettingsColor;
    }

    public static final long getSidebarBg() {
        return SidebarBg;
    }

    public static final long getSidebarText() {
        return SidebarText;
    }

    public static final long getSidebarMuted() {
        return SidebarMuted;
    }

    public static final long getContentBg() {
        return ContentBg;
    }

    public static final long getPosterBg() {
        return PosterBg;
    }

    public static final long getPlayerOverlayTop() {
        return PlayerOverlayTop;
    }

    public static final long getPlayerOverlayBottom() {
        return PlayerOverlayBottom;
    }
}
