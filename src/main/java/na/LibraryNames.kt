// Names the compiled build gave to retrofit's kotlinx-serialization converter classes, pointed at the
// real classes.
package na

import retrofit2.converter.kotlinx.serialization.asConverterFactory

/** The converter Factory(contentType, serializer): the library's asConverterFactory */
fun a_2(contentType: okhttp3.MediaType, serializer: ja.i_2): retrofit2.Converter.Factory =
    serializer.format.asConverterFactory(contentType)
