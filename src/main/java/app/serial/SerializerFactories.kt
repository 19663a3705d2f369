/*
 * Builds the shared serializer and type-serializer instances by wrapping MultiLambda and
 * NavStateLambda bodies in one of two implementations, chosen by FeatureFlags.enabled when each
 * value is initialized.
 */
package app.serial

import app.cache.FeatureFlags
import app.cache.Serializer
import app.cache.SerializerFactory
import app.camera2.ContentCaptureHelper
import app.cachestore.LegacyHelper
import app.cachestore.LegacyProvider
import app.camera2.ProviderWrapper
import app.core.MultiLambda

@JvmField
val primaryFactory: Serializer = serializerFactory(MultiLambda(2))

@JvmField
val secondaryFactory: Serializer = serializerFactory(MultiLambda(3))

/**
 * Kinds 0 and 1 pick the plain lookup and the lookup whose result is wrapped by
 * BuiltinSerializers.nullable.
 */
@JvmField
val typeSerializer: SerializerFactory = typeSerializer(NavStateLambda(0))

@JvmField
val nullableTypeSerializer: SerializerFactory = typeSerializer(NavStateLambda(1))

private fun serializerFactory(
  value: MultiLambda,
): Serializer = if (FeatureFlags.enabled) {
  ProviderWrapper(value)
} else {
  LegacyProvider(value)
}

private fun typeSerializer(value: NavStateLambda): SerializerFactory =
  if (FeatureFlags.enabled) ContentCaptureHelper(value) else LegacyHelper(value)
