// Name the compiled build gave to Material3's TypographyKt (androidx.compose.material3), pointed at the
// real LocalTypography.
package t1;

import androidx.compose.material3.Typography;
import androidx.compose.material3.TypographyKt;
import androidx.compose.runtime.ProvidableCompositionLocal;

public class e8_2 {
    /** LocalTypography */
    public static final ProvidableCompositionLocal<Typography> a = TypographyKt.getLocalTypography();

    protected e8_2() {
    }
}
