/*
 * Base for building Android Typeface objects. Subclasses supply creation from a font family entry
 * or a FontEntry array. This class supplies a resource-to-temp-file loader and a style-based font
 * picker. createFromResourcesFontFile copies a raw resource into a cache file through
 * TypefaceCompatUtil, loads it with Typeface.createFromFile and deletes the file on every path.
 */
package app.ui3;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Typeface;

import java.io.File;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import fontprovider.FontEntry;
import fontres.FontFamilyEntry;
import lambdas.LambdaGroup;

public abstract class TypefaceCompatBase {
    public TypefaceCompatBase() {
        new ConcurrentHashMap<>();
    }

    public abstract Typeface createFromFontFamily(Context context, FontFamilyEntry family, Resources resources, int style);

    public abstract Typeface createFromFontInfo(Context context, FontEntry[] fonts, int style);

    public Typeface createFromFontInfoWithFallback(Context context, List fonts, int style) {
        // Calling this base version always throws IllegalStateException.
        throw new IllegalStateException("createFromFontInfoWithFallback must only be called on API 29+");
    }

    public Typeface createFromResourcesFontFile(Context context, Resources resources, int id, String path, int style) {
        File createTempFile = TypefaceCompatUtil.createTempFile(context);
        // Returns null, without a Typeface, when no temp file can be created, when the copy fails,
        // or when loading throws a RuntimeException.
        if (createTempFile == null) {
            return null;
        }
        try {
            if (!TypefaceCompatUtil.copyResourceToTempFile(createTempFile, resources, id)) {
                return null;
            }
            Typeface createFromFile = Typeface.createFromFile(createTempFile.getPath());
            createTempFile.delete();
            return createFromFile;
        } catch (RuntimeException unused) {
            createTempFile.delete();
            return null;
        } finally {
            createTempFile.delete();
        }
    }

    public FontEntry findBestFont(FontEntry[] fonts, int style) {
        new LambdaGroup(11);
        // Style bit 1 selects weight 700 instead of 400, and bit 2 asks for italic. With style 3,
        // a 600 italic font scores 200 and a 700 upright font scores 1, so the 700 upright font
        // wins.
        int targetWeight = (style & 1) == 0 ? 400 : 700;
        boolean targetItalic = (style & 2) != 0;
        FontEntry bestFont = null;
        int bestScore = Integer.MAX_VALUE;
        for (FontEntry font : fonts) {
            // Weight distance counts double; an italic mismatch adds one.
            int score = Math.abs(font.weight - targetWeight) * 2 + (font.italic == targetItalic ? 0 : 1);
            // Strict greater-than keeps the first font on ties, and an empty array returns null.
            if (bestFont == null || bestScore > score) {
                bestFont = font;
                bestScore = score;
            }
        }
        return bestFont;
    }
}
