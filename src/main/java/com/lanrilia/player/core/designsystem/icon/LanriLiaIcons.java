package com.lanrilia.player.core.designsystem.icon;

import androidx.compose.runtime.internal.StabilityInferred;

import icons.SearchIcons;
import icons.PauseIcons;
import icons.FavoriteBorderIcons;
import icons.NextIcons;
import icons.FavoriteIcons;
import icons.PreviousIcons;
import icons.MoviesIcons;
import icons.PlayIcons;
import icons.SettingsIcons;
import icons.LiveTvIcons;
import icons.SeriesIcons;

import graphics.Colors;
import graphics.SolidColor;

import vector.ColorTokens;
import vector.PathBuilder;
import vector.ImageVector;

/**
 * Holds the app's icon set as static finals, built once when the class initializes and read
 * through INSTANCE's getters.
 */
@StabilityInferred(parameters = 1)
public final class LanriLiaIcons {
    public static final int $stable = 0;
    public static final LanriLiaIcons INSTANCE = new LanriLiaIcons();

    /**
     * Each blank static final must be assigned exactly once in the static block below, so a new
     * icon added here fails to compile until it is.
     */
    private static final ImageVector Favorite;
    private static final ImageVector FavoriteBorder;
    private static final ImageVector LiveTv;
    private static final ImageVector Movie;
    private static final ImageVector Next;
    private static final ImageVector Pause;
    private static final ImageVector Play;
    private static final ImageVector Previous;
    private static final ImageVector Search;
    private static final ImageVector Series;
    private static final ImageVector Settings;

    private LanriLiaIcons() {
    }

    public final ImageVector getFavorite() {
        return Favorite;
    }

    public final ImageVector getFavoriteBorder() {
        return FavoriteBorder;
    }

    public final ImageVector getLiveTv() {
        return LiveTv;
    }

    public final ImageVector getMovie() {
        return Movie;
    }

    public final ImageVector getNext() {
        return Next;
    }

    public final ImageVector getPause() {
        return Pause;
    }

    public final ImageVector getPlay() {
        return Play;
    }

    public final ImageVector getPrevious() {
        return Previous;
    }

    public final ImageVector getSearch() {
        return Search;
    }

    public final ImageVector getSeries() {
        return Series;
    }

    public final ImageVector getSettings() {
        return Settings;
    }

    static {
        // Each icon is built once and kept in its holder's cache field.
        ImageVector liveTv = LiveTvIcons.cache;
        // Builds only when the holder's cache is empty; any later reader of that cache gets this
        // same instance instead of a rebuilt one.
        if (liveTv == null) {
            // Default size and viewport are both 24 by 24, so path coordinates map one to one onto
            // the icon size.
            ImageVector.Builder builder = new ImageVector.Builder(
                    "Filled.LiveTv", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int iconVectorColor = ColorTokens.Black;
            SolidColor fill = new SolidColor(Colors.Black);
            PathBuilder path = new PathBuilder();
            path.moveTo(21.0f, 6.0f);
            // Worked point: going back 7.59 from (21, 6) gives x 13.41, the relative step then
            // reaches (16.7, 2.71), and lineTo snaps to (16, 2).
            path.horizontalLineToRelative(-7.59f);
            path.lineToRelative(3.29f, -3.29f);
            path.lineTo(16.0f, 2.0f);
            path.lineToRelative(-4.0f, 4.0f);
            path.lineToRelative(-4.0f, -4.0f);
            path.lineToRelative(-0.71f, 0.71f);
            path.lineTo(10.59f, 6.0f);
            path.lineTo(3.0f, 6.0f);
            // The outer body runs from x 1 to 23 and y 6 to 22, with 2-unit rounded corners.
            path.curveToRelative(-1.1f, 0.0f, -2.0f, 0.89f, -2.0f, 2.0f);
            path.verticalLineToRelative(12.0f);
            path.curveToRelative(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
            path.horizontalLineToRelative(18.0f);
            path.curveToRelative(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
            path.lineTo(23.0f, 8.0f);
            path.curveToRelative(0.0f, -1.11f, -0.9f, -2.0f, -2.0f, -2.0f);
            path.close();
            // The second subpath is the inner rectangle, x 3 to 21 and y 8 to 20.
            path.moveTo(21.0f, 20.0f);
            path.lineTo(3.0f, 20.0f);
            path.lineTo(3.0f, 8.0f);
            path.horizontalLineToRelative(18.0f);
            path.verticalLineToRelative(12.0f);
            path.close();
            // Triangle through (9, 10), (9, 18) and (16, 14).
            path.moveTo(9.0f, 10.0f);
            path.verticalLineToRelative(8.0f);
            path.lineToRelative(7.0f, -4.0f);
            path.close();
            ImageVector.Builder.addPath(builder, path.nodes, fill);
            liveTv = builder.build();
            LiveTvIcons.cache = liveTv;
        }
        LiveTv = liveTv;
        // These icons come from their holders' build() instead of a cache check here.
        Movie = MoviesIcons.build();
        Series = SeriesIcons.build();
        Settings = SettingsIcons.build();
        Search = SearchIcons.build();

        ImageVector favorite = FavoriteIcons.cache;
        if (favorite == null) {
            ImageVector.Builder builder2 = new ImageVector.Builder(
                    "Filled.Favorite", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int iconVectorColor2 = ColorTokens.Black;
            SolidColor fill2 = new SolidColor(Colors.Black);
            PathBuilder path2 = new PathBuilder();
            path2.moveTo(12.0f, 21.35f);
            path2.lineToRelative(-1.45f, -1.32f);
            path2.curveTo(5.4f, 15.36f, 2.0f, 12.28f, 2.0f, 8.5f);
            path2.curveTo(2.0f, 5.42f, 4.42f, 3.0f, 7.5f, 3.0f);
            path2.curveToRelative(1.74f, 0.0f, 3.41f, 0.81f, 4.5f, 2.09f);
            path2.curveTo(13.09f, 3.81f, 14.76f, 3.0f, 16.5f, 3.0f);
            path2.curveTo(19.58f, 3.0f, 22.0f, 5.42f, 22.0f, 8.5f);
            // The relative end lands at (13.45, 20.04), mirroring the left side's (10.55, 20.03),
            // before the path closes at the tip (12, 21.35).
            path2.curveToRelative(0.0f, 3.78f, -3.4f, 6.86f, -8.55f, 11.54f);
            path2.lineTo(12.0f, 21.35f);
            path2.close();
            ImageVector.Builder.addPath(builder2, path2.nodes, fill2);
            favorite = builder2.build();
            FavoriteIcons.cache = favorite;
        }
        Favorite = favorite;

        ImageVector favoriteBorder = FavoriteBorderIcons.cache;
        if (favoriteBorder == null) {
            ImageVector.Builder builder3 = new ImageVector.Builder(
                    "Filled.FavoriteBorder", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int iconVectorColor3 = ColorTokens.Black;
            SolidColor fill3 = new SolidColor(Colors.Black);
            PathBuilder path3 = new PathBuilder();
            path3.moveTo(16.5f, 3.0f);
            path3.curveToRelative(-1.74f, 0.0f, -3.41f, 0.81f, -4.5f, 2.09f);
            path3.curveTo(10.91f, 3.81f, 9.24f, 3.0f, 7.5f, 3.0f);
            path3.curveTo(4.42f, 3.0f, 2.0f, 5.42f, 2.0f, 8.5f);
            path3.curveToRelative(0.0f, 3.78f, 3.4f, 6.86f, 8.55f, 11.54f);
            path3.lineTo(12.0f, 21.35f);
            path3.lineToRelative(1.45f, -1.32f);
            path3.curveTo(18.6f, 15.36f, 22.0f, 12.28f, 22.0f, 8.5f);
            path3.curveTo(22.0f, 5.42f, 19.58f, 3.0f, 16.5f, 3.0f);
            path3.close();
            // The inner outline sits 2 units inside the outer one (x 4 against 2, top y 5 against
            // 3), which sets the thickness of the border heart.
            path3.moveTo(12.1f, 18.55f);
            path3.lineToRelative(-0.1f, 0.1f);
            path3.lineToRelative(-0.1f, -0.1f);
            path3.curveTo(7.14f, 14.24f, 4.0f, 11.39f, 4.0f, 8.5f);
            path3.curveTo(4.0f, 6.5f, 5.5f, 5.0f, 7.5f, 5.0f);
            path3.curveToRelative(1.54f, 0.0f, 3.04f, 0.99f, 3.57f, 2.36f);
            path3.horizontalLineToRelative(1.87f);
            path3.curveTo(13.46f, 5.99f, 14.96f, 5.0f, 16.5f, 5.0f);
            path3.curveToRelative(2.0f, 0.0f, 3.5f, 1.5f, 3.5f, 3.5f);
            path3.curveToRelative(0.0f, 2.89f, -3.14f, 5.74f, -7.9f, 10.05f);
            path3.close();
            ImageVector.Builder.addPath(builder3, path3.nodes, fill3);
            favoriteBorder = builder3.build();
            FavoriteBorderIcons.cache = favoriteBorder;
        }
        FavoriteBorder = favoriteBorder;
        Play = PlayIcons.build();
        Pause = PauseIcons.build();

        ImageVector next = NextIcons.cache;
        if (next == null) {
            ImageVector.Builder builder4 = new ImageVector.Builder(
                    "Filled.SkipNext", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int iconVectorColor4 = ColorTokens.Black;
            SolidColor fill4 = new SolidColor(Colors.Black);
            PathBuilder path4 = new PathBuilder();
            // Triangle through (6, 18), (14.5, 12) and (6, 6), then a 2-unit bar at x 16 to 18, y
            // 6 to 18.
            path4.moveTo(6.0f, 18.0f);
            path4.lineToRelative(8.5f, -6.0f);
            path4.lineTo(6.0f, 6.0f);
            path4.verticalLineToRelative(12.0f);
            path4.close();
            path4.moveTo(16.0f, 6.0f);
            path4.verticalLineToRelative(12.0f);
            path4.horizontalLineToRelative(2.0f);
            path4.verticalLineTo(6.0f);
            path4.horizontalLineToRelative(-2.0f);
            path4.close();
            ImageVector.Builder.addPath(builder4, path4.nodes, fill4);
            next = builder4.build();
            NextIcons.cache = next;
        }
        Next = next;

        ImageVector previous = PreviousIcons.cache;
        if (previous == null) {
            ImageVector.Builder builder5 = new ImageVector.Builder(
                    "Filled.SkipPrevious", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
            int iconVectorColor5 = ColorTokens.Black;
            SolidColor fill5 = new SolidColor(Colors.Black);
            PathBuilder path5 = new PathBuilder();
            // Mirror of Next: the bar is at x 6 to 8, and the triangle runs from its tip at (9.5,
            // 12) out to x 18.
            path5.moveTo(6.0f, 6.0f);
            path5.horizontalLineToRelative(2.0f);
            path5.verticalLineToRelative(12.0f);
            path5.lineTo(6.0f, 18.0f);
            path5.close();
            path5.moveTo(9.5f, 12.0f);
            path5.lineToRelative(8.5f, 6.0f);
            path5.lineTo(18.0f, 6.0f);
            path5.close();
            ImageVector.Builder.addPath(builder5, path5.nodes, fill5);
            previous = builder5.build();
            PreviousIcons.cache = previous;
        }
        Previous = previous;
    }
}
