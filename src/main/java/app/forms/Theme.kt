/*
 * Defines light and dark color schemes, five corner shapes and eleven text styles. AppTheme
 * chooses a scheme from darkTheme and passes it, with shapes, typography and content, to r4_2.a.
 * The darkTheme default follows the current configuration's night mode, and callers can pass the
 * flag to force either scheme.
 */
package app.forms

import android.content.res.Configuration
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import compose.ui.lambdas.a1_2
import androidx.compose.material3.ColorScheme
import compose.ui.lambdas.c1_2
import compose.ui.lambdas.d8_2
import androidx.compose.material3.Shapes
import compose.ui.lambdas.r4_2
import app.ui2.ta_2

val lightColorScheme: ColorScheme = c1_2.e(
    AppColors.primary,
    p2.q_2.c,
    AppColors.primaryContainer,
    AppColors.primaryDark,
    AppColors.appBackground,
    AppColors.cardBackground,
    AppColors.text,
    p2.e0_2.d(0xFFEEF1F5),
    AppColors.textMuted,
    AppColors.danger,
    p2.e0_2.d(0xFF9AA4AE),
    AppColors.divider,
    AppColors.darkBackground,
    -474456080,
)

/**
 * Most arguments come from v1.b_2. AppColors entries, p2.q_2.c and two p2.e0_2.d literals fill the
 * rest, so each value's role depends on its position.
 */
val darkColorScheme = a1_2(
    AppColors.primary,
    p2.q_2.c,
    v1.b_2.q,
    v1.b_2.h,
    v1.b_2.c,
    v1.b_2.s,
    v1.b_2.i,
    v1.b_2.t,
    v1.b_2.j,
    v1.b_2.B,
    v1.b_2.m,
    v1.b_2.C,
    v1.b_2.n,
    AppColors.darkBackground,
    v1.b_2.e,
    p2.e0_2.d(0xFF171D24),
    v1.b_2.k,
    p2.e0_2.d(0xFF202832),
    v1.b_2.l,
    AppColors.primary,
    v1.b_2.d,
    v1.b_2.b,
    AppColors.danger,
    v1.b_2.f,
    v1.b_2.a,
    v1.b_2.g,
    v1.b_2.o,
    v1.b_2.p,
    v1.b_2.r,
    v1.b_2.u,
    v1.b_2.A,
    v1.b_2.v,
    v1.b_2.w,
    v1.b_2.x,
    v1.b_2.y,
    v1.b_2.z,
)

/**
 * The arguments follow the Shapes order from extraSmall to extraLarge, growing from 6f to 18f.
 */
val shapes = Shapes(
    i1.f_2.a(6f),
    i1.f_2.a(8f),
    i1.f_2.a(10f),
    i1.f_2.a(14f),
    i1.f_2.a(18f),
)

private val themeLocal = w1.b_2.t(a6.a_2(4))

/**
 * Sizes shrink within each run: five styles with N or M, three with null, then three more with N
 * or M. Each line height is 3 to 6 above its size, for example 30 to 36 and 11 to 14.
 */
val typography = d8_2(
    r3.m0_2(0L, ta_2.d(30), v3.k_2.N, 0L, 0, ta_2.d(36), 16646137),
    r3.m0_2(0L, ta_2.d(24), v3.k_2.N, 0L, 0, ta_2.d(30), 16646137),
    r3.m0_2(0L, ta_2.d(20), v3.k_2.N, 0L, 0, ta_2.d(26), 16646137),
    r3.m0_2(0L, ta_2.d(17), v3.k_2.M, 0L, 0, ta_2.d(22), 16646137),
    r3.m0_2(0L, ta_2.d(15), v3.k_2.M, 0L, 0, ta_2.d(20), 16646137),
    r3.m0_2(0L, ta_2.d(16), null, 0L, 0, ta_2.d(22), 16646141),
    r3.m0_2(0L, ta_2.d(14), null, 0L, 0, ta_2.d(20), 16646141),
    r3.m0_2(0L, ta_2.d(12), null, 0L, 0, ta_2.d(17), 16646141),
    r3.m0_2(0L, ta_2.d(14), v3.k_2.N, 0L, 0, ta_2.d(18), 16646137),
    r3.m0_2(0L, ta_2.d(12), v3.k_2.M, 0L, 0, ta_2.d(16), 16646137),
    r3.m0_2(0L, ta_2.d(11), v3.k_2.M, 0L, 0, ta_2.d(14), 16646137),
    27,
)

/**
 * darkTheme defaults to true only when uiMode masked with UI_MODE_NIGHT_MASK equals
 * UI_MODE_NIGHT_YES. For example, uiMode 0x21 gives 0x20 and the dark scheme, while 0x11 gives
 * 0x10 and the light one.
 */
@Composable
fun AppTheme(
    darkTheme: Boolean = (LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES,
    content: @Composable () -> Unit,
) {
    // Only the color scheme depends on darkTheme, while shapes and typography are the same for
    // both.
    r4_2.a(
        if (darkTheme) darkColorScheme else lightColorScheme,
        shapes,
        typography,
        content,
    )
}
