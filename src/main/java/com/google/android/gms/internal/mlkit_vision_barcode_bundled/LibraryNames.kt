// Names the compiled build gave to ML Kit's bundled protobuf-lite classes
// (com.google.android.gms.internal.mlkit_vision_barcode_bundled), pointed at the real classes.
@file:Suppress("ClassName", "unused")

package com.google.android.gms.internal.mlkit_vision_barcode_bundled

/** ByteString */
typealias r0_2 = zzdf

/** ByteString.size() */
fun r0_2.e(): Int = zzd()

/** ByteString.byteAt(index) */
fun r0_2.a(index: Int): Byte = zza(index)
