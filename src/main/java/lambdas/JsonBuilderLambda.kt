package lambdas

import kotlinx.serialization.json.JsonBuilder

/**
 * Configures the Json that the API client reads and writes with: unknown keys are skipped, nulls are
 * left out of requests and a null or unknown value takes the field's default.
 */
class JsonBuilderLambda(val id: Int) : (JsonBuilder) -> Unit {
    override fun invoke(builder: JsonBuilder) {
        builder.ignoreUnknownKeys = true
        builder.explicitNulls = false
        builder.coerceInputValues = true
    }
}
